// Stand-in for Play services maps' OnMapReadyCallback: handed the map once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
