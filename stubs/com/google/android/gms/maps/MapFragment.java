// Stand-in for Google Maps' MapFragment (play-services-maps): a platform fragment whose view is a
// MapView.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mapView(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mapView(getActivity()).getMapAsync(callback);
    }

    private MapView mapView(Context context) {
        if (mapView == null) {
            mapView = new MapView(context);
        }
        return mapView;
    }
}
