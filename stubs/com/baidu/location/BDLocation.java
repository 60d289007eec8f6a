// Stand-in for the Baidu location SDK (com.baidu.location), a location device: one location fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;

    private double latitude, longitude;
    private float radius, direction;
    private String city, addrStr, coorType;
    private int locType = TypeNetWorkLocation;

    public BDLocation() { }

    public BDLocation(BDLocation other) {
        latitude = other.latitude;
        longitude = other.longitude;
        radius = other.radius;
        direction = other.direction;
        city = other.city;
        addrStr = other.addrStr;
        coorType = other.coorType;
        locType = other.locType;
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
}
