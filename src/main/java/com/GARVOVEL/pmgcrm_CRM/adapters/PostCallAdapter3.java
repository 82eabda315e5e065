/*
 * Lists PostCallAnalysis entries as a name and a checkbox, reusing recycled rows through a holder
 * stored as the view's tag. The checkbox listener is created once per inflated row and finds its
 * entry through the checkbox tag, which is reset on every bind. The whole-row listener is replaced
 * on every bind with the current entry and position. In read-only mode the checkbox is hidden, and
 * rows open comments without needing a tick.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.PostCallAnalysis;

import java.util.ArrayList;

public class PostCallAdapter3 extends ArrayAdapter<PostCallAnalysis> {
    ArrayList<PostCallAnalysis> items;
    Context context;
    /**
     * Set only by the three-argument constructor; otherwise rows stay editable.
     */
    boolean readOnly = false;

    public PostCallAdapter3(Context context, ArrayList<PostCallAnalysis> items) {
        super(context, R.layout.post_call_row_style, items);
        this.items = items;
        this.context = context;
    }

    public PostCallAdapter3(Context context, ArrayList<PostCallAnalysis> items, boolean readOnly) {
        super(context, R.layout.post_call_row_style, items);
        this.items = items;
        this.context = context;
        this.readOnly = readOnly;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostCallRowHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.post_call_row_style, null);
            holder = new PostCallRowHolder();
            holder.name = convertView.findViewById(R.id.txt_PostCallName_v);
            holder.checkBox = convertView.findViewById(R.id.chx_postCall_v);
            convertView.setTag(holder);
            // Read-only handling happens only when a row is first inflated, so the flag must be
            // fixed before the list is drawn.
            if (this.readOnly) {
                holder.checkBox.setEnabled(false);
                holder.checkBox.setVisibility(View.GONE);
            }
            Activity activity = (Activity)this.context;
            holder.checkBox.setOnClickListener(new PostCallCheckListener3(this, activity));
        } else {
            holder = (PostCallRowHolder) convertView.getTag();
        }

        PostCallAnalysis analysis = this.items.get(position);
        holder.name.setText(analysis.getDescription());
        // setChecked does not fire the click listener, so binding never writes back into the
        // model.
        holder.checkBox.setChecked(analysis.isChecked());
        // Resetting the tag on each bind makes the shared checkbox listener update the entry shown
        // now, not the one the row was first built for.
        holder.checkBox.setTag(analysis);

        CheckBox cB = holder.checkBox;

        convertView.setOnClickListener(new PostCallCommentListener(this, cB, analysis, position));

        return convertView;
    }
    /*****************
     * This class contains all the views in the ListView row
     ****************/
    private class PostCallRowHolder {
        TextView name;
        CheckBox checkBox;

    }
}
