/*
 * Part of the STAND-IN for Google Play services' maps client (see GoogleMap): the view of a
 * SupportMapFragment. No tiles: a plain background with the markers as dots and their titles,
 * placed by Web Mercator around the camera. A tap on a dot acts as a marker click, a tap elsewhere
 * closes the info window; the open info window is a child view above its marker, and a click or
 * long click on it reaches the map's info window listeners.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

final class StandInMapView extends FrameLayout {

    private final GoogleMap map;
    private final float density;
    private final float dotRadius;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;

    StandInMapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        density = context.getResources().getDisplayMetrics().density;
        dotRadius = 6 * density;
        dotPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(12 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
        setContentDescription("map");
        map.view = this;
        showInfoWindowView();
    }

    /** Puts the map's open info window view, if any, in place of the previous one. */
    void showInfoWindowView() {
        removeAllViews();
        View window = map.infoWindowView;
        if (window != null) {
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            FrameLayout holder = new FrameLayout(getContext());
            holder.setOnClickListener(v -> map.performInfoWindowClick());
            holder.setOnLongClickListener(v -> map.performInfoWindowLongClick());
            holder.addView(window);
            addView(holder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    /** Screen point of {@code point} for the map's current camera. */
    PointF project(LatLng point) {
        double worldSize = 256 * density * Math.pow(2, map.getCameraPosition().zoom);
        LatLng centre = map.getCameraPosition().target;
        return new PointF(
                (float) ((mercatorX(point) - mercatorX(centre)) * worldSize + getWidth() / 2f),
                (float) ((mercatorY(point) - mercatorY(centre)) * worldSize + getHeight() / 2f));
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    private static double mercatorY(LatLng p) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, p.latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.getInfoWindowMarker();
        if (getChildCount() > 0 && marker != null) {
            View holder = getChildAt(0);
            PointF p = project(marker.getPosition());
            int w = holder.getMeasuredWidth();
            int h = holder.getMeasuredHeight();
            int x = Math.round(p.x - w / 2f);
            int y = Math.round(p.y - 2 * dotRadius - h);
            holder.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.getMarkers()) {
            PointF p = project(marker.getPosition());
            canvas.drawCircle(p.x, p.y, dotRadius, dotPaint);
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), p.x, p.y + dotRadius + labelPaint.getTextSize(), labelPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    Marker hit = markerAt(event.getX(), event.getY());
                    if (hit != null) {
                        map.performMarkerClick(hit);
                    } else {
                        map.onMapTapped();
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The topmost (last added) marker whose dot is within reach of (x, y), or null. */
    private Marker markerAt(float x, float y) {
        float reach = Math.max(3 * dotRadius, 24 * density);
        java.util.List<Marker> markers = map.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            PointF p = project(markers.get(i).getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= reach) {
                return markers.get(i);
            }
        }
        return null;
    }
}
