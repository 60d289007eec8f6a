// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: the map view; it draws no tiles, it holds the BaiduMap state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public BaiduMap getMap() { return mMap; }

    public void onResume() { mMap.paused = false; }

    public void onPause() { mMap.paused = true; }

    public void onDestroy() { mMap.destroyed = true; }
}
