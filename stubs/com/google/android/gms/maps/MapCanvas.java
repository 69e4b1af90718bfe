/*
 * The view of the Google Maps stand-in (see GoogleMap): over a plain sea colour it draws the map's
 * polygons, polylines and markers, projected flat around the camera's target at its zoom (256
 * pixels for the world at zoom 0), and reports a tap as a click on the map.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

@SuppressLint("ViewConstructor")
final class MapCanvas extends View {
    final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapCanvas(Context context) {
        super(context);
        setBackgroundColor(0xFFAAD3DF);
    }

    private double scale() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360;
    }

    /**
     * Longitude and latitude both scale linearly here, unlike Google Maps' Web Mercator
     * projection, which stretches latitude toward the poles; the camera's bearing and tilt are
     * ignored.
     */
    private PointF point(LatLng at) {
        CameraPosition camera = map.getCameraPosition();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        return new PointF((float) (x + (at.longitude - camera.target.longitude) * scale()),
                (float) (y - (at.latitude - camera.target.latitude) * scale()));
    }

    private Path path(List<LatLng> points, boolean closed) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = point(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (closed) {
            path.close();
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Polygon polygon : map.polygons) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path(polygon.getPoints(), true), paint);
        }
        for (Polyline polyline : map.polylines) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polyline.getWidth());
            paint.setColor(polyline.getColor());
            canvas.drawPath(path(polyline.getPoints(), false), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFD32F2F);
        for (Marker marker : map.markers) {
            PointF p = point(marker.getPosition());
            if (marker.getIcon() != null) {
                canvas.drawBitmap(marker.getIcon().bitmap, p.x - marker.getIcon().bitmap.getWidth() / 2f,
                        p.y - marker.getIcon().bitmap.getHeight() / 2f, paint);
            } else {
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every finger lift counts as a map click, even at the end of a drag, and no gesture moves
        // the camera, unlike Google Maps, which pans on drags.
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            CameraPosition camera = map.getCameraPosition();
            PointF centre = point(camera.target);
            map.clickListener.onMapClick(new LatLng(camera.target.latitude - (event.getY() - centre.y) / scale(),
                    camera.target.longitude + (event.getX() - centre.x) / scale()));
        }
        return true;
    }
}
