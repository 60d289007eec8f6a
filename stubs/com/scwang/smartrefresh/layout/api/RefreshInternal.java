// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the part a header or footer implements.
package com.scwang.smartrefresh.layout.api;

import android.view.View;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();
    /** colors[0] is the background, colors[1] the text. */
    void setPrimaryColors(int... colors);
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
    /** Called when refreshing/loading ends; returns how long (ms) the finish state stays shown. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
