/*
 * Shows a modal loading dialog. The constructor inflates phone_loading_dialog, centres the window
 * at half the screen width and binds the message view, after which setTvLoadingMsg changes the
 * text.
 */
package com.garrilio.baselibrary.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilio.baselibrary.R;

/**
 * 自定义弹窗
 */

public class LoadingDailog extends Dialog {
    private ProgressBar loadingBar;
    private TextView tvLoadingMsg;

    public LoadingDailog(Context context) {
        super(context, R.style.LoadingDialog);
        // Back presses and outside taps cannot dismiss it, so callers must call dismiss
        // themselves.
        setCancelable(false);
        // Has to come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.phone_loading_dialog, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics disMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(disMetrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes(); // 获取窗口参数
        // For example, a 1080-pixel-wide screen gives a 540-pixel-wide dialog.
        layoutParams.width = disMetrics.widthPixels / 2;
        window.setAttributes(layoutParams);// 设置窗口参数
        initView(view);

    }

    private void initView(View root) {
        loadingBar = root.findViewById(R.id.loading_bar);
        tvLoadingMsg = root.findViewById(R.id.tv_loading_msg);

    }

    public void setTvLoadingMsg(String msg) {
        // msg must be non-null; an empty string falls back to the default loading text.
        if (msg.isEmpty()) {
            tvLoadingMsg.setText("加载中...");
        } else {
            tvLoadingMsg.setText(msg);
        }
    }
}
