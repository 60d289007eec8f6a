// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: SDK set-up; initialize() fails until privacy is agreed.
package com.baidu.mapapi;

import android.content.Context;
import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {
    private static boolean agreed, initialized;
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean isAgree) { agreed = isAgree; }

    public static void initialize(Context context) throws BaiduMapSDKException {
        if (!agreed) throw new BaiduMapSDKException("not agree privacyMode");
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }

    public static void setCoordType(CoordType type) { coordType = type; }

    public static CoordType getCoordType() { return coordType; }
}
