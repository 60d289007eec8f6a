// Stand-in for the Baidu location SDK (com.baidu.location), a location device: start() delivers the fixed location
// below (settable with setFixedLocation; Shenzhen by default) to the registered listeners on the main
// thread, once, or every scanSpan ms until stop(). The constructor fails until privacy is agreed.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean agreed;
    private static final BDLocation fixed = new BDLocation();
    static { setFixedLocation("深圳市", 22.543099, 114.057868); }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix());
        }
    };

    public static void setAgreePrivacy(boolean agree) { agreed = agree; }

    /** Stand-in: the place every fix reports (coordinates in bd09ll). */
    public static synchronized void setFixedLocation(String city, double latitude, double longitude) {
        fixed.setCity(city);
        fixed.setLatitude(latitude);
        fixed.setLongitude(longitude);
        fixed.setRadius(40f);
    }

    public LocationClient(Context context) throws Exception {
        if (!agreed) throw new Exception("not agree privacy");
    }

    private BDLocation fix() {
        BDLocation l;
        synchronized (LocationClient.class) { l = new BDLocation(fixed); }
        if (!option.isNeedAddress) l.setCity(null);
        return l;
    }

    public void registerLocationListener(BDLocationListener listener) { if (listener != null) listeners.add(listener); }

    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void start() {
        if (started) return;
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }
}
