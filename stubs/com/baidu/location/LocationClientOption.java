// Stand-in for the Baidu location SDK (com.baidu.location), a location device: request options (mode, coordinate type, scan span, address).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public LocationMode mode = LocationMode.Hight_Accuracy;
    public String coorType = "gcj02";
    public int scanSpan;
    public boolean isNeedAddress, openGps, location_change_notify, isNeedLocationDescribe,
            isNeedLocationPoiList, isIgnoreKillProcess = true, isIgnoreCacheException = true, enableSimulateGps;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    /** 0: one fix; 1000 ms or more: a fix every scanSpan ms until stop(). */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    /** Without it, fixes carry no city. */
    public void setIsNeedAddress(boolean isNeedAddress) { this.isNeedAddress = isNeedAddress; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setLocationNotify(boolean notify) { this.location_change_notify = notify; }
    public void setIsNeedLocationDescribe(boolean need) { this.isNeedLocationDescribe = need; }
    public void setIsNeedLocationPoiList(boolean need) { this.isNeedLocationPoiList = need; }
    public void setIgnoreKillProcess(boolean ignore) { this.isIgnoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { this.isIgnoreCacheException = ignore; }
    public void setEnableSimulateGps(boolean enable) { this.enableSimulateGps = enable; }
}
