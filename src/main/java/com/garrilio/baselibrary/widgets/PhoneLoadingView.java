/*
 * A loading page view that inflates phone_loading_view into itself and binds a logo image and a
 * message text.
 */
package com.garrilio.baselibrary.widgets;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilio.baselibrary.R;
import com.garrilio.baselibrary.ui.BaseLoadingView;

/**
 * 加载的View
 */

public class PhoneLoadingView extends BaseLoadingView {
    private ImageView ivLoadinglogo;
    private TextView tvLoadingMsg;

    public PhoneLoadingView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.phone_loading_view, this);

    }

    @Override
    public void findViews() {
        ivLoadinglogo = findViewById(R.id.iv_loadinglogo);
        tvLoadingMsg=findViewById(R.id.tv_loading_msg);


    }

    @Override
    public void setLoadingMsg(String msg) {

    }
    /**
     * Sets the text as given, with no fallback for an empty string, and needs findViews to have
     * bound tvLoadingMsg first.
     */
    public void setTvLoadingMsg(String msg){
         tvLoadingMsg.setText(msg);
    }
}
