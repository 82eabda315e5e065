/*
 * Shows a map centred on the roster stored under id 1 and marks legal entities on it. It also
 * plans visits for the coverage item in selectedPhysician. onCreate loads the centre coordinates
 * and asks for the map without waiting; onMapReady then adds markers in passes and creates the
 * DAOs and cycle that addPlannedVisit and scheduleVisit read later. The visit methods also use
 * selectedPhysician and legalEntity, which this class reads but never assigns, so a caller must
 * set them and the map must be ready before either method runs. Pressing a volume key builds a
 * support email with a screenshot of the screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CountryDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.ReportToDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.Country;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.CoachingPlan;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class ViewOnMapActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    /**
     * Built and connected in onMapReady with enableAutoManage, so the Play services client follows
     * this activity's lifecycle instead of being disconnected by hand.
     */
    GoogleApiClient apiClient2;
    /**
     * Null until onMapReady assigns it; ensureMapReady tests it, while onOptionsItemSelected and
     * the camera helpers use it directly.
     */
    GoogleMap map;
    private Location lastLocation4;
    private LocationChecker geoHelper;
    private static final int MIN_ZOOM_LEVEL = 10;
    /**
     * Zoom used when centring on the viewed entity and on the roster centre.
     */
    private static final int DEFAULT_ZOOM_LEVEL = 15;
    /**
     * Map centre kept as text and parsed with Double.parseDouble in onMapReady; onCreate replaces
     * this pair with the roster's coordinates, or with a second fixed pair when reading the roster
     * throws.
     */
    String latitude = "30.087887059670628";
    String longitude = "31.31489066088388";
    /**
     * The coverage item both visit methods act on; this class only reads it, so it has to be
     * assigned before addPlannedVisit or scheduleVisit runs.
     */
    public CoverageItem selectedPhysician;
    /**
     * Replaced on every applyInfoWindow call; the map keeps a single info window adapter, so the
     * one registered last serves every marker.
     */
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    /**
     * Overwritten in onMapReady by the "UniqueIDs" extra and becomes null when that extra is
     * absent.
     */
    ArrayList<String> uniqueIds = new ArrayList<String>();
    LegalEntity legalEntity;
    ArrayList<LegalEntity> legalEntities;
    ArrayList<CoverageItem> physicians;
    RosterDao configDao;
    /**
     * Replaced in onCreate by the roster read from configDao under id 1.
     */
    Roster config = new Roster();
    /**
     * Year, month and day the date picker dialog opens on when onCreateDialog builds it.
     */
    int pickerYear;
    static final int DATE_PICKER_DIALOG_ID = 999;
    int pickerMonth;
    int pickerDay;
    /**
     * Built once when the activity object is created, in the country's time zone, so it holds that
     * moment rather than the time of later calls.
     */
    Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
    /**
     * This DAO and the two below are created at the end of onMapReady; the visit methods use them,
     * so they need the map to have become ready first.
     */
    ActivityDatabase activityTable;
    PhysicianActivityDao physicianVisitTable;
    /**
     * Stored by showDatePicker, together with pendingType, just before the date dialog is shown.
     */
    private int pendingId;
    DepartmentActivityDao departmentActivityDao;
    /**
     * Taken from Home.todayPlan in onMapReady; when it is null, cycle.getId() throws and both
     * visit methods stop with the "Cycle ended" toast before saving anything.
     */
    private Cycle cycle;
    public int pendingType = 0;
    /**
     * Shares the value 999 with DATE_PICKER_DIALOG_ID, so a dialog request with either id is
     * answered by the first branch of onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 999;
    /**
     * Holds a reference to this activity and is handed to every DatePickerDialog made in
     * onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new ActivityDateSetListener(this);
    /**
     * Set by the second marker pass in onMapReady and read by the third, which then skips moving
     * the camera to the roster centre.
     */
    boolean centeredOnEntity = false;
    PhysicianFrequencyDao physicianDao;
    DepartmentFrequencyDao areaDao;
    /**
     * Copied into activities as "" + value, so a null code is stored as the text "null".
     */
    String physicianCode;
    String territoryCode;
    PhysicianRepository specialtyDao;
    PhysicianFrequencyDao physicianLookup;
    /**
     * Shared instance used by reverseGeocode and by the landmark loop in onMapReady.
     */
    LegalEntityDao legalEntityDao = new LegalEntityDao(this);


    /**
     * Volume keys save a screenshot, build a report text and open both an email chooser and an
     * in-app message dialog; every other key goes to super. The method returns true in both cases,
     * so super's own answer is dropped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // volume keys capture a screenshot and open a support ticket
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            super.onKeyDown(keyCode, event);
        } else {

            Date now = new Date();
            // "hh" is the 12-hour clock, so a capture at 01:05:07 and one at 13:05:07 on the same
            // day get the same name, and the later file overwrites the earlier.
            CharSequence stamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

            try {

                // The image goes to an AppScreenshots folder under external storage; that folder
                // is created further down if it is absent, before the stream is opened.
                String path = Environment.getExternalStorageDirectory().toString() + "/AppScreenshots/" + stamp + ".jpg";
                View contentView = findViewById(android.R.id.content);
                // The drawing cache is turned on only around the bitmap capture and turned off
                // again straight after.
                contentView.setDrawingCacheEnabled(true);
                Bitmap bmp = Bitmap.createBitmap(contentView.getDrawingCache());
                contentView.setDrawingCacheEnabled(false);
                File imageFile = new File(path);

                File fla = new File(Environment.getExternalStorageDirectory().toString() + "/AppScreenshots");
                if (!fla.exists()) {
                    // mkdir creates only this last folder level, which is enough because the
                    // storage root already exists.
                    fla.mkdir();
                }

                FileOutputStream fout = new FileOutputStream(imageFile);
                // The finally block closes the stream even when compression or flushing throws;
                // quality 100 keeps the JPEG at full quality.
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.flush();
                } finally {
                    fout.close();
                }

                StringBuilder sb = new StringBuilder();
                //person
                sb.append(" Person Data: " + new PersonDao(this).getPersonById(Login.userId).getName() + "     " + new PersonDao(this).getPersonById(Login.userId).getLastName() + "   \n");
                //Device serial
                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
                sb.append(" Device serial: " + NetworkUtils.getDeviceSerial(this) + "     \n");
                //"Sync. status:
                SharedPreferences logindata = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                // When "SyncTime" is absent the conditional yields null, and string concatenation
                // writes it as the word "null".
                sb.append(" Sync. status: " + (logindata.contains("SyncTime") ? logindata.getString("SyncTime", "") : null) + "  " + "Sync Status:  " + logindata.getString("Syncresponse", "") + "   \n");
                //Version number
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                // Spaces are removed from the version name before it goes into the report.
                sb.append(" Version number: " + packageInfo.versionName.replaceAll(" ", "") + "       \n\n\n\n");
                sb.append("* please replace this text with your message explaining the issue *");

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ticket issue");
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
                // The recipient is the email of the first corporate record; an empty list makes
                // get(0) throw, and the catch below ends the flow with no chooser and no dialog.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{new CorporateDao(this).getAll().get(0).getEmail()});
                // ACTION_SENDTO with a mailto: URI limits the choice to email apps; the chooser
                // starts only when at least one app resolves the intent.
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent in = Intent.createChooser(emailIntent, "Choose App");
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(in);
                }

                //send message
                final Dialog dialog = new Dialog(this);
                dialog.setTitle("Enter your message/issue");
                dialog.setContentView(R.layout.sendmessagedialog);
                Button send = (Button) dialog.findViewById(R.id.button1);
                final EditText message = (EditText) dialog.findViewById(R.id.messageedittext);
                send.setOnClickListener(new SendIssueClickListener11(this, sb, message, imageFile));
                dialog.show();

            } catch (Throwable e) {

                // Any failure, such as a storage error, a missing record or a package lookup, is
                // only printed, and the key press is still consumed.
                e.printStackTrace();

            }
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates activity_map into mDrawerLayout, loads the corporate logo, reads the centre
        // from the roster, then requests the map.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.activity_map, null, false);
        // Index 0 places this content below the drawer layout's other children.
        mDrawerLayout.addView(mainView, 0);


        ImageView iv = (ImageView) mainView.findViewById(R.id.imageView1);

        // The first corporate record's logo name is appended after "logos%2F", the encoded slash
        // of a storage path. A missing record or null logo throws and shows the bundled drawable;
        // Glide load errors happen later and do not reach this catch.
        List<AppSettings> corporates = new CorporateDao(this).getAll();
        try {
            if(corporates.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
                Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/logos%2F" + corporates.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
            }else{
                Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/logos%2F" + corporates.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);

            }
        }catch(Exception e){
            iv.setImageResource(R.drawable.phoenixlogo);

        }
        configDao = new RosterDao(this);
        // The map centre always comes from the roster row with id 1.
        config = configDao.getById(1);
        specialtyDao = new PhysicianRepository(this);

        physicianLookup = new PhysicianFrequencyDao(this);

        try {
            // "null" and "" both count as no position and leave the defaults in place. For
            // example, an empty longitude keeps the preset pair; a null roster or null value
            // throws and selects the fallback pair.
            if (!config.getLongitude().equals("null") && !config.getLatitude().equals("null")
                    && !config.getLongitude().equals("") && !config.getLatitude().equals("")) {
                latitude = config.getLatitude();
                longitude= config.getLongitude();


            }
        } catch (Exception ex) {
            latitude = "30.090983700000000000";
            longitude = "31.322709000000030000";

        }
        // The map is not ready at this point; getMapAsync later calls onMapReady, which does all
        // the marker work.
        ensureMapReady();

    }


    /**
     * Wraps the marker's data in a RosterInfoWindowAdapter and installs it on the map, replacing
     * the previous adapter; map must already be set.
     */
    private void applyInfoWindow(RosterAdapter adapter)
    {
        this.infoWindowAdapter = new RosterInfoWindowAdapter(ViewOnMapActivity.this, adapter);
        this.map.setInfoWindowAdapter(this.infoWindowAdapter);
    }


    /**
     * Returns null for a null or empty id list; otherwise one lookup per id, in order. A
     * non-numeric id throws NumberFormatException, which ends the third marker pass in onMapReady.
     */
    private ArrayList<LegalEntity> loadLegalEntities(ArrayList<String> ids)
    {
        ArrayList<LegalEntity> legalEntities = null;

        if(ids != null && ids.size() > 0)
        {
            legalEntities = new ArrayList<LegalEntity>();

            for(String id : ids)
            {
                int legalEntityId = Integer.parseInt(id);
                // A new DAO is created for each id; the caller skips entries that come back null.
                LegalEntityDao legalEntityDao = new LegalEntityDao(this);
                legalEntities.add(legalEntityDao.getById(legalEntityId));
            }
        }
        return legalEntities;
    }

    /**
     * Returns a list of at most one element: the coverage item found for the entity, kept only
     * when its legal entity id is not 0.
     */
    ArrayList<CoverageItem> loadPhysicians(int legalEntityId)
    {
        ArrayList<CoverageItem> physicians = new ArrayList<>();

        PhysicianFrequencyDao physicianFrequencyDao = new PhysicianFrequencyDao(this);
        CoverageItem coverageItem = physicianFrequencyDao.getByLegalEntity(legalEntityId);
        // only keep the item when it belongs to a legal entity
        if (coverageItem.getLegalEntityId() != 0) {
            physicians.add(coverageItem);
        }

        return physicians;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        // Fills the options menu from R.menu.maptype, whose items onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.maptype, menu);
        return true;
    }

    /**
     * Requires the map to be ready. Any item not listed keeps the map type and goes to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The four map-type items change the map in place, yet the method still returns super's
        // result rather than true.
        int id = menuItem.getItemId();

        switch (id)
        {
            case R.id.mapTypeHybrid:
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            case R.id.mapTypeNormal:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case R.id.mapTypeSatellite:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case R.id.mapTypeTerrain:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Data for one marker's info window: title, snippet, physician display names and entity id.
     * The names are null for the roster centre and the viewed entity. entityId has no getter and
     * is only stored; as an inner class, each instance keeps a reference to the activity.
     */
    public class RosterAdapter
    {
        private String title;
        private String snippet;
        private ArrayList<String> physicians;
        private String entityId;

        public RosterAdapter(String title, String snippet, ArrayList<String> physicians, String entityId)
        {
            this.entityId = entityId;
            this.title = title;
            this.snippet = snippet;
            this.physicians = physicians;
        }

        public String getTitle() { return this.title;}

        public String getSnippet() { return this.snippet; }

        public ArrayList<String> getPhysicians() { return this.physicians; }
    }

    /**
     * The first call asks the fragment for the map without waiting and returns false. Inside
     * onMapReady the map is assigned first, so the calls there return true and make no new
     * request. The cast needs a SupportMapFragment with id map in activity_map.
     */
    private boolean ensureMapReady()
    {
        if (this.map == null) {
            SupportMapFragment frag = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            frag.getMapAsync(this);
        }

        return this.map != null;
    }

    /**
     * onMapReady passes the parsed latitude and longitude fields themselves, so both branches lead
     * to the same point there.
     */
    private void moveCameraToZoom(double latitude, double longitude, int zoomValue) {
        // Move the camera instantly to the roster center, or to the given point when no center is set.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(
                (this.latitude == "" & this.longitude == "") ? new LatLng(latitude, longitude)
                        : new LatLng(Double.parseDouble(this.latitude), Double.parseDouble(this.longitude)),
                zoomValue);
        map.moveCamera(cu);
    }

    private void moveCameraToPosition(double latitude, double longitude) {
        // Move the camera instantly to the given point with a zoom of 15.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(
                new LatLng(latitude, longitude), DEFAULT_ZOOM_LEVEL);
        map.moveCamera(cu);
    }

    /**
     * The location client is used only for this notice; no location is read from it in this class.
     */
    @Override
    public void onConnected(Bundle bundle) {

        Toast.makeText(this, "Connected to Location Service"
                , Toast.LENGTH_LONG).show();

    }

    /**
     * Suspension is ignored; the auto-managed client handles reconnection on its own.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Connection failures are ignored; with enableAutoManage, Play services sends unresolved
     * errors here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    private void reverseGeocode(double latpoint1,double lonpoint1) {
        Geocoder geocoder;
        List<Address> user = null;


        geocoder= new Geocoder(this, Locale.getDefault());

        try {
            // Geocoding may use the network and can throw IOException; the catch then saves only
            // the coordinates.
            user = geocoder.getFromLocation(latpoint1, lonpoint1, 1);

            String address1 = "";
            String address2 = "";
            String address3= "";
            String address4= "";
            String address5= "";
            if(user != null){
                // An empty result list makes get(0) throw IndexOutOfBoundsException, which goes to
                // the coordinates-only branch below.
                Address fetchedAddress = user.get(0);
                StringBuilder strAddress = new StringBuilder("");

                address1 = fetchedAddress.getAddressLine(0);
                address2 = fetchedAddress.getAddressLine(1);
                address3 = fetchedAddress.getAddressLine(2);
                address4 = fetchedAddress.getAddressLine(3);
                address5 = fetchedAddress.getAddressLine(4);

                Log.w("My Current loction address", ""+strAddress.toString());

            }
            else {
                address1 = "";
                address2 = "";
                address3= "";
                address4= "";
                address5= "";
                Log.w("My Current loction address", "No Address returned!");
            }

            legalEntity.setStreet(address1);
            legalEntity.setDistrict(address2);
            legalEntity.setCity(address3);
            legalEntity.setAddressLine4(address4);
            legalEntity.setCountry(address5);
            // Stored by string concatenation; for example, 30.5 becomes "30.5", with Java's usual
            // double formatting.
            legalEntity.setGpsLatitude(latpoint1+"");
            legalEntity.setGpsLongitude(lonpoint1+"");
            legalEntityDao.updateLocation(legalEntity);


        } catch (Exception e) {

            // Fallback for any failure: the fields already set stay as they were, only the
            // coordinates are written, and the entity is saved anyway.
            legalEntity.setGpsLatitude(latpoint1+"");
            legalEntity.setGpsLongitude(lonpoint1+"");
            legalEntityDao.updateLocation(legalEntity);

        }

    }
    /**
     * With CLEAR_TOP, an existing Home in the task comes to the front and the activities above it
     * are finished.
     */
    public void GoToHome(View view) {
        Intent intent = new Intent(this, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Runs three passes in order: roster center, the entity from the "LegalEntityToView" extra,
     * then the "UniqueIDs" entities. The second pass sets centeredOnEntity, which the third reads,
     * so the camera stays on the viewed entity. The landmarks (type 7) are added last.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Assigning the map first makes ensureMapReady return true below without making another
        // getMapAsync request.
        this.map = googleMap;

        try {
            if(ensureMapReady()) {
                // Needs the location permission granted, otherwise it throws and the map goes on
                // without the my-location layer.
                try {
                    map.setMyLocationEnabled(true);
                } catch (SecurityException ex) {
                    ex.printStackTrace();
                }
                // Built and connected each time this callback runs; enableAutoManage ties the
                // client to this activity, and a successful connection shows the onConnected
                // toast.
                apiClient2 = new GoogleApiClient.Builder(ViewOnMapActivity.this)

                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)

                        .enableAutoManage(ViewOnMapActivity.this, this).build();
                apiClient2.connect();

                // success!
                Toast.makeText(this, "Map Ready"
                        , Toast.LENGTH_LONG).show();
                // create the marker
                MarkerOptions mo = new MarkerOptions();
                mo.title("Roster Center");


                // The centre strings are parsed here; an unparseable value throws into the catch
                // below, which forwards the error to the default handler.
                double mylatitude = Double.parseDouble(latitude);
                double mylongitude = Double.parseDouble(longitude);
                mo.position(new LatLng(mylatitude, mylongitude));
                // register the info window for this marker
                RosterAdapter marker =
                        new RosterAdapter("Roster Center", "Roster Center",
                                null, "0");

                // Registers the roster centre's info window; later passes replace it with their
                // own.
                applyInfoWindow(marker);
                map.addMarker(mo);

            }
        }
        catch(Exception ex){
            ex.printStackTrace();
            // Forwards the failure to the process-wide uncaught handler instead of continuing.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
        try {

            // Defaults to 0 when the extra is absent. Any exception in this pass, from the lookup
            // or the parsing, is only printed, and the third pass still runs.
            int id = getIntent().getIntExtra("LegalEntityToView", 0);
            LegalEntity le = new LegalEntityDao(this).getById(id);

            String lat = le.getGpsLatitude();
            String lg = le.getGpsLongitude();


            // Coordinates are stored as text, and "" and "null" both mean no position, so in that
            // case no marker is added and the camera does not move.
            if (!lat.equals("") && !lg.equals("") && !lat.equals("null") && !lg.equals("null") && lat != null && lg != null) {
                // create the marker
                MarkerOptions mo = new MarkerOptions();
                mo.title(le.getName());
                mo.snippet(le.getDescription());

                double mylatitude = Double.parseDouble(lat);
                double mylongitude = Double.parseDouble(lg);
                mo.position(new LatLng(mylatitude, mylongitude));
                // register the info window for this marker
                RosterAdapter marker =
                        new RosterAdapter(le.getName(), le.getDescription(), null,"" + le.getId());


                applyInfoWindow(marker);

                // Entities of type 1 get orange markers and all others blue; the third pass uses
                // the same rule.
                if (le.getTypeId() == 1) {
                    mo.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));

                } else {
                    mo.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

                }

                map.addMarker(mo);

                // Zooms to 15 on the viewed entity; the flag set next keeps the third pass from
                // moving the camera away.
                moveCameraToPosition(Double.parseDouble(lat), Double.parseDouble(lg));
                centeredOnEntity = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try

        {
            // Without the "UniqueIDs" extra this is null, and only the roster center and the viewed
            // entity are shown.
            uniqueIds = getIntent().getStringArrayListExtra("UniqueIDs");

            if (uniqueIds != null && uniqueIds.size() > 0) {
                legalEntities = loadLegalEntities(uniqueIds);

                for (LegalEntity le : legalEntities) {
                    // Skips missing entities and entities without a usable position before
                    // anything is parsed.
                    if (le == null || le.getGpsLatitude() == null || le.getGpsLongitude() == null || le.getGpsLongitude().equals("null") || le.getGpsLatitude().equals("null") || le.getGpsLongitude().equals("") || le.getGpsLatitude().equals("")) {
                        continue;
                    }
                    // The physicians field is replaced for each entity; a marker is drawn only
                    // when a coverage item with a non-zero legal entity id exists.
                    physicians = loadPhysicians(le.getId());
                    // if valid
                    if (physicians.size() > 0) {
                        // create the marker
                        MarkerOptions mo = new MarkerOptions();
                        String id = "" + le.getId();
                        String title = le.getName().toString();
                        // Street, district and city joined with spaces; a null part appears as the
                        // text "null".
                        String snippet = le.getStreet() + " " + le.getDistrict() + " " + le.getCity() + " ";

                        ArrayList<String> adapterPhysicians = new ArrayList<String>();

                        for (CoverageItem ci : physicians) {
                            // Each coverage item becomes a "first second" display name for the
                            // info window.
                            adapterPhysicians.add(ci.getPhysicianFirstName() + " " + ci.getPhysicianSecondName());
                        }

                        mo.title(title);
                        mo.snippet(snippet);

                        double mylatitude = Double.parseDouble(le.getGpsLatitude());
                        double mylongitude = Double.parseDouble(le.getGpsLongitude());
                        mo.position(new LatLng(mylatitude, mylongitude));
                        // register the info window for this marker
                        RosterAdapter marker =
                                new RosterAdapter(title, snippet, adapterPhysicians, id);

                        applyInfoWindow(marker);

                        if (le.getTypeId() == 1) {
                            mo.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));

                        } else {
                            mo.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

                        }

                        map.addMarker(mo);
                    }
                }

                // reg the marker for the roster center
                MarkerOptions mo = new MarkerOptions();
                mo.title("Roster Center");
                mo.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));

                double mylatitude = Double.parseDouble(latitude);
                double mylongitude = Double.parseDouble(longitude);
                mo.position(new LatLng(mylatitude, mylongitude));
                mo.snippet("My Roster Center is Here");
                map.addMarker(mo);

                // When there is no list, or the viewed entity was centred, the camera is not moved
                // to the roster centre in this method.
                if (!centeredOnEntity)
                    moveCameraToZoom(Double.parseDouble(latitude), Double.parseDouble(longitude), DEFAULT_ZOOM_LEVEL);
            }
        }catch(
        Exception e)

        {
            e.printStackTrace();
            // Like the first pass, the error goes to the default handler instead of being dropped.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);

        }

        // Runs again after the passes; the map is already assigned, so my-location is enabled a
        // second time and a second "Map Ready" toast appears.
        if (ensureMapReady()) {
            try {
                this.map.setMyLocationEnabled(true);
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }

            // success!
            Toast.makeText(this, "Map Ready"
                    , Toast.LENGTH_LONG).show();

        }
        // These DAOs and the cycle are assigned only here, after the markers, so the visit methods
        // depend on onMapReady having finished.
        activityTable = new ActivityDatabase(this);
        physicianVisitTable = new PhysicianActivityDao(this);
        departmentActivityDao = new DepartmentActivityDao(this);
        // Today's plan is read from the static Home.todayPlan; a null value makes the visit
        // methods stop with the "Cycle ended" toast.
        cycle = Home.todayPlan;
        // Entities of type 7 get a "LandMark" title with their name as the snippet; those without
        // a usable position are skipped.
        for (LegalEntity le : legalEntityDao.getByTypeId(7)) {

            if (le == null || le.getGpsLatitude() == null || le.getGpsLongitude() == null || le.getGpsLongitude().equals("null") || le.getGpsLatitude().equals("null") || le.getGpsLongitude().equals("") || le.getGpsLatitude().equals(""))
                continue;

            // build the landmark marker and add it to the map
            MarkerOptions mo = new MarkerOptions();
            mo.title("LandMark");
            mo.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
            mo.snippet(le.getName());
            double mylatitude = Double.parseDouble(le.getGpsLatitude());
            double mylongitude = Double.parseDouble(le.getGpsLongitude());
            mo.position(new LatLng(mylatitude, mylongitude));


            // This second icon call replaces the azure one above, so these markers are drawn blue.
            mo.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

            map.addMarker(mo);
        }


    }

    /**
     * Clears the login state, then opens Login; this activity is not finished here.
     */
    public void logout(View view) {
        AppUtils.clearLoggedIn(this);
        Intent smp = new Intent(this, Login.class);
        startActivity(smp);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds a date picker with the shared listener and the stored year, month and day; any
        // other id returns null.
        if (id == DATE_PICKER_DIALOG_ID) {
            return new DatePickerDialog(this, this.dateSetListener, pickerYear, pickerMonth, pickerDay);
        }

        if (id == DATE_DIALOG_ID) {
            return new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);

        }

        return null;

    }
    void addPlannedVisit(StringBuilder medTextView) {
        // Pads the day to two digits, e.g. "5-03-2024" becomes "05-03-2024". Unparseable text
        // yields "", which then becomes the visit date.
        String formatedStartDate = reformatDate("d-MM-yyyy", "dd-MM-yyyy", medTextView.toString());

        // A local id for the new activity, also used as the link row's activity id so the two rows
        // point at each other.
        int id = activityTable.getNextActivityId();
        TeamDao teamdb = new TeamDao(this);
        Calendar calendarnow = CalendarFactory.getCalendar(TimeZone
                .getTimeZone(AppUtils.getCountryTimeZone(this)));

        // "hh:mm:ss" is a 12-hour clock; the two time strings made with it are never copied into
        // the activity, which keeps "00:00:00" for both times.
        SimpleDateFormat createdDateFormat = DateFormatFactory.createDateFormat("hh:mm:ss");
        Date cdate = new Date();
        String createdDateStr = createdDateFormat.format(calendarnow.getTime());


        Calendar calendar = CalendarFactory.getCalendar(TimeZone
                .getTimeZone(AppUtils.getCountryTimeZone(this)));
        long hours = calendar.getTimeInMillis();
        // The end time is now plus 12 * 60000 ms, that is 720000 ms or 12 minutes; for example,
        // 10:55:00 gives 11:07:00.
        Date endDate = new Date(hours + 12 * 60000);
        String endTimeStr = createdDateFormat.format(endDate);

        List<Physician> allphysicians = new ArrayList<>();
        // Needs legalEntity to be set; its physicians are loaded through specialtyDao.
        allphysicians.addAll(specialtyDao.getPhysiciansByLegalEntity(legalEntity.getId()));

        CoverageItem p = selectedPhysician;


        // Only affiliation types 1 (department) and 2 (physician) produce an activity; any other
        // type leaves the method without saving or showing anything.
        if (p.getAffiliationTypeId() == 1) {
            int physicianId = p.getDepartmentId();
            int legalEntityId = p.getLegalEntityId();

            Activity2 act = new Activity2();
            act.setId(id);// will be replaced by the server
            act.setGuid(UUID.randomUUID());
            act.setActive(true);
            // A pending sync marks the activity with type 3. Otherwise department visits get 1
            // and physician visits get 2.
            if (CoverageListAdapter.hasPendingSync) {
                act.setActType(3);
            } else if (!CoverageListAdapter.hasPendingSync) {
                act.setActType(1);
            }
            // Start and end date both get the formatted date; the end date is replaced by the
            // item's last visit date if the try block below gets that far.
            act.setDate(formatedStartDate);
            act.setEndDate(formatedStartDate);
            try {
                // Without a cycle the method stops here, before any row is written.
                act.setCycleId(cycle.getId());
            } catch (Exception ex) {
                Toast.makeText(this, "Can't add act. , Cycle ended", Toast.LENGTH_SHORT).show();
                return;
            }

            act.setDeleted(0);
            act.setSynced(0);
            act.setCreatedBy(Login.userId);
            act.setTimeFrom("00:00:00");
            act.setTimeTo("00:00:00");


            act.setPhysicianCode("" + physicianCode);

            act.setTerritoryCode("" + territoryCode);
            act.setLegalEntityId(legalEntityId);
            act.setDuration(0);
            act.setRating(0);
            act.setAccompanied(0);
            act.setObjectiveId(1);
            act.setPlanned(true);
            //get user data
            SharedPreferences sharedpreferences = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

            int userID = 0;

            // find user ID
            if (sharedpreferences.contains("userName")) {
                userID = sharedpreferences.getInt("userId", -1);
            }
            // The team lookup is outside the try, so a failure here reaches the caller and nothing
            // is saved.
            act.setActivityTeamId(teamdb.getByPersonId(userID).getId());
            act.setUserId(userID);
            // Setters run in order and any exception is silently ignored. For example, if
            // getPositionOneByPerson returns an empty list, the country, creator and physician are
            // already set, but line manager, roster, area manager, speciality, approval status,
            // last visit date and site are left unchanged.
            try {
                act.setActivityCountryId(new CountryDao(this).getAll().get(0).getId());
                act.setCreatorId(p.getCreatedById());
                act.setActivityPhysicianId(p.getPhysicianId());
                act.setLineManagerId(new ReportToDao(this).getPositionOneByPerson("" + userID).get(0).getPersonId());
                act.setActivityRosterId(new RosterDao(this).getByPersonId(p.getPersonId()).getId());
                act.setAreaManagerId(new ReportToDao(this).getPositionFourByPerson("" + act.getLineManagerId()).get(0).getPersonId());
                act.setActivitySpecialityId(p.getDepartmentId());
                act.setApprovalStatus(0);
                act.setEndDate(p.getLastVisitDate());
                act.setLegalEntityId(p.getSiteId());
            }catch(Exception ex){

            }
            // The department link uses the item's department id as its speciality id, together
            // with the legal entity id and the new activity id.
            PhysicianActivity physicianAct = new PhysicianActivity();
            physicianAct.setSpecialityId(physicianId);
            physicianAct.setLegalEntityId(legalEntityId);
            physicianAct.setActivityId(id);


            //check in visits and call that have same date
            List<Activity2> ActArray = new ArrayList<>();
            List<PhysicianActivity> LinkArray = departmentActivityDao.getAllDepartmentActivities();

            // Gathers activities linked to the same speciality whose date equals the new date;
            // getVoidActivityById is called up to three times for each matching link.
            for (int j = 0; j < LinkArray.size(); j++) {
                if (LinkArray.get(j).getSpecialityId() == physicianAct.getSpecialityId()) {
                    if (activityTable.getVoidActivityById(LinkArray.get(j).getActivityId()) != null && activityTable.getVoidActivityById(LinkArray.get(j).getActivityId()).getDate().equals(formatedStartDate)) {
                        ActArray.add(activityTable.getVoidActivityById(LinkArray.get(j).getActivityId()));
                    }

                }
            }

            // Any gathered activity with the same visit type as the new one blocks the save,
            // because every gathered activity already has the same speciality and date.
            for (int i = 0; i < ActArray.size(); i++) {
                for (int j = 0; j < LinkArray.size(); j++) {
                    if (ActArray.get(i).getVisitTypeId() == act.getVisitTypeId() && LinkArray.get(j).getSpecialityId() == physicianAct.getSpecialityId()) {
                        if (ActArray.get(i).getDate().equals(act.getDate())) {
                            Toast.makeText(this, "can't add act", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

            }

            // When a sync is pending, nothing is written here. The user picks an objective from
            // getObjectivesAboveId44, with the first one selected, and AccomplishActivityListener
            // receives the activity and its link and carries out the save.
            if (CoverageListAdapter.hasPendingSync) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Service Visit Purpose");

                NextCallObjectiveDao objectiveDao = new NextCallObjectiveDao(this);
                List<NextCallObjective> objectives = objectiveDao.getObjectivesAboveId44();
                CharSequence[] objectivesNames = new CharSequence[objectives.size()];
                for (int objective = 0; objective < objectives.size(); objective++) {
                    objectivesNames[objective] = objectives.get(objective).getDescription();
                }

                final List<NextCallObjective> tempObj = objectives;
                final int actObjective = act.getId();
                final ArrayList<Integer> checkedItems = new ArrayList<Integer>();

                builder.setSingleChoiceItems(objectivesNames, 0, new AccomplishActivityListener(this, tempObj, actObjective, checkedItems, act, physicianAct));

                builder.show();

            } else {
                //add called physician
                boolean result = activityTable.insertActivity(act);
                Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + result);
                boolean result2 = departmentActivityDao.insertDepartmentActivity(physicianAct);
                Log.i("showCalender", "AddNewActivity in PhysicianActivity table result  : " + result2);

                if (result && result2) {
                    Toast.makeText(this, "Hospital visit Planned Successfully", Toast.LENGTH_LONG).show();
                }
            }

        } else if (p.getAffiliationTypeId() == 2) {
            // physician
            int physicianId = p.getPhysicianId();
            int legalEntityId = p.getLegalEntityId();

            Activity2 act = new Activity2();
            act.setId(id);// will be replaced by the server
            act.setGuid(UUID.randomUUID());
            act.setActive(true);
            if (CoverageListAdapter.hasPendingSync) {
                act.setActType(3);
            } else if (!CoverageListAdapter.hasPendingSync) {
                act.setActType(2);
            }
            act.setDate(formatedStartDate);

            try {
                act.setCycleId(cycle.getId());
            } catch (Exception ex) {
                Toast.makeText(this, "Can't add act. , Cycle ended", Toast.LENGTH_SHORT).show();
                return;
            }

            act.setDeleted(0);
            act.setSynced(0);
            act.setCreatedBy(Login.userId);
            act.setTimeFrom("00:00:00");
            act.setTimeTo("00:00:00");


            act.setPhysicianCode("" + physicianCode);

            act.setTerritoryCode("" + territoryCode);
            act.setLegalEntityId(legalEntityId);
            act.setDuration(0);
            act.setRating(0);
            act.setAccompanied(0);
            act.setObjectiveId(1);
            act.setPlanned(true);
            //get user data
            SharedPreferences sharedpreferences = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

            int userID = 0;

            // find user ID
            if (sharedpreferences.contains("userName")) {
                userID = sharedpreferences.getInt("userId", -1);
            }
            act.setActivityTeamId( teamdb.getByPersonId(userID).getId());
            act.setUserId(userID);
            try {
                act.setActivityCountryId(new CountryDao(this).getAll().get(0).getId());
                act.setCreatorId(p.getCreatedById());
                act.setActivityPhysicianId(p.getPhysicianId());
                act.setLineManagerId(new ReportToDao(this).getPositionOneByPerson("" + userID).get(0).getPersonId());
                act.setActivityRosterId(new RosterDao(this).getByPersonId(p.getPersonId()).getId());
                act.setAreaManagerId(new ReportToDao(this).getPositionFourByPerson("" + act.getLineManagerId()).get(0).getPersonId());
                act.setActivitySpecialityId(p.getDepartmentId());
                act.setApprovalStatus(0);
                act.setEndDate(p.getLastVisitDate());
                act.setLegalEntityId(p.getSiteId());
            }catch(Exception ex){

            }
            ActivityLink actVisit = new ActivityLink();
            actVisit.setPhysicianId(physicianId);
            actVisit.setActivityId(id);
            actVisit.setTypeId(1);


            //check in visits and call that have same date
            List<Activity2> ActArray = new ArrayList<>();
            // Only this physician's links are loaded, so the physician check in the loop below
            // always matches.
            List<ActivityLink> LinkArray = physicianVisitTable.getByPhysicianId(physicianId);

            for (int j = 0; j < LinkArray.size(); j++) {
                if (activityTable.getVoidActivityById(LinkArray.get(j).getActivityId()) != null && activityTable.getVoidActivityById(LinkArray.get(j).getActivityId()).getDate().equals(formatedStartDate)) {
                    ActArray.add(activityTable.getVoidActivityById(LinkArray.get(j).getActivityId()));
                }
            }

            // A save is blocked when a linked activity on the same date has the same visit type as
            // the new one.
            for (int i = 0; i < ActArray.size(); i++) {
                for (int j = 0; j < LinkArray.size(); j++) {
                    if (ActArray.get(i).getId() == LinkArray.get(j).getActivityId()) {
                        if ((ActArray.get(i).getVisitTypeId() == act.getVisitTypeId()) &&
                                (LinkArray.get(j).getPhysicianId() == actVisit.getPhysicianId())) {
                            if (ActArray.get(i).getDate().equals(act.getDate())) {
                                Toast.makeText(this, "can't add act", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                }

            }
            if (CoverageListAdapter.hasPendingSync) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Service Visit Purpose");

                NextCallObjectiveDao objectiveDao = new NextCallObjectiveDao(this);
                List<NextCallObjective> objectives = objectiveDao.getObjectivesAboveId44();

                CharSequence[] objectivesNames = new CharSequence[objectives.size()];
                for (int objective = 0; objective < objectives.size(); objective++) {
                    objectivesNames[objective] = objectives.get(objective).getDescription();
                }

                final List<NextCallObjective> tempObj = objectives;
                final int actObjective = act.getId();
                final ArrayList<Integer> checkedItems = new ArrayList<Integer>();

                builder.setSingleChoiceItems(objectivesNames, 0, new AccomplishWithPhysicianListener(this, tempObj, actObjective, checkedItems, act, actVisit));

                builder.show();
            } else {
                //add called physician
                boolean result = activityTable.insertActivity(act);
                Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + result);
                // Both results must be true for the success toast; a failed second insert leaves
                // the activity row in place.
                boolean result2 = physicianVisitTable.insertActivity(actVisit);

                if (result && result2) {
                    Toast.makeText(this, "Planned Successfully", Toast.LENGTH_LONG).show();
                }
            }

        }

    }

    /**
     * Stores the period and type, then shows dialog 999. Activity.showDialog creates that dialog
     * once through onCreateDialog and reuses it afterwards, so the picker date is read only the
     * first time.
     */
    public void showDatePicker(int period, int pendingTypeTmp) {
        this.pendingType = pendingTypeTmp;
        this.pendingId = period;
        showDialog(DATE_PICKER_DIALOG_ID);
    }


    /**
     * Parses the text with the first pattern and formats it with the second, both in the default
     * locale. A parse failure from either ParseException type is logged and returns "".
     */
    public String reformatDate(String currentFormat, String requiredFormat, String formattedDate) {
        SimpleDateFormat curFormater = DateFormatFactory.createDateFormat(currentFormat,
                Locale.getDefault());
        SimpleDateFormat requiredFormater = DateFormatFactory.createDateFormat(requiredFormat,
                Locale.getDefault());
        Date dateObj = null;
        String newDateStr = "";
        try {
            dateObj = curFormater.parse(formattedDate);


            newDateStr = requiredFormater.format(dateObj);

        } catch (ParseException eParseException) {
            Log.e("formateDateFromstring error", "ParseException - dateFormat");

        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return newDateStr;
    }

    public void refreshView() {
        // nothing to refresh on this page
    }

    /**
     * Plans a physician visit dated today, in the country's time zone. When no sync is pending it
     * saves the visit and opens MedRepActivity for that physician; otherwise it asks for an
     * objective first. It needs legalEntity, selectedPhysician and the state set by onMapReady.
     */
    public void scheduleVisit() {
        TeamDao teamdb = new TeamDao(this);
        String formatedStartDate = reformatDate("d-MM-yyyy", "dd-MM-yyyy", calendar.get(Calendar.YEAR) + "-"
                + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH));

        Calendar calendarnow = CalendarFactory.getCalendar(TimeZone
                .getTimeZone(AppUtils.getCountryTimeZone(this)));

        // Today's date as dd-MM-yyyy; it becomes the visit date and is the date the duplicate
        // check compares against.
        SimpleDateFormat createdDate = DateFormatFactory.createDateFormat("dd-MM-yyyy", Locale.getDefault());

        String createdDateStr = createdDate.format(calendarnow.getTime());

        int id = activityTable.getNextActivityId();

        List<Physician> allphysicians = new ArrayList<>();
        allphysicians.addAll(specialtyDao.getPhysiciansByLegalEntity(legalEntity.getId()));

        CoverageItem p = selectedPhysician;
        int physicianId = p.getPhysicianId();
        int legalEntityId = p.getLegalEntityId();
        LegalEntityDao le = new LegalEntityDao(this);
        // The legal entity is loaded here so it can be passed to MedRepActivity.
        LegalEntity legalEntityModel = le.getById(legalEntityId);
        Log.i("showCalender", "physicianId : " + physicianId + " physicianName : " + p.getPhysicianFirstName());

        Log.i("showCalender", "legalEntityId : " + legalEntityId);
        Calendar calendarnow2 = CalendarFactory.getCalendar(TimeZone
                .getTimeZone(AppUtils.getCountryTimeZone(this)));


        SimpleDateFormat createdDateFormat2 = DateFormatFactory.createDateFormat("hh:mm:ss");
        Date cdate2 = new Date();

        String startTimeStr = createdDateFormat2.format(calendarnow2.getTime());

        calendarnow2 = CalendarFactory.getCalendar(TimeZone
                .getTimeZone(AppUtils.getCountryTimeZone(this)));

        // Twelve minutes after now, as in addPlannedVisit; for example, 09:58:30 gives 10:10:30.
        long hours = calendarnow2.getTimeInMillis();
        Date endDate = new Date(hours + 12 * 60000);
        String endTimeStr = createdDateFormat2.format(endDate);


        Activity2 act = new Activity2();
        act.setId(id);// will be replaced by the server
        act.setGuid(UUID.randomUUID());
        act.setActive(true);
        // Activity type 3 marks a pending sync; otherwise physician visits get type 2.
        if (CoverageListAdapter.hasPendingSync) {
            act.setActType(3);
        } else if (!CoverageListAdapter.hasPendingSync) {
            act.setActType(2);
        }
        // The visit date is today's formatted date, not formatedStartDate.
        act.setDate(createdDateStr);

        try {
            act.setCycleId(cycle.getId());
        } catch (Exception ex) {
            Toast.makeText(this, "Can't add act. , Cycle ended", Toast.LENGTH_SHORT).show();
            return;
        }

        act.setDeleted(0);
        act.setSynced(0);
        act.setCreatedBy(Login.userId);
        act.setTimeFrom("00:00:00");
        act.setTimeTo("00:00:00");


        act.setPhysicianCode("" + physicianCode);

        act.setTerritoryCode("" + territoryCode);
        act.setLegalEntityId(legalEntityId);
        act.setDuration(0);
        act.setRating(0);
        act.setAccompanied(0);
        act.setObjectiveId(1);
        act.setPlanned(true);
        //get user data
        SharedPreferences sharedpreferences = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        int userID = 0;

        // find user ID
        if (sharedpreferences.contains("userName")) {
            userID = sharedpreferences.getInt("userId", -1);
        }
        act.setActivityTeamId(teamdb.getByPersonId(userID).getId());
        act.setUserId(userID);
        // As in addPlannedVisit, a failing lookup silently leaves the remaining fields unset.
        try {
            act.setActivityCountryId(new CountryDao(this).getAll().get(0).getId());
            act.setCreatorId(p.getCreatedById());
            act.setActivityPhysicianId(p.getPhysicianId());
            act.setLineManagerId(new ReportToDao(this).getPositionOneByPerson("" + userID).get(0).getPersonId());
            act.setActivityRosterId(new RosterDao(this).getByPersonId(p.getPersonId()).getId());
            act.setAreaManagerId(new ReportToDao(this).getPositionFourByPerson("" + act.getLineManagerId()).get(0).getPersonId());
            act.setActivitySpecialityId(p.getDepartmentId());
            act.setApprovalStatus(0);
            act.setEndDate(p.getLastVisitDate());
            act.setLegalEntityId(p.getSiteId());
        }catch(Exception ex){

        }
        ActivityLink actVisit = new ActivityLink();
        actVisit.setPhysicianId(physicianId);
        actVisit.setActivityId(id);
        actVisit.setTypeId(1);

        //check in visits and call that have same date
        List<Activity2> ActArray = new ArrayList<>();
        // Only this physician's links are scanned; any of them with an activity dated today and
        // the same visit type blocks the new one.
        List<ActivityLink> LinkArray = physicianVisitTable.getByPhysicianId(physicianId);

        for (int j = 0; j < LinkArray.size(); j++) {
            if (activityTable.getVoidActivityById(LinkArray.get(j).getActivityId()) != null && activityTable.getVoidActivityById(LinkArray.get(j).getActivityId()).getDate().equals(createdDateStr)) {
                ActArray.add(activityTable.getVoidActivityById(LinkArray.get(j).getActivityId()));
            }

        }

        for (int i = 0; i < ActArray.size(); i++) {
            for (int j = 0; j < LinkArray.size(); j++) {
                if (ActArray.get(i).getId() == LinkArray.get(j).getActivityId()) {
                    if ((ActArray.get(i).getVisitTypeId() == act.getVisitTypeId()) &&
                            (LinkArray.get(j).getPhysicianId() == actVisit.getPhysicianId())) {
                        if (ActArray.get(i).getDate().equals(act.getDate())) {
                            Toast.makeText(this, "can't add act", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

            }

        }

        // When a sync is pending, AccomplishWithPhysicianAndStatusListener gets the unsaved
        // activity and link, and nothing is inserted here.
        if (CoverageListAdapter.hasPendingSync) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Service Visit Purpose");

            NextCallObjectiveDao objectiveDao = new NextCallObjectiveDao(this);
            List<NextCallObjective> objectives = objectiveDao.getObjectivesAboveId44();

            CharSequence[] objectivesNames = new CharSequence[objectives.size()];
            for (int objective = 0; objective < objectives.size(); objective++) {
                objectivesNames[objective] = objectives.get(objective).getDescription();
            }

            final List<NextCallObjective> tempObj = objectives;
            final int actObjective = act.getId();
            final ArrayList<Integer> checkedItems = new ArrayList<Integer>();

            builder.setSingleChoiceItems(objectivesNames, 0, new AccomplishWithPhysicianAndStatusListener(this, tempObj, actObjective, checkedItems, act, actVisit));

            builder.show();
        } else {
            //add called physician
            boolean result = activityTable.insertActivity(act);
            Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + result);
            // The link insert's result is not checked; the call screen opens whatever the outcome.
            physicianVisitTable.insertActivity(actVisit);
            // startCall
            Physician physician = new PhysicianRepository(this).getPhysicianFrequencyById(physicianId);

            ArrayList<Physician> physicians = new ArrayList<>();
            physicians.add(physician);

            PhysicianList sentPhysicians = new PhysicianList();
            sentPhysicians.setPhysicians((List) physicians);

            Intent i = new Intent(this, MedRepActivity.class);
            i.putExtra("Physician", sentPhysicians);
            i.putExtra("LegalEntity", legalEntityModel);

            // MedRepActivity receives the activity just saved and the text "ViewOnMapPage" as the
            // calling page.
            i.putExtra("CallingActivityPage", "ViewOnMapPage");
            i.putExtra("Activity", act);

            startActivity(i);
        }

    }
}
