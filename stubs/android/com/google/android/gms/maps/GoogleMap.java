/*
 * STAND-IN for com.google.android.gms.maps.GoogleMap from Google Play services' maps client, which
 * only talks to Play services (absent on these machines). Written for this app from its callers
 * only. There are no map tiles: the map keeps its markers, camera, info window and "my location"
 * switch, and its fragment's view draws the markers as dots on a plain background.
 *
 * Besides the members the app calls, a few public members are the stand-in's own, so that the
 * screen can be driven like a user would and inspected: getMarkers(), performMarkerClick(Marker),
 * performInfoWindowClick(), performInfoWindowLongClick(), getInfoWindowMarker(), and the
 * show/hideInfoWindow(Marker) that Marker uses.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    /** Supplies the view of a marker's info window. */
    public interface InfoWindowAdapter {
        /** The whole info window, or null to use {@link #getInfoContents} in a default frame. */
        View getInfoWindow(Marker marker);

        /** The contents of a default info window frame, or null for the default contents (the title). */
        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private final Context context;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private boolean myLocationEnabled;

    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;
    private Marker infoWindowMarker;
    /** The view of the open info window, or null. */
    View infoWindowView;

    /** The fragment's view while it exists; it draws this map. */
    StandInMapView view;

    GoogleMap(Context context) {
        this.context = context;
    }

    // ---- markers -------------------------------------------------------------------------------

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position is specified");
        }
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    /** Stand-in's own: the markers added so far, in order. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * Stand-in's own: what a tap on {@code marker} does (the app sets no marker-click listener):
     * its info window opens and the camera centres on it, keeping the zoom.
     */
    public void performMarkerClick(Marker marker) {
        requireOwnMarker(marker);
        cameraPosition = new CameraPosition(marker.getPosition(), cameraPosition.zoom);
        showInfoWindow(marker);
        redraw();
    }

    // ---- info windows --------------------------------------------------------------------------

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        infoWindowLongClickListener = listener;
    }

    /**
     * Opens {@code marker}'s info window, closing any other. Its view comes from the adapter's
     * getInfoWindow, else its getInfoContents in a plain frame, else the title in a plain frame;
     * a marker with none of these gets no info window.
     */
    public void showInfoWindow(Marker marker) {
        requireOwnMarker(marker);
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (contents == null && marker.getTitle() != null) {
                TextView title = new TextView(context);
                title.setText(marker.getTitle());
                title.setTextColor(Color.BLACK);
                contents = title;
            }
            if (contents != null) {
                FrameLayout frame = new FrameLayout(context);
                frame.setBackgroundColor(Color.WHITE);
                int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
                frame.setPadding(pad, pad, pad, pad);
                frame.addView(contents);
                window = frame;
            }
        }
        if (window == null) {
            return;
        }
        infoWindowMarker = marker;
        infoWindowView = window;
        if (view != null) {
            view.showInfoWindowView();
        }
    }

    /** Closes {@code marker}'s info window if it is open. */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker != null && infoWindowMarker == marker) {
            infoWindowMarker = null;
            infoWindowView = null;
            if (view != null) {
                view.showInfoWindowView();
            }
        }
    }

    /** Stand-in's own: the marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Stand-in's own: a click on the open info window. False when none is open or nobody listens. */
    public boolean performInfoWindowClick() {
        if (infoWindowMarker == null || infoWindowClickListener == null) {
            return false;
        }
        infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        return true;
    }

    /** Stand-in's own: a long click on the open info window. False when none is open or nobody listens. */
    public boolean performInfoWindowLongClick() {
        if (infoWindowMarker == null || infoWindowLongClickListener == null) {
            return false;
        }
        infoWindowLongClickListener.onInfoWindowLongClick(infoWindowMarker);
        return true;
    }

    /** A tap on the map away from any marker closes the open info window. */
    void onMapTapped() {
        hideInfoWindow(infoWindowMarker);
    }

    // ---- camera and location -------------------------------------------------------------------

    /** Moves the camera at once; the zoom is kept within [2, 21]. */
    public void moveCamera(CameraUpdate update) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        cameraPosition = new CameraPosition(update.target, zoom);
        redraw();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Switches the "my location" layer. Switching it on needs ACCESS_FINE_LOCATION or
     * ACCESS_COARSE_LOCATION, else a SecurityException is thrown.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        redraw();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    // ---- internals -----------------------------------------------------------------------------

    private void requireOwnMarker(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException("not a marker of this map: " + marker);
        }
    }

    private void redraw() {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }
}
