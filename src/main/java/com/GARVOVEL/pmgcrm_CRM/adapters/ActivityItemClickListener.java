/*
 * Handles a tap on one of today's visits. It copies the host screen's visit list, loads the
 * matching activity, and stops if that activity is already in the stored sync bundle or has a sync
 * pending. Otherwise it builds a details dialog with a physician name field and legal entity and
 * speciality pickers, and wires SaveVisitClickListener to it. Then, depending on the legal entity
 * type and the activity's saved flag, it takes one of four paths: show that dialog; check GPS and
 * save the visit with a twelve-minute window; ask for a supervisor password on coaching visits; or
 * offer to unsave. After a save it writes the item list back to the host and broadcasts an alerts
 * update.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Home2;
import com.GARVOVEL.pmgcrm_CRM.Home3;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ReportToDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ResidentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.CoachingPlan;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.ResidentActivity;
import com.GARVOVEL.pmgcrm_CRM.model.Speciality;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Click handler for one row of TodayVisitAdapter. position indexes both the host screen's visit
 * list and c.visits, so the two lists must hold the same visits in the same order.
 */
class ActivityItemClickListener implements View.OnClickListener{
    /**
     * Index into both the copied host list (items) and c.visits, and read again by
     * NoShowClickListener through this object.
     */
    int position;
    TodayVisitAdapter c;
    /**
     * Row item passed in by the adapter; SaveVisitClickListener takes the ResidentActivity's
     * activity id from it.
     */
    VisitItem activity;
    ActivityItemClickListener(TodayVisitAdapter c, int position, VisitItem activity ){
      this.c = c;
        this.position = position;
        this.activity = activity;

    }
    @Override
    public void onClick(View v) {

         // The list is filled from whichever host matches c.hostName. The three checks are
         // separate ifs, so a name matching none leaves it empty. It holds the host's VisitItem
         // objects, so changing an item here also changes the host's row.
         List items = new ArrayList();

        if(c.hostName.equals("Home")){
            items.addAll(((Home)c.context).todayFtfItems);
        }
        if (c.hostName.equals("Home2")){
            items.addAll(Home2.todayVisits);
        }
        if (c.hostName.equals("Home3")){
            items.addAll(Home3.visitItems);
        }

        // The activity is looked up by the id of the item at position in the copied list, not by
        // the id of the activity field.
        Activity2 selectedActivity = new ActivityDatabase(c.getContext()).getVoidActivityById(((VisitItem)items.get(position)).getId());
        SharedPreferences prefs = c.getContext().getSharedPreferences(
                "settings", c.getContext().MODE_PRIVATE);
        Gson gson = new GsonBuilder().create();
        DataBundle compareBundle;
        // "list" holds the sync bundle as JSON. A missing key gives null, which Gson turns into a
        // null bundle, and any parse error is logged and also treated as null.
        String compareListBux = prefs.getString("list", null);
        try {
            compareBundle = gson.fromJson(compareListBux, DataBundle.class);
        } catch(Exception e) {
            Crashlytics.logException(e);
            compareBundle = null;
        }
        // The shared static status in MyService is overwritten with this freshly read bundle on
        // every tap.
        MyService.syncStatus = compareBundle;

        // activities already in the stored sync list are not opened
        if (MyService.syncStatus != null) {
            for (Activity2 temp : MyService.syncStatus.activities) {
                if (selectedActivity.getGuid().equals(temp.getGuid())) {
                    return;
                }
            }
        }

        // Any non-zero syncPending value blocks opening, not only 1.
        if (selectedActivity.getSyncPending() != 0) {
            return;
        }

        // The dialog is only shown on the type-9 unsaved path. On the other paths it is still
        // built, so the dismiss listener at the end has something to attach to.
        final Dialog visitDetailsDialog;
        visitDetailsDialog = new Dialog(c.context);
        visitDetailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        visitDetailsDialog.setCanceledOnTouchOutside(true);
        visitDetailsDialog.setCancelable(true);

        LayoutInflater layoutInflater = (LayoutInflater) c.context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = layoutInflater.inflate(R.layout.residentactivitydatalayout, null);

        visitDetailsDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Resources resources = c.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        double dwidth = metrics.widthPixels;
        double dheight = metrics.heightPixels;

        final EditText physicianName = (EditText)popUpView.findViewById(R.id.editText_physicianname);
        final EditText legalEntity = (EditText)popUpView.findViewById(R.id.editText_legalentity);
        final EditText speciality = (EditText)popUpView.findViewById(R.id.editText_speciality);

        final Spinner legalEntityPicker = (Spinner)popUpView.findViewById(R.id.spinner_legalentity);
        final Spinner specialityPicker = (Spinner)popUpView.findViewById(R.id.spinner_speciality);

        final List<Speciality> specialitiesList = new SpecialityDao(c.getContext()).getAll();
        // The dialog is sized from the screen: for example, 1080 by 1920 pixels gives a width of
        // 648 and a height of 960.
        int height = (int) (dheight*0.5);
        final List<LegalEntity> legalEntityList = new LegalEntityDao(c.getContext()).getMedicalFacilities();

        final List spinnerArray =  new ArrayList();
        int width = (int) (dwidth*0.6);

        List<String> legalEntities = new ArrayList<String>();
        // Descriptions are added in the same order as specialitiesList, so a spinner position maps
        // straight back to the list index SaveVisitClickListener reads.
        for(Speciality s : specialitiesList){

            spinnerArray.add(s.getDescription());
        }

        for(LegalEntity le2: legalEntityList){
            legalEntities.add(le2.getName());
        }

        ArrayAdapter<String> spinas  = new ArrayAdapter<String>(c.getContext(), android.R.layout.simple_list_item_1, legalEntities);
        legalEntityPicker.setAdapter(spinas);

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(c.getContext(), android.R.layout.simple_list_item_1, spinnerArray);

        specialityPicker.setAdapter(adapter);

        int legalEntityDefault = 0;

        int specialityDefault = 0;

        // Both pickers default to the first entry whose name contains "resident", ignoring case,
        // or to 0 if none does. For example, ["City Hospital", "Resident Clinic"] selects 1.
        for(int i = 0; i <= legalEntities.size()-1; i++){

            if(legalEntities.get(i).toLowerCase().contains("resident")){
                legalEntityDefault = i;
                break;
            }
        }
        for(int i = 0; i <= spinnerArray.size()-1; i++){
            if(((String)spinnerArray.get(i)).toLowerCase().contains("resident")){
                specialityDefault = i;
                break;
            }
        }

        legalEntityPicker.setSelection(legalEntityDefault);
        specialityPicker.setSelection(specialityDefault);


        // A stored resident record overrides the keyword defaults. If the activity has no record,
        // get(0) throws and the empty catch keeps the keyword selections.
        try {
           List<ResidentActivity> raList = new ResidentActivityDao(c.getContext()).getByActivityId(selectedActivity.getId());
           ResidentActivity ra = raList.get(0);
           if(ra != null){
               physicianName.setText(ra.getPhysicianName());
              for(int i = 0; i <= legalEntityList.size() - 1; i++){
                  if(legalEntityList.get(i).getId() == ra.getLegalEntityId()){
                      legalEntityDefault = i;
                      break;
                  }
              }

               for(int i = 0; i <= specialitiesList.size()-1; i++){
                   if(specialitiesList.get(i).getId() == ra.getSpecialityId()){
                       specialityDefault = i;
                       break;
                   }
               }

               legalEntityPicker.setSelection(legalEntityDefault);
               specialityPicker.setSelection(specialityDefault);
           }
        }catch (Exception e){

        }

        final Button save = (Button) popUpView.findViewById(R.id.button_submit);

        // An accomplished activity is shown read-only, with the save button removed.
        if(selectedActivity.getAccomplished() == 1){
            physicianName.setEnabled(false);
            legalEntityPicker.setEnabled(false);
            specialityPicker.setEnabled(false);
            save.setEnabled(false);
            save.setVisibility(View.GONE);
        }

        // Once saved, only the legal entity is locked; the physician name and speciality stay
        // editable.
        if(selectedActivity.getSaved() == 1){

            legalEntityPicker.setEnabled(false);
        }

        // Row selection stays off until SaveVisitClickListener turns it back on after a valid
        // save.
        c.selectionEnabled = false;

        SaveVisitClickListener b = new SaveVisitClickListener(this, physicianName, legalEntityPicker, specialityPicker, legalEntityList, specialitiesList, visitDetailsDialog);

        save.setOnClickListener(b);


        visitDetailsDialog.setContentView(popUpView);

        // The window size is set after the content view, using the 60 percent width and 50 percent
        // height computed above.
        visitDetailsDialog.getWindow().setLayout(width, height);
        String timeText;
        String endTimeText;

        // The legal entity comes from c.visits at the same position as items.
        LegalEntity activityLegal = new LegalEntityDao(c.getContext()).getById(c.visits.get(position).getLegalEntityId());

        // For a type-9 entity on an unsaved activity, only the details dialog is shown; the GPS
        // check and save steps are skipped.
        if (activityLegal.getTypeId() == 9 && selectedActivity.getSaved() == 0){

            try {

                DialogUtils.showDialog(visitDetailsDialog, c.context);
            } catch (Exception e) {
            }

        }else {
            // The GPS precondition applies only to unsaved activities, and only when the logged-in
            // person's team has isLEGPSMandatory equal to 1.
            if(selectedActivity.getSaved() == 0 && new TeamDao(c.getContext()).getByPersonId(AppUtils.getLoginSession(c.getContext()).getId()).getIsLEGPSMandatory() == 1){
                activityLegal = new LegalEntityDao(c.getContext()).getById(c.visits.get(position).getLegalEntityId());

                // For a type-9 entity, the resident record's legal entity is used instead when its
                // id is non-zero. Lookup errors are ignored.
                if(activityLegal.getTypeId() == 9){
                    try {
                       List<ResidentActivity> ras = new ResidentActivityDao(c.getContext()).getByActivityId(selectedActivity.getId());

                        if(ras.get(0).getLegalEntityId() != 0){
                            activityLegal = new LegalEntityDao(c.getContext()).getById(ras.get(0).getLegalEntityId());
                        }

                    }catch (Exception e){

                    }

                }

                // A non-type-9 entity needs parseable coordinates other than (0, 0). Otherwise the
                // entity dialog opens and the method returns before saving and before the dismiss
                // listener is attached.
                if(activityLegal.getTypeId() != 9){

                    Location savedLocation = new Location("network");

                    try {
                        savedLocation.setLatitude(Double.parseDouble(activityLegal.getGpsLatitude()));
                        savedLocation.setLongitude(Double.parseDouble(activityLegal.getGpsLongitude()));
                        if(savedLocation.getLatitude() == 0 && savedLocation.getLongitude() == 0){
                            AppUtils.showLegalEntityDialog(c.getContext(), "Please set Legal Entity GPS first", activityLegal);
                            return;
                        }
                    } catch (Exception e){
                        AppUtils.showLegalEntityDialog(c.getContext(), "Please set Legal Entity GPS first", activityLegal);
                        return;
                    }

                }
            }

            if(selectedActivity.getSaved() == 0){
                //get location
                c.lastLocation = c.locationProvider.getLocation();
                // With no fix, latitudeText, longitudeText and locationText keep whatever values c
                // held from earlier taps.
                if(c.lastLocation != null){

                    c.latitudeText = "" + c.lastLocation.getLatitude();
                    c.longitudeText = "" + c.lastLocation.getLongitude();
                    c.locationText = "" + c.lastLocation.getAccuracy();

                }
                // An unparseable entity radius falls back to 0.
                double radius = 0;
                try {
                    radius = Double.parseDouble(activityLegal.getRadius());
                }catch (Exception e){

                }
                // Any parse failure or missing fix skips the warning silently. When it does show,
                // the warning does not stop the save below. Example: a distance of 250.456 is
                // shown as "250.46"; the English symbols keep '.' as the decimal separator.
                try{
                    double distance = c.distanceOutsideRadius(Double.parseDouble(c.latitudeText), Double.parseDouble(c.longitudeText), Double.parseDouble(activityLegal.getGpsLatitude()), Double.parseDouble(activityLegal.getGpsLongitude()), c.lastLocation.getAccuracy(), radius);
                    if(distance > 200 && new TeamDao(c.getContext()).getByPersonId(AppUtils.getLoginSession(c.getContext()).getId()).getIsLEGPSMandatory() == 1 && activityLegal.getTypeId() != 9){
                        DecimalFormat df = new DecimalFormat("##.##",new DecimalFormatSymbols(new Locale("en")));
                        AppUtils.showMessage(c.getContext(), "This may be considered a false visit, distance between L.E. and activity is " + df.format(distance) + " meters,  recheck the L.E GPS coordinates on the map and GPS accuracy in your current area", "Warning");
                    }
                }catch (Exception e){

                }
                // Times use the country time zone from AppUtils. For example, a start of 09:00:00
                // gives an end of 09:12:00, since 12 * 60 * 1000 = 720000 ms.
                Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
                SimpleDateFormat timeFormatter = DateFormatFactory.createDateFormat("HH:mm:ss");
                timeText = timeFormatter.format(cal.getTime());
                // end time is twelve minutes after the start time
                final long startTime = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTimeInMillis();
                final long endTime = startTime + (12 * 60 * 1000);
                Date date2 = new Date(endTime);
                endTimeText = timeFormatter.format(date2);
                // This first date is replaced below by the value returned from
                // Targeted_Visit_PlanningActivity.formatDate.
                selectedActivity.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(cal.getTime()));
                String date = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(cal.getTime());
                Targeted_Visit_PlanningActivity temp = new Targeted_Visit_PlanningActivity();
                date = temp.formatDate("d-MM-yyyy", "dd-MM-yyyy", date);
                selectedActivity.setDate(date);

                // A non-zero actType with coaching flag 1 goes through the supervisor password
                // dialog; every other case saves directly.
                if(selectedActivity.getActType() != 0 ){
                    if (selectedActivity.getCoachingFlag() == 1 && selectedActivity.getSaved() == 0 && selectedActivity.getAccomplished() == 0){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(c.context);
                        builder.setTitle("This is a Planned Coaching Visit, Ask your supervisor to enter his password for confirmation: ");

                        // The supervisor is the person of the first record returned by ReportToDao
                        // for the activity's plan id, passed as a string.
                        LoginResult lr = new PersonDao(SBPApplicationClass.getAppContext()). getPersonById(new ReportToDao(SBPApplicationClass.getAppContext()).getPositionOneByPerson("" + selectedActivity.getPlanId()).get(0).getPersonId());

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        final EditText pwdInput = new EditText(c.context);
                        pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pwdInput.setLayoutParams(lp);

                        pwdInput.setVisibility(View.VISIBLE);

                        // Confirm's own listener does nothing. The password field, the supervisor
                        // and the save data go to PasswordDialogShowListener2 through the show
                        // listener.
                        builder.setPositiveButton("Confirm", new ConfirmClickListener(this));
                        builder.setNeutralButton("Cancel", new CancelClickListener(this));
                        // The no-show button saves the visit with visit status 3 (see
                        // NoShowClickListener).
                        builder.setNegativeButton("Supervisor Didn't show up", new NoShowClickListener(this, selectedActivity, timeText, endTimeText, items));

                        builder.setView(pwdInput);
                        // The dialog cannot be cancelled by back or an outside tap, so one of the
                        // three buttons must be chosen.
                        builder.setCancelable(false);

                        final AlertDialog dialog = builder.create();

                        final Activity2 finalActivity = selectedActivity;
                        final List finalItems = items;
                        final String finalTimeText = timeText;
                        final String finalEndTimeText = endTimeText;
                        dialog.setOnShowListener(new PasswordDialogShowListener2(this, dialog, pwdInput, lr, finalActivity, finalTimeText, finalEndTimeText, finalItems));

                        dialog.show();
                    } else {
                        // A first save stamps the start and end times and the GPS text;
                        // accomplished is reset to 0 in both branches.
                        if(selectedActivity.getSaved() == 0){
                            selectedActivity.setIsUpdated(1);
                            selectedActivity.setSaved(1);
                            selectedActivity.setAccomplished(0);
                            selectedActivity.setTimeFrom(timeText);
                            selectedActivity.setTimeTo(endTimeText);
                            selectedActivity.setGpsLatitude(c.latitudeText);
                            selectedActivity.setGpsLongitude(c.longitudeText);
                            selectedActivity.setGpsAccuracy(c.locationText);

                        }else {
                            selectedActivity.setIsUpdated(1);
                            selectedActivity.setAccomplished(0);
                            selectedActivity.setSaved(1);
                        }

                        // On success the row item is marked accomplished and its date replaced by
                        // the start time text. On failure the item is unchanged, but the list is
                        // still written back.
                        boolean res = new ActivityDatabase(c.getContext()).updateActivity(selectedActivity);
                        Log.v("MedRepAct-SaveAct", "UpdateActivity res = " + res);
                        if(res){
                            Toast toast = Toast.makeText(c.getContext(), "Done", Toast.LENGTH_LONG);
                            toast.show();
                            ((VisitItem)items.get(position)).setAccomplished(1);
                            ((VisitItem)items.get(position)).setDate(timeText);
                        }

                        // Writing back differs by host: Home uses instance fields, while Home2 and
                        // Home3 use static fields. Re-setting the adapter redraws the list, and
                        // failures of the UPDATEALERTS broadcast are ignored.
                        if(c.hostName.equals("Home")){
                            (( Home)c.context).todayFtfItems = (ArrayList) items;
                            (( Home)c.context).todayListView.setAdapter((( Home)c.context).todayAdapter);
                            (( Home)c.context).todayAdapter.notifyDataSetChanged();
                            try {
                                LocalBroadcastManager.getInstance(c.getContext()).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                            }catch (Exception e){

                            }
                        }
                        if (c.hostName.equals("Home2")){
                            Home2.todayVisits = (ArrayList) items;
                            Home2.todayVisitList.setAdapter( Home2.todayVisitAdapter);

                            try {

                                LocalBroadcastManager.getInstance(c.getContext()).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                            }catch (Exception e){

                            }
                        }
                        if (c.hostName.equals("Home3")){
                            Home3.visitItems = (ArrayList) items;
                            Home3.todayVisitList.setAdapter( Home3.activityAdapter);

                            try {

                                LocalBroadcastManager.getInstance(c.getContext()).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                            }catch (Exception e){

                            }
                        }
                    }
                } else {
                    // An actType of 0 takes the same save steps with no coaching check.
                    if(selectedActivity.getSaved() == 0){
                        selectedActivity.setIsUpdated(1);
                        selectedActivity.setSaved(1);
                        selectedActivity.setAccomplished(0);
                        selectedActivity.setTimeFrom(timeText);
                        selectedActivity.setTimeTo(endTimeText);
                        selectedActivity.setGpsLatitude(c.latitudeText);
                        selectedActivity.setGpsLongitude(c.longitudeText);
                        selectedActivity.setGpsAccuracy(c.locationText);
                    }else{
                        selectedActivity.setIsUpdated(1);
                        selectedActivity.setAccomplished(0);
                        selectedActivity.setSaved(1);

                    }

                    boolean res = new ActivityDatabase(c.getContext()).updateActivity(selectedActivity);
                    Log.v("MedRepAct-SaveAct", "UpdateActivity res = " + res);
                    if(res){
                        Toast toast = Toast.makeText(c.getContext(), "Done", Toast.LENGTH_LONG);
                        toast.show();
                        ((VisitItem)items.get(position)).setAccomplished(1);
                        ((VisitItem)items.get(position)).setDate(timeText);
                    }
                    if (c.hostName.equals("Home")){
                        (( Home)c.context).todayFtfItems = (ArrayList) items;
                        (( Home)c.context).todayListView.setAdapter((( Home)c.context).todayAdapter);
                        (( Home)c.context).todayAdapter.notifyDataSetChanged();
                        try {

                            LocalBroadcastManager.getInstance(c.getContext()).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                        }catch (Exception e){

                        }
                    }
                    if(c.hostName.equals("Home2")){
                        Home2.todayVisits = (ArrayList) items;
                        Home2.todayVisitList.setAdapter( Home2.todayVisitAdapter);
                        try {

                            LocalBroadcastManager.getInstance(c.getContext()).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                        }catch (Exception e){

                        }
                    }

                    if (c.hostName.equals("Home3")){
                        Home3.visitItems = (ArrayList) items;
                        Home3.todayVisitList.setAdapter( Home3.activityAdapter);

                        try {

                            LocalBroadcastManager.getInstance(c.getContext()).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
                        }catch (Exception e){

                        }
                    }
                }

            } else if(selectedActivity.getSaved() == 1){

                // A saved activity prompts to unsave, naming the physician of the row. Yes hands
                // the activity to VisitDeleteClickListener.
                final AlertDialog.Builder builder = new AlertDialog.Builder(c.context);
                builder.setTitle("Unsave Activity");
                builder.setMessage("Do you want to Unsave Activity (" +(((VisitItem)items.get(position)).getPhysicianName()) + ")  ?");
                builder.setPositiveButton("Yes", new VisitDeleteClickListener(this, selectedActivity));
                builder.setNegativeButton("No Thanks",  new DismissDialogListener4(this));

                final AlertDialog dialog = builder.create();

                try {
                    DialogUtils.showDialog(dialog, c.context);
                } catch (Exception e) {
                }
            }
            else if(selectedActivity.getAccomplished() == 1){
                // Reached only when saved is neither 0 nor 1, and returns before the dismiss
                // listener is attached.
                return;
            }
        }

        // Every path that did not return attaches VisitSaveDismissListener with the activity and
        // the copied list, whether or not the details dialog was shown.
        final Activity2 finalActivity2 = selectedActivity;
        final List finalItems1 = items;
        visitDetailsDialog.setOnDismissListener(new VisitSaveDismissListener(this, finalActivity2, finalItems1));

    }
}
