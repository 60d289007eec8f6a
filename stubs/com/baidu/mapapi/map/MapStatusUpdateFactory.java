// Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer: builds camera changes.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) { return new MapStatusUpdate(status); }
}
