/*
 * An error page view that inflates phone_error_view into itself and switches between a network
 * error, with the retry text shown, and an empty-data message, with it hidden.
 */
package com.garrilio.baselibrary.widgets;

import android.content.Context;
import android.graphics.Color;

import com.garrilio.baselibrary.R;
import com.garrilio.baselibrary.ui.BaseErrorView;

/**
 * 错误的View
 */

public class PhoneErrorView extends BaseErrorView {


    public PhoneErrorView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.phone_error_view, this);
    }

    /**
     * Fills the fields inherited from BaseErrorView; the show methods need it to have run first.
     */
    @Override
    public void findViews() {
        this.setBackgroundColor(Color.WHITE);
        iv_ErrorLogo = findViewById(R.id.iv_errorlogo);
        tv_errorMsg = findViewById(R.id.tv_error_msg);
        tv_chongshi = findViewById(R.id.tv_retry);
    }

    public void showNetError(String error) {
        tv_errorMsg.setText(error);
        tv_chongshi.setVisibility(VISIBLE);
    }

    public void showEmptyView(String emptyError) {
        tv_errorMsg.setText(emptyError);
        tv_chongshi.setVisibility(GONE);
    }
}
