/*
 * List adapter for a dialog in which each row shows a label and a spinner of parameter values,
 * preselected from the values already saved for the current activity record. The value groups and
 * selectedValues are static, so every instance shares them and they outlive a single dialog.
 * getView writes each row's saved choice into selectedValues at the row's index, and the per-row
 * IntegritySelectionListener overwrites that index whenever the user picks an item. Each spinner
 * list starts with a blank entry, so a value's spinner index is its group index plus one.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityParameterDao;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityParameter;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ParameterValue;

import java.util.ArrayList;
import java.util.List;

public class IntegrityAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> labels;
    private final Activity2 dataSource;
    /**
     * Position of the row most recently built by getView; it follows rendering order, not the
     * user's choice.
     */
    public int selectedPosition;
    /**
     * One list of choosable values per row, indexed by row position; being static, each new
     * adapter replaces the list all instances read.
     */
    public static ArrayList<ArrayList<ParameterValue>> groups;
    /**
     * Chosen value name per row index, shared by all instances; entries are replaced in place
     * rather than appended.
     */
    public static ArrayList<String> selectedValues = new ArrayList<String>();

    public IntegrityAdapter(Activity activity, ArrayList<ArrayList<ParameterValue>> groups, List<String> labels, Activity2 dataSource) {
        this.activity = activity;
        IntegrityAdapter.groups = groups;
        this.labels = labels;
        this.dataSource = dataSource;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        activity.getLayoutInflater();
        // A new row is inflated on every call and the passed-in view is not reused, so each call
        // rebuilds the spinner and re-reads saved values.
        @SuppressLint("ViewHolder") View newView = LayoutInflater.from(activity).inflate(R.layout.activityparamdialog_integritylistview_style, null); //We must create a View:
        // Spinner index of the saved value; it starts at 1 because index 0 holds the blank entry
        // added below.
        int defaultSel = 1;
        this.selectedPosition = position;
        boolean found = false;

        Spinner spinner = (Spinner) newView.findViewById(R.id.integrityspinner);
        TextView text = (TextView) newView.findViewById(R.id.integritytext); //Here we use the created view to change the text

        ArrayList<ParameterValue> getgroup = groups.get(position);
        ArrayList<String> values = new ArrayList<String>();
        // When MedRepActivity.viewMode is 2 the spinner is shown but cannot be changed.
        if (MedRepActivity.viewMode == 2) {
            spinner.setEnabled(false);
        }
        // The blank first entry means no value chosen, and the spinner stays on it when nothing
        // saved matches.
        values.add("");
        for (ParameterValue paramValue : getgroup) {
            values.add(paramValue.getName());
        }
        // Saved parameter rows for this activity record are read from the database on each getView
        // call.
        List<ActivityParameter> acts = new ActivityParameterDao(activity).findByActivityId(dataSource.getId());
        // Finds the first value in this row's group whose id equals any saved parameterValueId,
        // with defaultSel counting the values passed. Example: group [A, B, C] with B saved raises
        // defaultSel to 2 after A fails, then B matches and the spinner selects values[2], which
        // is B.
        for (ParameterValue paramValue : getgroup) {
            for (ActivityParameter activityParameter : acts) {
                if (paramValue.getId() == activityParameter.getParameterValueId()) {
                    // Rows without a saved match leave no entry, so blank entries are added up to
                    // this index before the entry is replaced.
                    while (IntegrityAdapter.selectedValues.size() <= position) {
                        IntegrityAdapter.selectedValues.add("");
                    }
                    try {
                        // After the padding loop this index exists, so the remove succeeds and the
                        // add puts the saved name back at the same index.
                        IntegrityAdapter.selectedValues.remove(position);
                    } catch (Exception eord) {
                    }
                    IntegrityAdapter.selectedValues.add(position, paramValue.getName());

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
        spinner.setAdapter(valuesAdapter);
        // Without a match the spinner keeps its first item, the blank entry.
        if (found) {
            spinner.setSelection(defaultSel);
        }

        // The listener is bound to this row's position, so later picks overwrite this row's entry
        // in selectedValues.
        spinner.setOnItemSelectedListener(new IntegritySelectionListener(this, position));
        text.setText(labels.get(position).toString());

        return newView;
    }

    @Override
    public int getCount() {
        return groups.size();//returns total of items in the list
    }

    public ArrayList<ParameterValue> getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
    //returns the ID of an item
    @Override
    public long getItemId(int groupPosition) {
        // Rows have no stable ids; each one reports 0.
        return 0L;
    }

    //Use this method to return any object associated with the given position
    public Object getItem(int groupPosition) {
        return getGroup(groupPosition);
    }
}
