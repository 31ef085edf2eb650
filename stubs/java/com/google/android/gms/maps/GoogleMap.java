// Stand-in for Play services maps' GoogleMap: keeps markers, camera and click listener; draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    final List<Marker> markers = new ArrayList<Marker>();
    final UiSettings uiSettings = new UiSettings();
    OnMapClickListener onMapClickListener;
    LatLng cameraTarget;
    float cameraZoom;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public void animateCamera(CameraUpdate update, int durationMs, Object callback) {
        // Duration and callback are ignored in this stub and the camera jumps at once, unlike Play
        // services, which animates over durationMs and then notifies the callback.
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }
}
