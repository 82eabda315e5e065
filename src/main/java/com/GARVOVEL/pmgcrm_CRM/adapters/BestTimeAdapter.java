/*
 * Shows one row per affiliation of a physician, each with a title and seven per-day summaries
 * built from that affiliation's schedules. reloadVisits rebuilds the rows from the DAOs and passes
 * them to setItems, which swaps the list and refreshes the view. onBindViewHolder fills each day
 * cell from formatSlotCount, which groups schedules by the day index held in their notes. Tapping
 * day cell n runs a per-day listener that reads the same schedules through visits when the click
 * happens.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.model.BestTimeContact;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;

import java.util.ArrayList;
import java.util.List;

public class BestTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The day click listeners in this package read this field directly through the adapter.
     */
    ArrayList<BestTimeContact> visits;
    Context context;
    private ItemClickListener listener;
    /**
     * reloadVisits needs this for its id and first name. The constructor stores it without a null
     * check.
     */
    private Physician contact;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder, since this class does not override getItemViewType.
        return createTimeSlotHolder(parent,viewType);
    }

    public BestTimeAdapter(Context context, ArrayList<BestTimeContact> visits, Physician contact) {
        this.context = context;
        this.visits = visits;
        this.contact = contact;

    }

    /**
     * Builds each row's BestTimeContact from one affiliation. It takes the schedules for that
     * physician and legal entity and puts the legal entity id in quantity, the physician id in
     * weight, the contact's first name in message and the logged-in user's login in user. A new
     * DAO instance is created for each lookup inside the loop.
     */
    public void reloadVisits(){
        ArrayList<BestTimeContact> visits = new ArrayList<>();
        List<Shipment> affiliations = new AffiliationDao(context).getAffiliationsByPhysician(contact.getID());
        for (Shipment affiliation:affiliations){
            List<Schedule> schedules = new BestTimeToVisitDao(context).findSlotsByPhysicianAndLegalEntity(affiliation.getPhysicianId(),affiliation.getLegalEntityId());
            BestTimeContact activity = new BestTimeContact();
            activity.setSchedules(schedules);
            activity.setQuantity(affiliation.getLegalEntityId());
            // LegalEntityDao must find the entity, because its name is read directly.
            activity.setTitle(new LegalEntityDao(context).getById(affiliation.getLegalEntityId()).getName());
            activity.setWeight(affiliation.getPhysicianId());
            activity.setMessage(contact.getFirstName());
            activity.setUser(AppUtils.getLoginSession(context).getLogin());
            activity.setLength(affiliation.getLength());
            visits.add(activity);
        }
        // An empty affiliation list leaves the adapter with no rows.
        setItems(visits);
    }

    public void setItems(ArrayList<BestTimeContact> visits){
        this.visits = visits;
        // This is a full refresh: every visible row is rebound, and no per-item change events are
        // sent.
        notifyDataSetChanged();
    }

    public BestTimeAdapter.TimeSlotHolder createTimeSlotHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_best_time_recycler_view, parent, false);
        return new BestTimeAdapter.TimeSlotHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimeSlotHolder) {
            BestTimeContact visit = getItem(position);
            TimeSlotHolder holderModel = (TimeSlotHolder) holder;

            // Titles 1 to 7 are cleared on each bind so a recycled row keeps no stale title;
            // slot0Message is not set here.
            holderModel.slot0Title.setText(visit.getTitle());

            holderModel.slot1Title.setText("");
            holderModel.slot2Title.setText("");
            holderModel.slot3Title.setText("");
            holderModel.slot4Title.setText("");
            holderModel.slot5Title.setText("");
            holderModel.slot6Title.setText("");
            holderModel.slot7Title.setText("");

            // Day cell n shows formatSlotCount(n, position), with n running from 1 to 7 to match
            // the day index in the notes.
            holderModel.slot1Message.setText(formatSlotCount(1,position)+"");
            holderModel.slot2Message.setText(formatSlotCount(2,position)+"");
            holderModel.slot3Message.setText(formatSlotCount(3,position)+"");
            holderModel.slot4Message.setText(formatSlotCount(4,position)+"");
            holderModel.slot5Message.setText(formatSlotCount(5,position)+"");
            holderModel.slot6Message.setText(formatSlotCount(6,position)+"");
            holderModel.slot7Message.setText(formatSlotCount(7,position)+"");

        }
    }

    /**
     * Holds the title, message and clickable layout of the header cell and the seven day cells.
     * Listeners are attached once per holder, not on each bind.
     */
    public class TimeSlotHolder extends RecyclerView.ViewHolder {
        private TextView slot0Title;
        private TextView slot0Message;
        private TextView slot1Title;
        private TextView slot1Message;
        private LinearLayout slot1Layout;
        private TextView slot2Title;
        private TextView slot2Message;
        private LinearLayout slot2Layout;
        private TextView slot3Title;

        private TextView slot3Message;
        private LinearLayout slot3Layout;
        private TextView slot4Title;
        private TextView slot4Message;
        private LinearLayout slot4Layout;
        private TextView slot5Title;

        private TextView slot5Message;
        private LinearLayout slot5Layout;
        private TextView slot6Title;
        private TextView slot6Message;
        private LinearLayout slot6Layout;
        private TextView slot7Title;

        private TextView slot7Message;
        private LinearLayout slot7Layout;




        public TimeSlotHolder(View itemView) {
            super(itemView);
            slot0Title = itemView.findViewById(R.id.item_txt_title);
            slot0Message = itemView.findViewById(R.id.item_txt_message);
            slot1Title = itemView.findViewById(R.id.item_txt_title1);
            slot1Message = itemView.findViewById(R.id.item_txt_message1);
            slot1Layout = itemView.findViewById(R.id.item_txt_linear1);
            slot2Title = itemView.findViewById(R.id.item_txt_title2);
            slot2Message = itemView.findViewById(R.id.item_txt_message2);
            slot2Layout = itemView.findViewById(R.id.item_txt_linear2);
            slot3Title = itemView.findViewById(R.id.item_txt_title3);
            slot3Message = itemView.findViewById(R.id.item_txt_message3);
            slot3Layout = itemView.findViewById(R.id.item_txt_linear3);
            slot4Title = itemView.findViewById(R.id.item_txt_title4);
            slot4Message = itemView.findViewById(R.id.item_txt_message4);
            slot4Layout = itemView.findViewById(R.id.item_txt_linear4);
            slot5Title = itemView.findViewById(R.id.item_txt_title5);
            slot5Message = itemView.findViewById(R.id.item_txt_message5);
            slot5Layout = itemView.findViewById(R.id.item_txt_linear5);
            slot6Title = itemView.findViewById(R.id.item_txt_title6);
            slot6Message = itemView.findViewById(R.id.item_txt_message6);
            slot6Layout = itemView.findViewById(R.id.item_txt_linear6);
            slot7Title = itemView.findViewById(R.id.item_txt_title7);
            slot7Message = itemView.findViewById(R.id.item_txt_message7);
            slot7Layout = itemView.findViewById(R.id.item_txt_linear7);


            // Each listener gets this holder rather than a position, so it finds its row at click
            // time and stays correct after rows are reused or moved. slot1 pairs with Sunday and
            // slot7 with Saturday.
            slot1Layout.setOnClickListener(new SundayVisitsClickListener(this, BestTimeAdapter.this));
            slot2Layout.setOnClickListener(new MondayVisitsClickListener(this, BestTimeAdapter.this));
            slot3Layout.setOnClickListener(new TuesdayVisitsClickListener(this, BestTimeAdapter.this));
            slot4Layout.setOnClickListener(new WednesdayVisitsClickListener(this, BestTimeAdapter.this));
            slot5Layout.setOnClickListener(new ThursdayVisitsClickListener(this, BestTimeAdapter.this));
            slot6Layout.setOnClickListener(new FridayVisitsClickListener(this, BestTimeAdapter.this));
            slot7Layout.setOnClickListener(new SaturdayVisitsClickListener(this, BestTimeAdapter.this));

        }
    }

    /**
     * Scans the row's schedules for notes whose second part parses to index and collects the
     * distinct third parts in first-seen order. It then returns AppUtils.mergeSlotRanges of that
     * list as a string. For notes "a-1-3", "b-1-3" and "c-2-5" with index 1, the list is ["3"].
     * Every note needs at least three parts with an integer second part, or the parsing or
     * indexing throws.
     */
    public String formatSlotCount(int index, int itemIndex) {
        BestTimeContact activity = getItem(itemIndex);
        ArrayList<String> counted = new ArrayList<>();
        for(Schedule schedule:activity.getSchedules()){

            // note parts split on "-": the second is the day index, the third is collected once per day
            String[] visitIdSplit = schedule.getNote().replaceAll(" ","").split("-");
            if (index == Integer.parseInt(visitIdSplit[1])){
                boolean isCounted = false;
                for (String count:counted){
                    if (count.equals(visitIdSplit[2]))
                        isCounted = true;
                }
                if (isCounted)
                    continue;
                else counted.add(visitIdSplit[2]);
            }else continue;

        }
        // Appending "" turns the result of mergeSlotRanges into a String, whatever its type.
        return AppUtils.mergeSlotRanges(counted)+"";
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so visits must not be null; the constructor accepts it
        // unchecked.
        return visits.size();
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    private BestTimeContact getItem(int position){
        return visits.get(position);
    }
    /**
     * Callback shape for a tapped row: the view, its position and its BestTimeContact.
     */
    public interface ItemClickListener{
        void onItemClick(View v, int position, BestTimeContact visit);
    }
}
