/*
 * Runs when the visit's action dialog is dismissed and, if owner.c has selection enabled, either
 * accomplishes an unsaved visit or offers to unsave a saved one. Accomplishing can be blocked by a
 * check that the visit's legal entity has GPS set, and may warn when the device is far from that
 * entity. It then stamps date, times and location, writes the visit through ActivityDatabase and
 * refreshes the host screen. State is shared through owner.c: its location fields, hostName and
 * visits are read and written, and the host lists are replaced.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Home2;
import com.GARVOVEL.pmgcrm_CRM.Home3;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ResidentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.ResidentActivity;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class VisitSaveDismissListener implements DialogInterface.OnDismissListener{

    final ActivityItemClickListener owner;
    final Activity2 visit;
    final List items;

    VisitSaveDismissListener(final ActivityItemClickListener owner, final Activity2 visit, final List items) {
        this.owner = owner;
        this.visit = visit;
        this.items = items;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // With selection disabled, the dismissal does nothing.
        if (owner.c.selectionEnabled ){
            //check if visit is accomplishable

            LegalEntity le = new LegalEntity();
            // le stays the freshly constructed LegalEntity unless the GPS-mandatory path below
            // loads one. The radius and distance steps later read it either way and fall back
            // through their catch blocks.
            if (visit.getSaved()==0) {
                // The team setting for the logged-in person decides this gate. With a value other
                // than 1, no legal entity is loaded and nothing here blocks the save.
                if (new TeamDao(owner.c.getContext())
                        .getByPersonId(AppUtils.getLoginSession(owner.c.getContext()).getId()).getIsLEGPSMandatory() == 1) {
                    //GET LEGal ENTITY

                    LegalEntityDao ledao = new LegalEntityDao(owner.c.getContext());
                    le = ledao.getById(owner.c.visits.get(owner.position).getLegalEntityId());

                    // For type 9, the entity is swapped for the one on the visit's first resident
                    // activity when that id is non-zero. An empty resident list or any lookup
                    // error is swallowed and keeps the type 9 entity.
                    if (le.getTypeId() == 9) {

                        int veevaId = 0;
                        try {
                            ResidentActivityDao residentDao = new ResidentActivityDao(owner.c.getContext());
                            List<ResidentActivity> residentActivities = residentDao.getByActivityId(visit.getId());
                            veevaId = residentActivities.get(0).getLegalEntityId();
                            if(veevaId != 0) {
                                le = ledao.getById(veevaId);
                            }
                        }catch (Exception x){}
                    }
                    // The GPS test applies only to entities that are not type 9 after the swap.
                    // Coordinates of exactly 0 and 0, or text that does not parse as a double,
                    // open the legal entity dialog and return before anything is saved.
                    if (le.getTypeId() != 9){
                        Location v = new Location("network");
                        try {
                            v.setLatitude(Double.parseDouble(le.getGpsLatitude()));
                            v.setLongitude(Double.parseDouble(le.getGpsLongitude()));
                            if (v.getLatitude() == 0 && v.getLongitude() == 0) {
                                AppUtils.showLegalEntityDialog(owner.c.getContext(), "Please set Legal Entity GPS first", le);
                                return;
                            }
                        } catch (Exception x) {
                            AppUtils.showLegalEntityDialog(owner.c.getContext(), "Please set Legal Entity GPS first", le);
                            return;
                        }
                    }
                }
            }

            if (visit.getSaved() == 0) {


                // A fresh fix overwrites the shared location fields. When there is none, the
                // strings from an earlier fix are used for the distance check and the saved GPS.
                owner.c.lastLocation = owner.c.locationProvider.getLocation();
                if(owner.c.lastLocation != null){
                    owner.c.latitudeText = owner.c.lastLocation.getLatitude()+"";
                    owner.c.longitudeText = owner.c.lastLocation.getLongitude()+"";
                    owner.c.locationText = owner.c.lastLocation.getAccuracy()+"";
                }
                // A missing or unparsable radius counts as 0.
                double radius = 0.0;
                try {
                    radius = Double.parseDouble(le.getRadius());
                }catch (Exception x){
                    radius = 0.0;
                }

                // Any failure here, such as unparsable coordinates or a null lastLocation when
                // getAccuracy is read, only skips the warning; the save continues.
                try {
                    double res2 = owner.c.distanceOutsideRadius(Double.parseDouble(owner.c.latitudeText),
                            Double.parseDouble(owner.c.longitudeText), Double.parseDouble(le.getGpsLatitude()), Double.parseDouble(le.getGpsLongitude()),
                            owner.c.lastLocation.getAccuracy(), radius);
                    // The warning shows when distanceOutsideRadius returns more than 200, for a
                    // GPS-mandatory team and a non-type-9 entity, and it never stops the save. The
                    // English locale fixes the decimal point, so 253.456 is shown as 253.46.
                    if (res2 >200) {
                        if (new TeamDao(owner.c.getContext())
                                .getByPersonId(AppUtils.getLoginSession(owner.c.getContext()).getId()).getIsLEGPSMandatory() == 1)
                        if (le.getTypeId() != 9) {
                            AppUtils.showMessage(owner.c.getContext(), "This may be considered a false visit, distance between " +
                                    "L.E. and activity is " + new DecimalFormat("##.##", new DecimalFormatSymbols(new Locale("en"))).
                                    format(res2) + " meters,  recheck the L.E GPS coordinates on the map and GPS accuracy in your current area", "Warning");
                        }
                    }
                }catch (Exception x) {}



                Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
                SimpleDateFormat sdf = DateFormatFactory.createDateFormat("HH:mm:ss");
                String startTime = sdf.format(cal.getTime());
                // end time is 12 minutes after the start
                long timeSum = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTimeInMillis() + 720000;
                // Only HH:mm:ss is kept, so a start of 23:50:00 gives an end of 00:02:00.
                String endTime = sdf.format(new Date(timeSum));


                visit.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(cal.getTime()));

                String planDate = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(cal.getTime());

                // The final date is whatever formatDate returns for the dd-MM-yyyy string with the
                // patterns d-MM-yyyy and dd-MM-yyyy; the date set just before is overwritten.
                String properformatplan = new Targeted_Visit_PlanningActivity().formatDate("d-MM-yyyy", "dd-MM-yyyy", planDate);

                visit.setDate(properformatplan);

                // The unsaved branch stores times and GPS as well as the flags; the other branch
                // sets only the accomplished, planned and submitted flags.
                if (visit.getSaved() == 0){
                    visit.setAccomplished(1);
                    visit.setIsSubmitted(1);
                    visit.setPlannedFlag(0);
                    visit.setTimeFrom(startTime);
                    visit.setTimeTo(endTime);
                    visit.setGpsLatitude(owner.c.latitudeText);
                    visit.setGpsLongitude(owner.c.longitudeText);
                    visit.setGpsAccuracy(owner.c.locationText);
                }
                else{
                    visit.setAccomplished(1);
                    visit.setPlannedFlag(0);
                    visit.setIsSubmitted(1);
                }
                ActivityDatabase dao = new ActivityDatabase(owner.c.getContext());



                boolean result = dao.updateActivity(visit);
                Log.v("MedRepAct-SaveAct","UpdateActivity res = "+result);
                // Only a successful write marks the row at owner.position as saved and gives it
                // the start time. The host refresh and broadcasts below run even when the write
                // fails.
                if (result) {
                    Toast.makeText(owner.c.getContext(), "Done",Toast.LENGTH_LONG).show();
                    ((VisitItem) items.get(owner.position)).setSaved(1);
                    ((VisitItem) items.get(owner.position)).setTimeFrom(startTime);
                }

                // At most one host block matches hostName. Each one hands items back to its
                // screen, reattaches the adapter and sends UPDATEALERTS locally, ignoring
                // broadcast errors.
                if (owner.c.hostName.equals("Home")) {
                    ((Home) owner.c.context).todayFtfItems = (ArrayList) items;
                    ((Home) owner.c.context).todayListView.setAdapter(((Home) owner.c.context).todayAdapter);
                    ((Home) owner.c.context).todayAdapter.notifyDataSetChanged();
                    try {
                        LocalBroadcastManager.getInstance(owner.c.getContext())
                                .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                    } catch (Exception x) {

                    }
                }
                if (owner.c.hostName.equals("Home2")) {

                    Home2.todayVisits = (ArrayList<VisitItem>) items;

                    Home2.todayVisitList.setAdapter(Home2.todayVisitAdapter);

                    try {
                        LocalBroadcastManager.getInstance(owner.c.getContext())
                                .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                    } catch (Exception x) {

                    }
                }

                if (owner.c.hostName.equals("Home3")) {
                    Home3.visitItems = (ArrayList<VisitItem>) items;
                    Home3.todayVisitList.setAdapter(Home3.activityAdapter);
                    try {
                        LocalBroadcastManager.getInstance(owner.c.getContext())
                                .sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                    } catch (Exception x) {

                    }
                }

            }
            else if (visit.getSaved() == 1){

                // A saved visit is not changed here. The prompt names the activity from the list
                // row, Yes hands the visit to UnsaveConfirmListener, and No only closes the
                // prompt.
                Activity2 sVisit = visit;
                AlertDialog.Builder b = new AlertDialog.Builder(owner.c.getContext());
                b.setTitle("Unsave Activity");
                b.setMessage("Do you want to Unsave Activity (" + ((VisitItem) items.get(owner.position)).
                        getActivityName() + ")  ?");
                b.setPositiveButton("Yes",
                        new UnsaveConfirmListener(this, sVisit));
                b.setNegativeButton("No Thanks", new CancelDialogListener2(this));

                AlertDialog alert = b.create();
                // DialogUtils shows the prompt with the host context; the unsave itself happens
                // only in the Yes handler.
                DialogUtils.showDialog(alert, owner.c.context);



            }
            else if (visit.getStatusCode() == 1){
            }
        }
    }
}
