/*
 * STAND-IN for com.google.android.gms.maps.SupportMapFragment from Google Play services' maps
 * client, which only talks to Play services (absent on these machines). Written for this app from
 * its callers only: an androidx Fragment whose view is a plain stand-in map (see StandInMapView)
 * and whose getMapAsync hands over its GoogleMap on the main thread.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Callbacks asked for before the fragment was attached; answered once it is. */
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    /**
     * Calls {@code callback} with this fragment's map, later on the main thread (never from within
     * this call). Must be called on the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null");
        }
        mainHandler.post(() -> deliver(callback));
    }

    private void deliver(OnMapReadyCallback callback) {
        Context context = getContext();
        if (context == null) {
            waiting.add(callback);
            return;
        }
        callback.onMapReady(map(context));
    }

    private GoogleMap map(Context context) {
        if (map == null) {
            map = new GoogleMap(context);
        }
        return map;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        for (OnMapReadyCallback callback : waiting) {
            mainHandler.post(() -> deliver(callback));
        }
        waiting.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new StandInMapView(requireContext(), map(requireContext()));
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.view = null;
        }
        super.onDestroyView();
    }
}
