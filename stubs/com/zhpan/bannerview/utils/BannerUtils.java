// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview): logging helper.
package com.zhpan.bannerview.utils;

import android.util.Log;

public class BannerUtils {
    public static void log(String msg) { Log.d("BannerView", msg); }
}
