// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public ClassicsHeader(Context context) { this(context, null); }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        // Unlike the library, this header shows no last-update time and ignores the srl attributes
        // in attrs.
        super(context, attrs, 0,
                new RefreshState[]{RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh, RefreshState.Refreshing},
                new String[]{"下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成", "刷新失败"});
    }
}
