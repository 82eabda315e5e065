/*
 * Shows the signed-in user's stored roster center on a Google map and lets a long press replace
 * it. onActivityCreated reads the person id from shared preferences, loads that person's roster,
 * and picks the center, either stored or fallback. It then calls showRosterCenter, which only
 * requests the map until onMapReady stores it and calls again. A confirmed long press reaches
 * updateRosterCenter, which writes the roster and redraws the marker.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterPersonDao;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class RosterCenterMapFragment extends  Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,OnMapReadyCallback
{
    private final static int zoomLevel = 15;
    /**
     * Initial value; onActivityCreated replaces it with the stored center or with the fallback
     * position.
     */
    private double centerLat = 30.0882739;
    private double centerLng = 31.3146007;
    GoogleMap map;
    GoogleApiClient apiClient;

    private MarkerOptions centerMarkerOptions;
    private Marker centerMarker;
    /**
     * Registered on the map in onMapReady; it receives this fragment so a confirmed press can call
     * updateRosterCenter.
     */
    private GoogleMap.OnMapLongClickListener longClickListener = new RosterCenterLongClickListener(this);
    RosterPersonDao rosterStore;
    RosterDao centerStore;
    /**
     * Loaded in onActivityCreated and changed in place by updateRosterCenter.
     */
    Roster rosterCenter;
    /**
     * Set in onAttach before super.onAttach runs.
     */
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the container before this layout is inflated into it.
        container.removeAllViews();
        View view = null;
        try {
            view = inflater.inflate(R.layout.detail_fragment_2, container, false);
            SettingMasterFragment.headerView =view;
        }catch (Exception e) {
            // On an inflation failure, the view cached in SettingMasterFragment.headerView is
            // returned instead.
            view=SettingMasterFragment.headerView;
            e.printStackTrace();
        }

        return view;
    }
    @Override
    public void onAttach(Activity activity){
        this.activity=activity;
        super.onAttach(activity);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.rosterStore = new RosterPersonDao(getActivity());
        this.centerStore = new RosterDao(getActivity());

        SharedPreferences preferences =getActivity().getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        int personId=0;
        // personId stays 0 with no stored userName, and becomes -1 if userName is stored but
        // userId is not.
        if(preferences.contains("userName")){
            personId= preferences.getInt("userId", -1);
        }
        rosterCenter = centerStore.getByPersonId(personId);
        try {
             // Both a Java null and the literal string "null" mean no stored center.
             if(rosterCenter.getLatitude()!=null &&rosterCenter.getLongitude()!=null &&!rosterCenter.getLatitude().equals("null") &&!rosterCenter.getLongitude().equals("null")){
                 this.centerLat=Double.parseDouble(rosterCenter.getLatitude());
                 this.centerLng = Double.parseDouble(rosterCenter.getLongitude());
             }
            else{
               // no stored center yet, fall back to a default position
               centerLat=30.0909837;
               centerLng=31.32270900000003;
             }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A parse failure resets both values, so a half-parsed pair (latitude parsed,
            // longitude not) never survives.
            centerLat=30.0909837;
            centerLng=31.32270900000003;
        }
        if(map!=null){

            map.clear();
        }

        showRosterCenter();
    }

    private void showRosterCenter()
    {
        if (ensureMapReady())
        {
            map.setMyLocationEnabled(true);
            // Each time this runs with the map ready, any earlier client is disconnected and a new
            // one is built and connected.
            if (apiClient != null) {
                apiClient.disconnect();
            }
            apiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .build();
            apiClient.connect();

            moveCamera(centerLat, centerLng,zoomLevel);
            // Marks the center with a titled marker; updateRosterCenter later draws its own marker
            // without title or snippet.
            centerMarkerOptions = new MarkerOptions();
            centerMarkerOptions.title("Current Roster");
            centerMarkerOptions.position(new LatLng(centerLat, centerLng));
            centerMarkerOptions.snippet("Current Roster Center is Here");
            centerMarker = map.addMarker(centerMarkerOptions);
        }
    }

    // requests the map asynchronously; true only once onMapReady has delivered it
    private boolean ensureMapReady() {
        if (map == null) {
            // The map fragment is looked up in the fragment manager first, then in this fragment's
            // child manager; getMapAsync answers later through onMapReady.
            MapFragment f = (MapFragment) this.getFragmentManager().findFragmentById(R.id.map1);
            if(f==null){
                f =   (MapFragment) this.getChildFragmentManager().findFragmentById(R.id.map1);
            }
            f.getMapAsync(this);
        }
        return (map != null);
    }

    private void moveCamera(double lat, double lng,int zoomLavel) {
        LatLng currentPosition = new LatLng(lat, lng);
        //Define camera position
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(currentPosition)
                .zoom(zoomLevel)
                .build();
        // Animates over 3000 ms with no completion callback.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 3000, null);
    }


    /**
     * Sets the new strings on the roster and writes it with updateRoster; only if that succeeds
     * are they parsed back into the center, the map cleared, and a plain marker added there.
     * Example: "30.1" and "31.3" give centerLat 30.1 and centerLng 31.3. On failure, the in-memory
     * roster still holds the new strings while the map is left as it was. Returns the write
     * result.
     */
    public boolean updateRosterCenter(String newCenterLatString, String newCenterLngString){
        rosterCenter.setLatitude(newCenterLatString);
        rosterCenter.setLongitude(newCenterLngString);
        boolean done = centerStore.updateRoster(rosterCenter);
        if(done){
            centerLat = Double.parseDouble(rosterCenter.getLatitude());
            centerLng = Double.parseDouble(rosterCenter.getLongitude());
            // clear removes every marker, including the titled one from showRosterCenter, before
            // the new one is added.
            map.clear();
            Toast.makeText(getActivity(),"Done "  , Toast.LENGTH_LONG).show();
            LatLng centerPosition = new LatLng(centerLat, centerLng);
            centerMarker = map.addMarker(new MarkerOptions().position(centerPosition));
        }
        return done;
    }

    @Override
    public void onDestroy() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map first lets ensureMapReady succeed in this second showRosterCenter call.
        this.map = googleMap;
        this.map.setOnMapLongClickListener(longClickListener);
        showRosterCenter();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
