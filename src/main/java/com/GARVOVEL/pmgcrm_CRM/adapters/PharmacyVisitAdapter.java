/*
 * Renders each InvoiceLine of a pharmacy visit as a row built from database lookups: the product
 * and its family are fetched by id for every row. Order and bonus values are computed from the
 * line's quantities and the product's unit price. Two image views per row forward clicks to
 * MedRepActivity through VisitBonusClickListener and VisitItemInfoListener, which read the line at
 * the row's position from items. The context must be a MedRepActivity for the casts in those
 * listeners.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.PharmacyVisit;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.ArrayList;

public class PharmacyVisitAdapter extends ArrayAdapter<InvoiceLine> {
    PharmacyVisit.PharmacyVisitFragment visitCallback;
    ArrayList<InvoiceLine> items;
    Context context;

    public PharmacyVisitAdapter(Context context, ArrayList<InvoiceLine> items) {
        // The layout passed to super is not the one getView uses; rows are built from
        // pharmacyvisitfrag1listviewitem.
        super(context, R.layout.productdialog_row_style, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // Each call inflates a new row and fills a new holder; convertView is ignored.
        View rowView = inflater.inflate(R.layout.pharmacyvisitfrag1listviewitem, null);

        VisitRowHolder holder = new VisitRowHolder();
        holder.bonusQuantity = rowView.findViewById(R.id.frag1listviewbonusquantity);
        holder.bonusValue = rowView.findViewById(R.id.frag1listviewbonusvalue);
        holder.bonusImage = rowView.findViewById(R.id.frag1itemimageView2);
        holder.productImage = rowView.findViewById(R.id.frag1itemimageView1);
        holder.orderQuantity = rowView.findViewById(R.id.frag1listvieworderquan);
        holder.orderValue = rowView.findViewById(R.id.frag1listviewordervalue);
        holder.pack = rowView.findViewById(R.id.frag1listviewpack);
        holder.productGroup = rowView.findViewById(R.id.frag1listviewproductgroup);
        holder.productMessage = rowView.findViewById(R.id.frag1listviewproductmessage);
        holder.stock = rowView.findViewById(R.id.frag1listviewstock);
        holder.unitPrice = rowView.findViewById(R.id.frag1listviewunitprice);

        InvoiceLine invoiceLine = items.get(position);
        // Two DAO instances and two id lookups are made each time a row is drawn.
        final Product2 product = new ProductDao(getContext()).findById(invoiceLine.getProductId());
        Product3 family = new ProductFamilyDao(getContext()).findById(invoiceLine.getFamilyId());

        holder.productGroup.setText(family.getName());
        holder.pack.setText(product.getName());
        holder.unitPrice.setText("" + product.getUnitPrice());
        holder.stock.setText("" + invoiceLine.getStock());
        holder.orderQuantity.setText("" + invoiceLine.getOrderQty());
        // Values are quantity times unit price: for example, order quantity 3 at unit price 12.5
        // shows 37.5. The bonus value below uses the same price.
        holder.orderValue.setText("" + invoiceLine.getOrderQty() * product.getUnitPrice());
        holder.bonusQuantity.setText("" + invoiceLine.getBonusQty());
        holder.bonusValue.setText("" + invoiceLine.getBonusQty() * product.getUnitPrice());

        // When PharmacyVisit.visitMode is 2 both images are disabled. The listeners set below are
        // still attached, but a disabled view does not deliver clicks.
        if (PharmacyVisit.visitMode == 2) {
            holder.productImage.setEnabled(false);
            holder.bonusImage.setEnabled(false);
        }

        // The product image opens bonus info and the bonus image opens item info, each for the
        // line at this position.
        holder.productImage.setOnClickListener(new VisitBonusClickListener(this, position));
        holder.bonusImage.setOnClickListener(new VisitItemInfoListener(this, position));


        return rowView;
    }

    public static class VisitRowHolder {
        TextView productGroup;
        TextView pack;
        TextView unitPrice;
        TextView productMessage;
        TextView stock;
        TextView orderQuantity;
        TextView orderValue;
        TextView bonusQuantity;
        TextView bonusValue;
        ImageView productImage;
        ImageView bonusImage;

    }
}
