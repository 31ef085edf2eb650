// Stand-in for Play services maps' Marker: a marker on the map, with its position and visibility.
package com.google.android.gms.maps.model;

public final class Marker {
    final LatLng position;
    boolean visible = true;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
