// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: the map's state: my-location layer and camera.
package com.baidu.mapapi.map;

public class BaiduMap {
    boolean paused, destroyed;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MapStatus mapStatus = new MapStatus.Builder().build();

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setMyLocationData(MyLocationData data) { locationData = data; }

    public void animateMapStatus(MapStatusUpdate update) { if (!destroyed) mapStatus = update.status; }
}
