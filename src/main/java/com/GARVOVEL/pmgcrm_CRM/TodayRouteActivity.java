/*
 * Map screen showing today's visit activities as coloured pins. onCreate inflates the layout into
 * the drawer and requests the map asynchronously. onMapReady then checks location permission,
 * turns on the my-location layer and loads today's visits by the country-zone date. It gives each
 * visit a title and subtitle from its physician or department and adds a pin for visits created
 * with flag 1 or accomplished. The cluster callbacks only return defaults, and the nested renderer
 * draws a cluster only when two of its items share a legal entity, caching one icon per size
 * bucket.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.Department;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianMarker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

public class TodayRouteActivity extends BaseActivity implements OnMapReadyCallback, ClusterManager.OnClusterClickListener<PhysicianMarker>, ClusterManager.OnClusterInfoWindowClickListener<PhysicianMarker>, ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterItemInfoWindowClickListener {
    private GoogleMap map;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_today_route, null, false);

        // Index 0 puts this content below the drawer's other children, so the navigation drawer is
        // drawn over it.
        mDrawerLayout.addView(activityView, 0);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync calls onMapReady once the map exists, and all map work is done there.
        mapFragment.getMapAsync(this);
    }

    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // If neither location permission is granted, the method returns before loading visits, so
        // the map stays empty. setMyLocationEnabled would throw a SecurityException without a
        // permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        map.setMyLocationEnabled(true);

        try {
            // getMyLocation can be null right after the layer is enabled. The resulting exception
            // is swallowed, and the marker loop moves the camera instead.
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()), 15.0F));
        } catch (Exception e) {
        }

        ActivityDao activityDao = new ActivityDao(this);
        // Visit dates are matched as dd-MM-yyyy text. For example, day 7 of month 3 formats as
        // "07-03-" followed by the four-digit year.
        SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this)));
        String startDate = simpleDateFormat.format(today.getTime());

        ActivityDatabase activityTable = new ActivityDatabase(this);
        // The day is taken in the country's zone, so near midnight it can differ from the device's
        // own date.
        List<Activity2> activities = activityTable.getVisitActivitiesForDate(startDate);

        ArrayList<LegalEntity> locations = new ArrayList<LegalEntity>();

        PhysicianMarker offsetItem;
        LegalEntity legalEntity;

        new ArrayList<>();
        // Each visit triggers its own DAO lookups, so the work grows with the number of visits
        // today.
        for (Activity2 activity : activities) {
            legalEntity = new LegalEntityDao(this).getById(activity.getLegalEntityId());
            // The entity is added before the filter below, so locations also holds skipped visits
            // and may hold nulls.
            locations.add(legalEntity);
            // The marker names the visited physician and the physician's speciality; a department
            // visit names the legal entity and the department's speciality, as Home's today list.
            Physician physician = new PhysicianRepository(this).getPhysicianByActivity(activity.getId());
            // A physician visit uses the physician's first name and speciality. Otherwise a
            // department visit uses the entity name and the department speciality's description.
            if (physician != null) {
                activity.setTitle(physician.getFirstName());
                activity.setSubtitle(physician.getSpeciality());
            } else {
                Department department = new DepartmentDao(this).findDepartmentByActivity(activity.getId());
                // If neither lookup applies, the title and subtitle keep the values loaded with
                // the activity.
                if (department != null && legalEntity != null) {
                    activity.setTitle(legalEntity.getName());
                    activity.setSubtitle(new SpecialityDao(this).getById(department.getSpecialityId()).getDescription());
                }
            }
            // Only visits with createdBy 1 or accomplished 1 get a pin. For example, createdBy 0
            // with accomplished 0 is skipped, while createdBy 0 with accomplished 1 is drawn.
            if (activity.getCreatedBy() != 1 && activity.getAccomplished() != 1) {
                continue;
            }

            // The activity's own position wins; the legal entity's position is used only when the activity has none
            if (activity.getGpsLatitude() != null) {
                // Empty text and the literal "null" both mean no position. Such a visit gets no
                // pin, and the entity's position is not tried because the else branch only runs
                // when the latitude is null.
                if (!activity.getGpsLatitude().equals("") && !activity.getGpsLatitude().equals("null")) {
                    LatLng latLng = new LatLng(Double.parseDouble(activity.getGpsLatitude()), Double.parseDouble(activity.getGpsLongitude()));

                    MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                            .title(activity.getTitle() + "\n" + activity.getSubtitle());

                    if (activity.getCreatedBy() == 1) {
                        // Hue 60 gives a yellow pin for visits created with flag 1.
                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(60.0F));
                    }

                    // This check runs second, so an accomplished visit is green (hue 120) even
                    // when createdBy is also 1.
                    if (activity.getAccomplished() == 1) {
                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(120.0F));
                    }

                    map.addMarker(markerOptions);

                    offsetItem = new PhysicianMarker(latLng.latitude, latLng.longitude, activity.getLegalEntityId());

                    // The camera is recentred on each new pin without changing zoom, so it ends on
                    // the last pin placed.
                    map.moveCamera(CameraUpdateFactory.newLatLng(markerOptions.getPosition()));
                }

            } else if (legalEntity != null && legalEntity.getGpsLatitude() != null && !legalEntity.getGpsLatitude().equals("") && !legalEntity.getGpsLatitude().equals("null")) {

                LatLng latLng = new LatLng(Double.parseDouble(legalEntity.getGpsLatitude()), Double.parseDouble(legalEntity.getGpsLongitude()));

                MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                        .title(activity.getTitle() + "\n" + activity.getSubtitle() + "\n" + legalEntity.getName());

                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0F));

                map.addMarker(markerOptions);
                offsetItem = new PhysicianMarker(latLng.latitude, latLng.longitude, legalEntity.getId());

                map.moveCamera(CameraUpdateFactory.newLatLng(markerOptions.getPosition()));
            }
        }
    }

    public boolean onClusterItemClick(ClusterItem item) {
        // The cast requires every item in the cluster manager to be a PhysicianMarker.
        return this.handleClusterItemClick((PhysicianMarker) item);
    }

    public void onClusterItemInfoWindowClick(ClusterItem item) {
        this.handleClusterItemInfoWindowClick((PhysicianMarker) item);
    }
    
    public boolean onClusterClick(Cluster<PhysicianMarker> cluster)
    {
        // Returning false leaves the click unconsumed, so the default marker handling runs.
        return false;
    }

    public void onClusterInfoWindowClick(Cluster<PhysicianMarker> cluster)
    {
        return;
    }

    public boolean handleClusterItemClick(PhysicianMarker item)
    {
        // As with cluster clicks, false keeps the default behaviour for a single item.
        return false;
    }

    public void handleClusterItemInfoWindowClick(PhysicianMarker item)
    {
        return;
    }

    /**
     * Draws clusters as a numbered dot whose colour depends on the size bucket. The icon
     * generator's background contains dotDrawable, which is recoloured before each new icon is
     * made. Single items are left to prepareItemOptions.
     */
    private class ClusterItemRenderer extends DefaultClusterRenderer<PhysicianMarker> {

        private final IconGenerator iconGenerator;

        private ShapeDrawable dotDrawable;

        /**
         * Icons are cached per bucket, so each bucket's bitmap is generated only once.
         */
        private SparseArray<BitmapDescriptor> bucketIcons = new SparseArray();

        protected void onBeforeClusterItemRendered(PhysicianMarker item, MarkerOptions markerOptions)
        {
            prepareItemOptions(item, markerOptions);
        }

        private LayerDrawable createClusterBackground() {
            this.dotDrawable = new ShapeDrawable(new OvalShape());
            ShapeDrawable outline = new ShapeDrawable(new OvalShape());
            outline.getPaint().setColor(-2130706433);
            // Layer 0 is the outline and layer 1 is the dot, which the inset below shrinks so the
            // outline shows as a ring.
            LayerDrawable background = new LayerDrawable(new Drawable[]{outline, this.dotDrawable});
            // This is 3dp in pixels. For example, density 2.0 gives a 6 px inset on each side.
            int density = (int) (TodayRouteActivity.this.getApplicationContext().getResources().getDisplayMetrics().density * 3.0F);
            background.setLayerInset(1, density, density, density, density);
            return background;
        }

        private SquareTextView createClusterTextView(Context context) {
            SquareTextView clusterTextView = new SquareTextView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clusterTextView.setLayoutParams(layoutParams);
            // IconGenerator looks up the amu_text id to place the cluster text.
            clusterTextView.setId(R.id.amu_text);
            // This converts 12dp to pixels. For example, density 3.0 gives 36 px of padding.
            int twelveDpi = (int) (TodayRouteActivity.this.getApplicationContext().getResources().getDisplayMetrics().density * 12.0F);
            clusterTextView.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);
            return clusterTextView;
        }

        public ClusterItemRenderer(GoogleMap map, ClusterManager<PhysicianMarker> clusterManager, Context context) {
            super(context, map, clusterManager);
            this.iconGenerator = new IconGenerator(context);
            // The content view is set before the text appearance, which is applied to that view's
            // amu_text child.
            this.iconGenerator.setContentView(this.createClusterTextView(context));
            this.iconGenerator.setTextAppearance(R.style.amu_ClusterIcon_TextAppearance);
            this.iconGenerator.setBackground(this.createClusterBackground());
        }

        protected void prepareItemOptions(PhysicianMarker item, MarkerOptions markerOptions)
        {
            return;
        }

        protected void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
            // getBucket rounds the cluster size, so clusters of similar size share one cached
            // icon.
            int bucket = this.getBucket(cluster);
            BitmapDescriptor descriptor = this.bucketIcons.get(bucket);
            if(descriptor == null) {
                // Recolouring affects only the icon made next. Cached icons keep the colour they
                // were drawn with.
                this.dotDrawable.getPaint().setColor(this.getColor(bucket));
                descriptor = BitmapDescriptorFactory.fromBitmap(this.iconGenerator.makeIcon(this.getClusterText(bucket)));
                this.bucketIcons.put(bucket, descriptor);
            }

            Collection<PhysicianMarker> items;
            items = cluster.getItems();
            // The bucket icon is applied only when two distinct items share a legal entity, the
            // same test as shouldRenderAsCluster. Otherwise the options keep their existing icon.
            for (PhysicianMarker parentItem : items) {
                for (PhysicianMarker childItem : (Collection<PhysicianMarker>) cluster.getItems()) {
                    if (childItem.equals(parentItem) || parentItem.getLegalEntityId() != childItem.getLegalEntityId()) {
                        continue;
                    }
                    markerOptions.icon(descriptor);
                    break;
                }
            }
        }

        // Clusters only when two different items share the same legal entity
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            Collection<PhysicianMarker> items;
            // For example, items with entity ids 4, 7 and 4 return true at the second 4, while ids
            // 4 and 7 alone return false.
            items = cluster.getItems();
            for (PhysicianMarker parentItem : items) {
                for (PhysicianMarker childItem : items) {
                    if (childItem.equals(parentItem) || parentItem.getLegalEntityId() != childItem.getLegalEntityId()) {
                        continue;
                    }
                    return true;
                }
            }

            return false;
        }

        public int getMinClusterSize() {
            return 2;
        }
    }
}
