/*
 * RecyclerView adapter for the same parameter dialog rows: a label plus a spinner of parameter
 * values, preselected from the values saved for the current activity record. Each holder's view is
 * created once and rebound to many positions, so onBindViewHolder rebuilds the spinner list,
 * selection and listener on every bind. The static groups and selectedValues are shared by all
 * instances and kept apart from IntegrityAdapter's copies. Binding writes a row's saved value into
 * selectedValues at its index, and IntegrityRecyclerSelectionListener overwrites that index on
 * each user pick; spinner index 0 is always the blank entry.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityParameterDao;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityParameter;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ParameterValue;

import java.util.ArrayList;
import java.util.List;

public class IntegrityRecyclerAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final List<String> labels;
    private final Activity2 dataSource;
    /**
     * Position most recently bound; it tracks bind order only.
     */
    public int selectedPosition;
    /**
     * Row value groups, static and replaced by each constructor call.
     */
    public static ArrayList<ArrayList<ParameterValue>> groups;
    /**
     * Chosen value name per row index, shared by every instance of this adapter.
     */
    public static ArrayList<String> selectedValues = new ArrayList<String>();

    public IntegrityRecyclerAdapter(Activity activity, ArrayList<ArrayList<ParameterValue>> groups, List<String> labels, Activity2 dataSource) {
        this.activity = activity;
        IntegrityRecyclerAdapter.groups = groups;
        this.labels = labels;
        this.dataSource = dataSource;
    }

    @Override
    public IntegrityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activityparamdialog_integritylistview_style, parent, false);
        return new IntegrityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Spinner index of the saved value; 1 because index 0 is the blank entry.
        int defaultSel = 1;
        this.selectedPosition = position;
        boolean found = false;

        TextView text = ((IntegrityViewHolder) holder).text; //Here we use the created view to change the text
        Spinner spinner = ((IntegrityViewHolder) holder).spinner;

        if (MedRepActivity.viewMode == 2) {
            spinner.setEnabled(false);
        }
        ArrayList<ParameterValue> getgroup = groups.get(position);
        ArrayList<String> values = new ArrayList<String>();

        values.add("");
        for (ParameterValue paramValue : getgroup) {
            values.add(paramValue.getName());
        }
        // The saved parameters for this activity record are read from the database on every bind.
        List<ActivityParameter> acts = new ActivityParameterDao(activity).findByActivityId(dataSource.getId());
        // First value in the group whose id matches a saved parameterValueId wins. Example: group
        // [X, Y] with Y saved: X fails and defaultSel becomes 2, Y matches and breaks, so spinner
        // index 2 selects Y.
        for (ParameterValue paramValue : getgroup) {
            for (ActivityParameter activityParameter : acts) {
                if (paramValue.getId() == activityParameter.getParameterValueId()) {
                    // Rows not yet stored are filled with the blank entry so this row's index exists;
                    // its stored value is then replaced.
                    while (IntegrityRecyclerAdapter.selectedValues.size() <= position) {
                        IntegrityRecyclerAdapter.selectedValues.add("");
                    }
                    try {
                        // Once padded, the index exists, so the saved name replaces the entry at
                        // this position.
                        IntegrityRecyclerAdapter.selectedValues.remove(position);
                    } catch (Exception eord) {
                    }
                    IntegrityRecyclerAdapter.selectedValues.add(position, paramValue.getName());

                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
            defaultSel++;
        }
        ArrayAdapter<String> valuesAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, values);
        // A fresh adapter is set on each bind because a recycled holder's spinner may still hold
        // another row's values.
        spinner.setAdapter(valuesAdapter);
        if (found) {
            spinner.setSelection(defaultSel);
        }

        // A new listener per bind ties the spinner to the position now shown, not the one the
        // holder showed before.
        spinner.setOnItemSelectedListener(new IntegrityRecyclerSelectionListener(IntegrityRecyclerAdapter.this, position));
        text.setText(labels.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return groups.size();//returns total of items in the list
    }


    /**
     * Holds a row's spinner and label, looked up once when the holder is created and reused across
     * binds.
     */
    public class IntegrityViewHolder extends RecyclerView.ViewHolder {
        public Spinner spinner;
        public TextView text;

        public IntegrityViewHolder(View v) {
            super(v);
            spinner = (Spinner) v.findViewById(R.id.integrityspinner);
            text = (TextView) v.findViewById(R.id.integritytext);
        }
    }

}
