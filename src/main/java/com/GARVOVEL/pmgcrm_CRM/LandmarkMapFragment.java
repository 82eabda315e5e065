/*
 * Shows the signed-in user's roster center and the landmarks of type id 7 on a Google map, and
 * lets the user move landmarks by dragging or by long press; all landmark positions are written
 * back when the fragment pauses. onActivityCreated loads the landmarks into three parallel lists
 * (landmarks, landmarkNames, landmarkPositions), which the long-click and select listeners index
 * by position. setupMap does its work only once map is set. The first call from onActivityCreated
 * usually just requests the map, and onMapReady calls it again to move the camera and draw
 * markers.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterPersonDao;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class LandmarkMapFragment extends  Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,OnMapReadyCallback
{
    /**
     * Zoom used by every camera move made through moveCamera.
     */
    private final static int zoomLevel = 15;
    /**
     * Default center, replaced by the stored roster center when its coordinates parse in
     * onActivityCreated.
     */
    private double centerLat = 30.0882739;
    private double centerLng = 31.3146007;
    GoogleMap map;
    GoogleApiClient apiClient;
    /**
     * Holds one entry per loaded landmark, with null where the stored coordinates did not parse,
     * so index i lines up with landmarks and landmarkNames.
     */
    ArrayList<LatLng> landmarkPositions = new ArrayList<>();
    RosterPersonDao rosterStore;
    RosterDao landmarkStore;
    /**
     * Roster row for the signed-in person; its coordinates become the map center and the position
     * of the "Current Roster" marker.
     */
    Roster rosterCenter;

    private MarkerOptions markerOptions;
    private Marker marker;
    /**
     * Created with the fragment but registered on the map only in onMapReady.
     */
    private GoogleMap.OnMapLongClickListener longClickListener = new LandmarkLongClickListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears whatever the container already shows before this layout is inflated into it.
        container.removeAllViews();
        View view = null;
        try {
            view = inflater.inflate(R.layout.detail_fragment_3, container, false);
            SettingMasterFragment.footerView =view;
        }catch (Exception e) {
            // On an inflation failure, the view cached in SettingMasterFragment.footerView by an
            // earlier successful inflation is returned instead.
            view=SettingMasterFragment.footerView;
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.rosterStore = new RosterPersonDao(getActivity());
        this.landmarkStore = new RosterDao(getActivity());
        landmarkRepository = new LegalEntityDao(getActivity());
        // Loads only legal entities with type id 7; the names and positions below are built from
        // this list in the same order.
        landmarks = landmarkRepository.getByTypeId(7);

        for(LegalEntity legalEntity:landmarks){
            try {
                this.landmarkNames.add(legalEntity.getName());
                // Example: "30.1" parses to 30.1, while "" or "abc" throws NumberFormatException
                // and lands in the catch, after the name has already been added.
                Double lat = Double.parseDouble(legalEntity.getGpsLatitude());
                Double lng = Double.parseDouble(legalEntity.getGpsLongitude());

                LatLng landmarkLatLng = new LatLng(lat,lng);
                landmarkPositions.add(landmarkLatLng);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // no position yet: the slot keeps names and positions in step with landmarks
                landmarkPositions.add(null);
            }
        }
        try {
            SharedPreferences preferences =getActivity().getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            // personId stays 0 when no userName is stored; when userName is stored but userId is
            // not, it becomes -1.
            int personId=0;
            if(preferences.contains("userName")){
                personId= preferences.getInt("userId", -1);
            }
            rosterCenter = landmarkStore.getByPersonId(personId);
            // Coordinates are stored as strings, so both a Java null and the literal text "null"
            // count as not set; in that case the default center is kept and the user is warned.
            if(rosterCenter.getLatitude()!=null &&rosterCenter.getLongitude()!=null &&!rosterCenter.getLatitude().equals("null") &&!rosterCenter.getLongitude().equals("null")){
                centerLat=Double.parseDouble(rosterCenter.getLatitude());
                centerLng = Double.parseDouble(rosterCenter.getLongitude());
            }
            else{
                // The warning dialog has no buttons and leaves the default center in place.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

                builder.setTitle("Attention");
                String message = "Please make sure that your roster center is set first" ;
                builder.setMessage(message);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Removes markers left from an earlier run before setupMap redraws them.
        if(map!=null){
            map.clear();
        }

        setupMap();
    }

    // requests the map asynchronously; true only once onMapReady has delivered it
    private boolean ensureMapReady() {
        if (map == null) {
            // The map fragment is looked up in the fragment manager first, then among this
            // fragment's children.
            MapFragment f = (MapFragment) this.getFragmentManager().findFragmentById(R.id.map2);
            if(f==null){
                f =   (MapFragment) this.getChildFragmentManager().findFragmentById(R.id.map2);
            }
            // getMapAsync answers later through onMapReady, so map is still null on this pass and
            // the caller skips its setup.
            f.getMapAsync(this);
        }
        return (map != null);
    }

    private void setupMap()
    {
        if (ensureMapReady())
        {
            map.setMyLocationEnabled(true);
            // The API client is built and connected only once per fragment instance; later
            // setupMap calls reuse it.
            if (apiClient == null) {
                apiClient = new GoogleApiClient.Builder(getActivity())
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .build();
                apiClient.connect();
            }

            moveCamera(centerLat, centerLng,zoomLevel);
            drawMarkers();
        }
    }
    /**
     * Receives this fragment; drawMarkers attaches it to the map when it adds the landmark
     * markers.
     */
    GoogleMap.OnMarkerDragListener dragListener=new MarkerDragListener(this);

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
     * Loaded in onActivityCreated; LandmarkSelectListener and saveMarkerPosition edit these
     * objects in place, and saveLandmarks writes the whole list.
     */
    List<LegalEntity> landmarks;

    // draws the roster center plus one draggable marker per landmark
    public void drawMarkers(){
        // Clearing first removes every marker, so each call redraws the roster center and all
        // landmarks from the current lists instead of stacking duplicates.
        this.map.clear();
        markerOptions = new MarkerOptions();
        markerOptions.title("Current Roster");
        markerOptions.position(new LatLng(centerLat, centerLng));
        markerOptions.snippet("Current Roster Center is Here");
        marker = map.addMarker(markerOptions);
        if(landmarkPositions!=null & landmarkPositions.size()>0) {
            // Uses the same index into landmarkNames and landmarkPositions; entries with a null
            // position are skipped, so a landmark with no coordinates gets no marker.
            for (int i=0;i< landmarkPositions.size();i++) {
                String landMarkName =landmarkNames.get(i);
                LatLng customerLocation =landmarkPositions.get(i);
                if(customerLocation==null){
                    continue;
                }
                markerOptions = new MarkerOptions();
                markerOptions.title("LandMark");
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
                markerOptions.position(customerLocation);
                // Every landmark marker has the same title, so the name goes in the snippet;
                // saveMarkerPosition reads it back to find the entity.
                markerOptions.snippet(landMarkName);
                markerOptions.draggable(true);
                // The same drag listener is set again for each landmark, which has the same effect
                // as setting it once.
                this.map.setOnMarkerDragListener(this.dragListener);
                this.marker = this.map.addMarker(markerOptions);
            }
        }
    }

    /**
     * Updates the in-memory coordinates of every landmark whose name equals the dragged marker's
     * snippet; nothing is stored until saveLandmarks runs. Two landmarks with the same name both
     * get the new position. Example: a marker dropped at 30.1, 31.3 sets the fields to "30.1" and
     * "31.3".
     */
    public void saveMarkerPosition(Marker draggedMarker) {

        String markerTitle = draggedMarker.getSnippet();
        LatLng markerPosition = draggedMarker.getPosition();
        double newLat = markerPosition.latitude;
        double newLng = markerPosition.longitude;
        for(int i=0;i<landmarks.size();i++){
            LegalEntity legalEntity=landmarks.get(i);
            if(legalEntity.getName().equals(markerTitle)){
                    legalEntity.setGpsLatitude(""+newLat);
                    legalEntity.setGpsLongitude("" + newLng);
            }
        }

    }

    /**
     * Writes every loaded landmark, changed or not, through the repository; the cast succeeds only
     * if getByTypeId returned an ArrayList.
     */
    public boolean saveLandmarks() {
        boolean done=landmarkRepository.updateAllLocations((ArrayList<LegalEntity>) landmarks);
        return done;
    }

    @Override
    public void onPause() {

        super.onPause();
        // Saves on every pause, so edits made by dragging or through the selection dialog persist
        // when the user leaves; the Toast appears only when the write succeeds.
        boolean done = saveLandmarks();
        if(done){
            Toast.makeText(getActivity(),"Done" , Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects the client that setupMap connected, if one was created.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map before calling setupMap lets ensureMapReady return true this time, so
        // the camera moves and the markers are drawn.
        this.map = googleMap;
        this.map.setOnMapLongClickListener(longClickListener);
        setupMap();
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

    /**
     * Created in onActivityCreated and used again by saveLandmarks.
     */
    LegalEntityDao landmarkRepository;
    /**
     * Names in the order of landmarks; LandmarkLongClickListener shows them as dialog items and
     * drawMarkers uses them as marker snippets.
     */
    ArrayList<String> landmarkNames =new ArrayList<String>();
}
