/*
 * Lists the day's visits in rows that show entity, contact, time, class, value, objective, status
 * and save state, and routes taps on those rows to the hosting Home, Home2, Home3 or Home4 screen.
 * getView fills each row and attaches small listener classes that call back into handleRowAction,
 * handleRowUpdate or openRowView with the row position. Those methods choose the screen method by
 * comparing hostName, the host class name without its package, so any other host gets no action.
 * Service visits (type 3) are handled here instead: accomplished ones show their purpose, and
 * others pass an optional GPS check and then a confirmation dialog.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Home2;
import com.GARVOVEL.pmgcrm_CRM.Home3;
import com.GARVOVEL.pmgcrm_CRM.Home4;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityServicePurposeStore;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.ArrayList;

public class TodayVisitAdapter extends ArrayAdapter<VisitItem> {

    String latitudeText;
    String longitudeText;
    String locationText;
    /**
     * Activity type last written by getView or by a name, status or type click. Every row
     * rendering overwrites it, so listeners that read it later see the type of the most recently
     * rendered or clicked row.
     */
    int visitType = 0;
    Location lastLocation;
    String hostName;
    LocationChecker locationProvider;
    Context context;
    /**
     * Row whose service visit awaits the accomplish confirmation; type 3 in handleRowAction is the
     * only place that sets it.
     */
    int pendingPosition;
    ArrayList<VisitItem> visits;
    boolean selectionEnabled = false;
    /**
     * Counts getView calls since construction.
     */
    int renderCount;

    /**
     * Take visits as parameter.
     *
     * @param context is Context
     * @param todayvisit is list of Today Visits
     */
    public TodayVisitAdapter(Context context, ArrayList<VisitItem> todayvisit) {
        super(context, R.layout.today_visit_row_style2, todayvisit);
        locationProvider = new LocationChecker(getContext());
        this.visits = todayvisit;
        this.context = context;
        this.renderCount = 0;
        // Class name without the package prefix. When the package is com.GARVOVEL.pmgcrm_CRM, a host
        // class com.GARVOVEL.pmgcrm_CRM.Home2 gives "Home2".
        hostName = context.getClass().getName();
        hostName = hostName.replace(context.getPackageName() + ".", "");
    }

    /**
     * To determine whether the next directions arrow button should be enabled
     * or disabled by the address value. It Checks that whether an address is
     * missing or not.
     *
     * @param position is integer
     * @param convertView is View
     * @param parent is ViewGroup
     * @return View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        this.renderCount++;
        RowHolder holder = null;

        // A recycled row arrives with its RowHolder in the tag, so views are looked up only when a
        // row is first inflated. Every field below must therefore be set on every call, or values
        // from another visit remain.
        if (convertView == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.today_visit_row_style2,
                    parent, false);

            holder = new RowHolder();

            holder.typeImage = (ImageView) convertView
                    .findViewById(R.id.TypeImageView);
            holder.directionsImage = (ImageView) convertView
                    .findViewById(R.id.directionsimageview);

            holder.legalEntityTypeText = (TextView) convertView
                    .findViewById(R.id.LegalEntityTypeTextView);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.nameTextView);
            holder.physicianText = (TextView) convertView
                    .findViewById(R.id.PhysicianTextView);
            holder.specialityText = (TextView) convertView
                    .findViewById(R.id.specialityTextView);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.timeTextView);
            holder.classText = (TextView) convertView
                    .findViewById(R.id.classTextView);
            holder.valueText = (TextView) convertView
                    .findViewById(R.id.valueTextView);
            holder.objectiveText = (TextView) convertView
                    .findViewById(R.id.objectiveTextView);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.statusTextView);
            holder.saveImage = (ImageView) convertView.findViewById(R.id.saveImageView);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.todayVisitRow);

            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        // Themed drawables for the type icon, read by index in the switch below and released at
        // recycle().
        TypedArray themeBackgrounds = context.obtainStyledAttributes(new int[]{
                R.attr.new_mainpage_facetoface_small_top_button,
                R.attr.hostpital_activive,
                R.attr.new_mainpage_service_button,
                R.attr.pharmacy_activive,
                R.attr.group_activive
        });
        final VisitItem todayVisit = visits.get(position);

        // Rows of entity type 9 hide the directions icon. Other rows get the warning icon when the
        // address is null, or is empty or the text "null" after removing spaces; otherwise they
        // get the normal icon with a DirectionsClickListener. For example, an address of three
        // spaces becomes "" and takes the warning icon.
        if (todayVisit != null && todayVisit.getEntityTypeId() != 9) {
            holder.directionsImage.setVisibility(View.VISIBLE);
            if (todayVisit.getAddress() != null) {
                if (todayVisit.getAddress().equals("null")
                        || todayVisit.getAddress().replaceAll(" ", "")
                        .equals("")) {
                    holder.directionsImage
                            .setImageResource(R.mipmap.ic_directions_prob);
                    holder.directionsImage
                            .setOnClickListener(new DirectionsMissingListener(this, position));
                } else {
                    holder.directionsImage
                            .setImageResource(R.mipmap.ic_directions);
                    holder.directionsImage
                            .setOnClickListener(new DirectionsClickListener(this, todayVisit));
                }
            } else {
                holder.directionsImage
                        .setImageResource(R.mipmap.ic_directions_prob);
                holder.directionsImage
                        .setOnClickListener(new DirectionsNoAddressListener(this, position));

            }
        } else {
            holder.directionsImage.setVisibility(View.INVISIBLE);
        }

        // Overwrites the shared visitType with this row's type, which is also the value the
        // save-icon rules below test.
        visitType = visits.get(position).getActivityType();

        // Type 1 takes a fixed drawable, and types 2 to 5 take the themed drawables at indices 0,
        // 2, 3 and 4. Any other type keeps the background the recycled view already had.
        switch (visitType) {
            case 1:
                holder.typeImage.setBackgroundResource(R.drawable.new_mainpage_dimmed_hospital_button);
                break;
            case 2:
                holder.typeImage.setBackground(themeBackgrounds.getDrawable(0));
                break;
            case 3:
                holder.typeImage.setBackground(themeBackgrounds.getDrawable(2));
                break;
            case 4:
                holder.typeImage.setBackground(themeBackgrounds.getDrawable(3));
                break;
            case 5:
                holder.typeImage.setBackground(themeBackgrounds.getDrawable(4));
                break;
            default:
                break;
        }

        // The TypedArray must be recycled once its drawables are read, so this call stays after
        // the switch.
        themeBackgrounds.recycle();

        // Tapping the type icon runs handleRowAction for the row's own type through
        // TypeClickListener.
        holder.typeImage.setOnClickListener(new TypeClickListener(this, position));

        try {
            int rowNumber = position;
            // Positions 0, 2, 4 take the first color and 1, 3, 5 the second; for example, row 3
            // gives 3 % 2 = 1 and takes the second.
            if (rowNumber % 2 == 0) {
                //even rows
                //Even Line Coloring
                holder.rowLayout.setBackgroundColor(Color.parseColor("#D3D3D3"));
            } else {
                //odd rows
                //Odd Line Coloring
                holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        todayVisit.getEntityTypeName();

        holder.legalEntityTypeText.setText(todayVisit.getEntityTypeName());
        holder.nameText.setText(todayVisit.getName());
        // Name taps go to handleRowUpdate through NameClickListener; physician taps go to
        // openRowView through PhysicianClickListener.
        holder.nameText.setOnClickListener(new NameClickListener(this, position));
        holder.physicianText.setText(todayVisit.getPhysicianName());
        holder.physicianText.setOnClickListener(new PhysicianClickListener(this, position));
        String speciality = todayVisit.getSpeciality();
        holder.specialityText.setText(speciality);
        // A missing time shows as 0:00. Any exception while reading it is logged, and the text
        // from the recycled view stays.
        if (todayVisit != null && holder != null)
            try {
                if (todayVisit.getTime() != null)
                    holder.timeText.setText(todayVisit.getTime()
                            .toString());
                else
                    holder.timeText.setText("0:00");
            } catch (Exception e) {
                Log.d("TodayVisitAdapter:getView ", "Error in todayVisit.isAccomplished()");
                e.printStackTrace();
            }

        holder.classText.setText(todayVisit.getVisitClass());
        // getValue() must not be null here, since toString is called on it directly.
        holder.valueText.setText(todayVisit.getValue().toString());
        String objective = "";
        // A null objective is shown as empty text.
        if (todayVisit.getObjective() != null) {
            objective = visits.get(position)
                    .getObjective();
        }
        holder.objectiveText.setText(objective + "");
        try {

            // For status 0, one fill is picked in order: save state 1 wins; then a nonzero
            // approval flag with an approval status other than 0 and 3; then a nonzero lock state;
            // otherwise the last fill. Status 1 takes its own fill. For example, status 0, save
            // state 0, approval flag 1 and approval status 3 falls through to the lock test. Any
            // other status keeps the recycled view's color and text.
            int StatusId = todayVisit.getStatusId();
            switch (StatusId) {
                case 0:
                    if (todayVisit.getSaveState() == 1)
                        holder.statusText.setBackgroundColor(Color.parseColor("#ffff00"));
                    else {
                        if (todayVisit.getApprovalFlag() != 0
                                && todayVisit.getApprovalStatus() != 0
                                && todayVisit.getApprovalStatus() != 3) {
                            holder.statusText
                                    .setBackgroundColor(Color.parseColor("#0080FF"));
                        } else {
                            if (todayVisit.getLockState() != 0) {
                                holder.statusText
                                        .setBackgroundColor(Color
                                                .parseColor("#FF9900"));
                            } else {
                                holder.statusText.setBackgroundColor(Color
                                        .parseColor("#FF0000"));
                            }
                        }
                    }
                    holder.statusText
                            .setText("            ");
                    break;
                case 1:
                    holder.statusText.setBackgroundColor(Color.parseColor("#00FF00"));
                    holder.statusText
                            .setText("            ");
                    break;

            }

        } catch (Exception e) {
            Log.d("TodayVisitAdapter:getView ", "Error in todayVisit.isAccomplished()");
            e.printStackTrace();
        }
        // Tapping the status cell has the same effect as tapping the type icon.
        holder.statusText.setOnClickListener(new StatusClickListener(this, position));
        // Names and physicians are right-aligned when AppUtils.isArabic accepts their text with
        // spaces removed and lower-cased, and left-aligned otherwise, which resets recycled views
        // either way.
        if (AppUtils
                .isArabic(holder.nameText.getText().toString().replaceAll(" ",
                        "").toLowerCase())) {
            holder.nameText.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
        } else {
            holder.nameText.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.LEFT);
        }
        if (AppUtils.isArabic(holder.physicianText.getText().toString()
                .replaceAll(" ", "").toLowerCase())) {
            holder.physicianText.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
        } else {
            holder.physicianText.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.LEFT);
        }
        // show save button and its status

        holder.saveImage.setVisibility(View.VISIBLE);
        // Save state 0 and 1 pick the two save images; any other value keeps the image of the
        // recycled view.
        if (todayVisit.getSaveState() == 0)
            holder.saveImage.setImageResource(R.drawable.savecopy);
        else if (todayVisit.getSaveState() == 1)
            holder.saveImage.setImageResource(R.drawable.savecopy2);

        // The icon is hidden again for accomplished visits (status 1), service visits (type 3) and
        // locked visits, whichever of these tests matches.
        if (todayVisit.getStatusId() == 1)
            holder.saveImage.setVisibility(View.INVISIBLE);
        Log.d("todayvisits", "visit type: " + visitType);
        if (visitType == 3) {
            holder.saveImage.setVisibility(View.INVISIBLE);
        }
        if (todayVisit.getLockState() != 0)
            holder.saveImage.setVisibility(View.INVISIBLE);

        holder.saveImage
                .setOnClickListener(new ActivityItemClickListener(this, position, todayVisit));

        return convertView;
    }

    /**
     * Opens the visit of the row in the hosting Home screen according to the
     * visit type; service visits (type 3) show their purpose or ask to be
     * accomplished.
     *
     * @param position is integer
     * @param button is Logic to be applied
     */
    public void handleRowAction(int position, int button) {

        // button is the activity type. For types 1, 2, 4 and 5 it calls the matching open method
        // on the host chosen by hostName, so a host with any other name gets no action; any other
        // type returns at once.
        switch (button) {
            case 1: {
                if (hostName.equals("Home"))
                    ((Home) context).openPlannedVisits(position);
                else if (hostName.equals("Home2"))
                    ((Home2) context).openTeamVisit(position);
                else if (hostName.equals("Home3"))
                    ((Home3) context).openActivityFromPlan(position);
                else if (hostName.equals("Home4"))
                    ((Home4) context).openMedRepFromPlan(position);
            }
            break;
            case 2: {
                if (hostName.equals("Home"))
                    ((Home) context).openVisitFromRow(position);
                else if (hostName.equals("Home2"))
                    ((Home2) context).openHomeHospitalVisit(position);
                else if (hostName.equals("Home3"))
                    ((Home3) context).startVisitFromList(position);
                else if (hostName.equals("Home4"))
                    ((Home4) context).openMedRepFromVisit(position);
            }
            break;
            case 3: {
                // Recorded before any dialog opens; type 3 is the only case that sets it.
                pendingPosition = position;
                // An accomplished service visit only shows its purpose, looked up by the visit id,
                // and has no accomplish step.
                if (visits.get(position).getStatusId() == 1) {
                    new AlertDialog.Builder(context)
                            .setTitle(
                                    "Service Visit Purpose")
                            .setMessage(new ActivityServicePurposeStore(context)
                                    .getServicePurposeDescription(visits.get(position).getId()))
                            .show();

                } else {
                    try {
                        LegalEntity legalEntity = new LegalEntityDao(getContext()).getById(visits.get(position).getLegalEntityId());
                        // The GPS check applies only when the logged-in person's team marks
                        // legal-entity GPS as mandatory (flag 1) and the entity type is not 9.
                        if (new TeamDao(getContext()).getByPersonId(AppUtils.getLoginSession(getContext()).getId())
                                .getIsLEGPSMandatory() == 1 && legalEntity.getTypeId() != 9) {
                            Location legalEntityLocation = new Location("network");
                            try {
                                // Coordinates that fail to parse, or that parse to 0 and 0, stop
                                // here with a dialog asking for the legal entity's GPS. For
                                // example, "0" and "0" stop, while "0" and "31.2" pass, because
                                // only both being zero blocks.
                                legalEntityLocation.setLatitude(Double.parseDouble(legalEntity.getGpsLatitude()));
                                legalEntityLocation.setLongitude(Double.parseDouble(legalEntity.getGpsLongitude()));
                                if (legalEntityLocation.getLatitude() == 0 && legalEntityLocation.getLongitude() == 0) {
                                    AppUtils.showLegalEntityDialog(getContext(), "Please set Legal Entity GPS first", legalEntity);
                                    return;
                                }
                            } catch (Exception ex) {
                                AppUtils.showLegalEntityDialog(getContext(), "Please set Legal Entity GPS first", legalEntity);
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // If the entity or team lookup throws, the outer catch skips the GPS check and
                    // the confirmation still opens.
                    confirmAccomplish();
                }
            }
            break;
            case 4: {
                if (hostName.equals("Home"))
                    ((Home) context).openVisitFromRowAlt(position);
                else if (hostName.equals("Home2"))
                    ((Home2) context).reopenHomeHospitalVisit(position);
                else if (hostName.equals("Home3"))
                    ((Home3) context).startVisitFromListAlt(position);
                else if (hostName.equals("Home4"))
                    ((Home4) context).openMedRepFromCoverage(position);
            }
            break;
            case 5: {
                if (hostName.equals("Home"))
                    ((Home) context).openPhysicianVisits(position);
                else if (hostName.equals("Home2"))
                    ((Home2) context).openFaceToFaceVisit(position);
                else if (hostName.equals("Home3"))
                    ((Home3) context).openFtfActivity(position);
                else if (hostName.equals("Home4"))
                    ((Home4) context).openMedRepFtf(position);
            }
            break;
            default:
                return;

        }

    }

    /**
     * Give confirmation to accomplish the Service Activity Visit.
     */
    private void confirmAccomplish() {

        // Yes goes to AccomplishClickListener3 with this adapter; No goes to CancelDialogListener,
        // which only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Accomplish Service Visit! ");
        builder.setMessage("Are you sure u want to accomplish this Service activity? ");
        builder.setPositiveButton("Yes", new AccomplishClickListener3(this));
        builder.setNegativeButton("No", new CancelDialogListener(this));
        builder.show();

    }

    /**
     * Opens the details of the row in the hosting Home screen: the legal
     * entity for type 1, the contact for types 2 to 4.
     *
     * @param position is integer
     * @param button is Logic to be applied
     */
    public void handleRowUpdate(final int position, int button) {
        // Type 1 opens the row's legal entity, and types 2, 3 and 4 open its contact, with Home3
        // using openPhysicianContact. Types 2 and 3 share one case and type 4 repeats the same
        // calls; other types and unknown hosts do nothing.
        switch (button) {
            case 1: {
                if (hostName.equals("Home"))
                    ((Home) context).openLegalEntity(position);
                else if (hostName.equals("Home2"))
                    ((Home2) context).openLegalEntity(position);
                else if (hostName.equals("Home3"))
                    ((Home3) context).openLegalEntity(position);
                else if (hostName.equals("Home4"))
                    ((Home4) context).openLegalEntity(position);

            }
            break;
            case 2:
            case 3: {
                if (hostName.equals("Home"))
                    ((Home) context).openContact(position);
                else if (hostName.equals("Home2"))
                    ((Home2) context).openContact(position);
                else if (hostName.equals("Home3"))
                    ((Home3) context).openPhysicianContact(position);
                else if (hostName.equals("Home4"))
                    ((Home4) context).openContact(position);

            }
            break;
            case 4: {
                if (hostName.equals("Home"))
                    ((Home) context).openContact(position);
                else if (hostName.equals("Home2"))
                    ((Home2) context).openContact(position);
                else if (hostName.equals("Home3"))
                    ((Home3) context).openPhysicianContact(position);
                else if (hostName.equals("Home4"))
                    ((Home4) context).openContact(position);

            }
            break;
            default:
                break;

        }
    }

    /**
     * Calls the Row View.
     *
     * @param position is integer
     * @param button is Logic to be applied
     */
    public void openRowView(final int position, int button) {
        // button is not read: every known host opens the row's legal entity, whatever the type.
        if (hostName.equals("Home"))
            ((Home) context).openLegalEntity(position);
        else if (hostName.equals("Home2"))
            ((Home2) context).openLegalEntity(position);
        else if (hostName.equals("Home3"))
            ((Home3) context).openLegalEntity(position);
        else if (hostName.equals("Home4"))
            ((Home4) context).openLegalEntity(position);
    }

    /**
     * Views of one row, looked up once at inflation and kept in the row's tag for reuse.
     */
    private class RowHolder {
        ImageView typeImage;
        ImageView directionsImage;
        TextView legalEntityTypeText;
        TextView nameText;
        TextView physicianText;
        TextView specialityText;
        TextView timeText;
        TextView classText;
        TextView valueText;
        TextView objectiveText;
        TextView statusText;
        ImageView saveImage;
        LinearLayout rowLayout;

    }

    /**
     * Great-circle distance by the haversine formula on a sphere of radius 6,371,000 m, with
     * coordinates in degrees. For example, two points 0.01 degrees of latitude apart on one
     * meridian give 6371000 × 0.01 × π / 180 ≈ 1112 m.
     */
    public double distanceMeters(double lat1, double lng1, double lat2,
                                 double lng2) {
        double earthRadius = 6371000.0; // meters
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = sindLat * sindLat + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * sindLng * sindLng;
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double dist = earthRadius * c;
        return dist;
    }

    /**
     * Same haversine distance as distanceMeters, less the sum of both radii each scaled by 100/70,
     * and never below 0. For example, radii 7 and 14 give 10 + 20 = 30, so points 1112 m apart
     * return 1082 and points 20 m apart return 0.
     */
    public double distanceOutsideRadius(double lat1, double lng1, double lat2,
                                        double lng2, double radius1, double radius2) {
        double earthRadius = 6371000.0; // meters
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = sindLat * sindLat + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * sindLng * sindLng;
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double dist = earthRadius * c;
        double dist2 = 100 * radius1 / 70 + 100 * radius2 / 70;
        if (dist >= dist2) {
            return dist - dist2;
        } else {
            return 0;
        }
    }

}
