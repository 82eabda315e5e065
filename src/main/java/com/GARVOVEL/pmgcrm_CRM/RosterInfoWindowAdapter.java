/*
 * Supplies the content of map marker info windows by looking up the legal entity at the tapped
 * marker's position. getInfoWindow returns null, so the map keeps its default frame and takes the
 * inner view from getInfoContents. For a known entity, the view shows its name, its address and
 * the names of its covered physicians. Those physicians are loaded through the host activity, and
 * the host's physicians list and selected physician are replaced as a side effect. A marker with
 * no matching entity is labelled as the roster center.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

class RosterInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final ViewOnMapActivity activity;
    final ViewOnMapActivity.RosterAdapter adapter;
    private CoverageItem selectedPhysician;


    RosterInfoWindowAdapter(ViewOnMapActivity activity, ViewOnMapActivity.RosterAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public View getInfoContents(Marker marker) {
        // A new view is inflated on every call, so the text below reflects the data at the moment
        // the window opens.
        View v = activity.getLayoutInflater().inflate(R.layout.map_marker_rowstyle, null);
        LatLng latLng = marker.getPosition();
        // The lookup uses the marker's exact coordinates. A null result selects the roster-center
        // text below.
        LegalEntity destination = activity.legalEntityDao.getByLocation(latLng);

        TextView title = (TextView) v.findViewById(R.id.title);
        TextView snippet = (TextView) v.findViewById(R.id.snippet);
        TextView PhysiciansList = (TextView) v.findViewById(R.id.tvPhysiciansNames);

        TextView afficlass = (TextView) v.findViewById(R.id.afficlass);
        TextView affivalue = (TextView) v.findViewById(R.id.affivalue);
        TextView affinextcalobj = (TextView) v.findViewById(R.id.affinextcalobj);
        TextView affilastvisitdate = (TextView) v.findViewById(R.id.affilastvisitdate);

        Button plan = (Button) v.findViewById(R.id.plann_activity_map);
        Button add = (Button) v.findViewById(R.id.add_activity_map);

        plan.setEnabled(true);
        plan.setEnabled(true);
        // The class, value, objective and last-visit rows and both buttons start hidden, and
        // nothing later in this method makes them visible.
        afficlass.setVisibility(View.GONE);
        affivalue.setVisibility(View.GONE);
        affinextcalobj.setVisibility(View.GONE);
        affilastvisitdate.setVisibility(View.GONE);
        plan.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        if (destination != null) {
            title.setText("" + destination.getName());
            // The three parts are joined with no separator, so "A", "B" and "C" display as "ABC".
            snippet.setText(destination.getAddress1() + destination.getDistrict()+ destination.getCity());
            // This overwrites the host activity's physicians list, so any later reader of that
            // field sees this entity's physicians.
            activity.physicians = activity.loadPhysicians(destination.getId());

            StringBuilder phys = new StringBuilder();

            new ArrayList<>();
            for (CoverageItem physician : activity.physicians) {
                // After the loop, the host's selectedPhysician is the last physician listed. An
                // empty list leaves it as it was.
                activity.selectedPhysician = physician;
                phys.append(physician.getPhysicianFirstName() + " " + physician.getPhysicianSecondName() + "\n");
                // The class and value texts are replaced on each pass, so only the last
                // physician's values remain.
                afficlass.setText("Class: " + physician.getPhysicianClass() + " " );
                affivalue.setText("Physician Value: " + physician.getPhysicianValue() + " ");
                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, this.adapter.getPhysicians());
                // The text is reset to the growing builder each pass, so it ends with every
                // physician on its own line. With no physicians, the field keeps its layout text.
                PhysiciansList.setText(phys.toString());
            }
        } else {
            title.setText("Roster Center");
            snippet.setText("My Roster Center is Here");
            PhysiciansList.setText(" ");
        }


        return v;
    }

    public View getInfoWindow(Marker marker) {
        return null;
    }
}
