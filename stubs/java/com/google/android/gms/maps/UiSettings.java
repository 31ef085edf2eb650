// Stand-in for Play services maps' UiSettings: the map's control switches.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomControls = true, compass = true, myLocationButton = true;

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
}
