// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): shared part of ClassicsHeader/ClassicsFooter, a progress icon beside a text that follows the state.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalClassics<T extends InternalClassics> extends InternalAbstract {
    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;
    private final RefreshState[] mStates;
    private final String[] mTexts;

    /** states: pull, release, working; texts: pull, release, working, finished, failed. */
    protected InternalClassics(Context context, AttributeSet attrs, int defStyleAttr, RefreshState[] states, String[] texts) {
        super(context, attrs, defStyleAttr);
        mStates = states;
        mTexts = texts;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // Only a progress bar is shown. The library's classic header and footer also have an arrow
        // that turns between the pull and release states.
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        mTitleText = new TextView(context);
        mTitleText.setText(texts[0]);
        row.addView(mProgressView, new LinearLayout.LayoutParams(0, 0));
        row.addView(mTitleText);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
        setDrawableSize(20);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Size (dp) of the progress icon. */
    @SuppressWarnings("unchecked")
    public T setDrawableSize(float size) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mProgressView.getLayoutParams();
        lp.width = lp.height = dp(size);
        lp.rightMargin = dp(size) / 2;
        mProgressView.setLayoutParams(lp);
        return (T) this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitleText.setTextColor(colors[1]);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        for (int i = 0; i < mStates.length; i++) {
            if (mStates[i] == newState) {
                mTitleText.setText(mTexts[i]);
                mProgressView.setVisibility(i == 2 ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgressView.setVisibility(GONE);
        mTitleText.setText(mTexts[success ? 3 : 4]);
        return 500;
    }
}
