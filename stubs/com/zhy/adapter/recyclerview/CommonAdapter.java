// Stand-in for baseAdapter by zhy (com.zhy.adapter.recyclerview): a single-layout adapter, convert(holder, item, position).
package com.zhy.adapter.recyclerview;

import android.content.Context;
import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
