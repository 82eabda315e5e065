/*
 * Shows one editable row per Pharmacy2 item: the product name looked up through CompetitorDao, the
 * item's name and ratio, and a quantity prefilled from the static
 * AffiliationParameterActivity.packs readings. A reading fills the quantity when it belongs to the
 * legal entity and physician of AffiliationParameterActivity.selection and matches the item's
 * depth and status. Editor actions on the quantity field go to an AffiliationEditorListener built
 * with this adapter and the row position, and the OnRxUnitEditListener passed in is kept for
 * callbacks.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.AffiliationParameterActivity;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.dao.CompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.model.Competitor;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;
import com.GARVOVEL.pmgcrm_CRM.model.Reading;

import java.util.ArrayList;

public class ProductRowAdapter extends ArrayAdapter<Pharmacy2> {
  public interface OnRxUnitEditListener{

     /**
      * Receives a Reading once a quantity has been entered in a row.
      */
     public void onRxUnitEntered(Reading reading);
 }
    ArrayList<Pharmacy2> items;
	Context context; 
	OnRxUnitEditListener listener;
	public ProductRowAdapter(Context context, ArrayList<Pharmacy2> items,OnRxUnitEditListener listener) {
		super(context, R.layout.productdialog_row_style,items);		
		this.items=items;		
		this.context=context;
		this.listener=listener;
	}
	public static class ViewHolder {
		TextView productView;	
		TextView packView;
		EditText rxUnitsView;
		TextView ratioView;
	}
	@Override
	public View getView(final int position,View convertView,ViewGroup parent){
	// The context is cast to Activity, so the adapter must be built with one. Every call inflates
	// a new row from pharmacyvisitfrag2listviewitem rather than from the layout given to super,
	// and convertView is not read.
	View rowView = ((Activity)context).getLayoutInflater().inflate(R.layout.pharmacyvisitfrag2listviewitem,null);
	ViewHolder holder=new ViewHolder();
	
		holder.productView= (TextView) rowView.findViewById(R.id.frag2listitemproduct);
		holder.packView= (TextView) rowView.findViewById(R.id.frag2listitempack);
		holder.rxUnitsView= (EditText) rowView.findViewById(R.id.frag2listitemrxunits);
		holder.ratioView= (TextView) rowView.findViewById(R.id.frag2listitemratio);
		
		rowView.setTag(holder); 
		Pharmacy2 item=items.get(position);
		// Looks up the product by the item's product id to show its name.
		Competitor product = new CompetitorDao(getContext()).getById(item.getProductId() );
		holder.productView.setText(product.getName());
		holder.packView.setText(item.getName());
		// Scans every reading: with several matches the last one sets the text, and with none the
		// field stays as inflated. The single & evaluates both comparisons but gives the same
		// result as &&.
		for(Reading r:AffiliationParameterActivity.packs)
			if(r.getLegalEntityId()==AffiliationParameterActivity.selection.getLegalEntityId()&&r.getPhysicianId()==AffiliationParameterActivity.selection.getPhysicianId())
				if(item.getDepth()==r.getProductId()&item.getStatus()==r.getStatus())
					holder.rxUnitsView.setText(""+r.getQuantity());
		holder.rxUnitsView.setSelectAllOnFocus(true);
        holder.ratioView.setText(""+item.getRatio());
        holder.rxUnitsView.setOnEditorActionListener(new AffiliationEditorListener(this,position));
		return rowView;
	}
}
