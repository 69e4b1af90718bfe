/* Stand-in for Google Maps' SupportMapFragment (see GoogleMap): a fragment whose view is the plain map. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private MapCanvas canvas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        canvas = new MapCanvas(inflater.getContext());
        return canvas;
    }

    /** The map is handed over on the main thread once the fragment's view is there. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (canvas != null) {
            canvas.post(() -> callback.onMapReady(canvas.map));
        } else {
            getViewLifecycleOwnerLiveData().observe(this, owner -> {
                if (owner != null && canvas != null) {
                    canvas.post(() -> callback.onMapReady(canvas.map));
                }
            });
        }
    }
}
