// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic text footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public ClassicsFooter(Context context) { this(context, null); }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        // Unlike the library, this footer ignores the srl attributes in attrs.
        super(context, attrs, 0,
                new RefreshState[]{RefreshState.PullUpToLoad, RefreshState.ReleaseToLoad, RefreshState.Loading},
                new String[]{"上拉加载更多", "释放立即加载", "正在加载...", "加载完成", "加载失败"});
    }
}
