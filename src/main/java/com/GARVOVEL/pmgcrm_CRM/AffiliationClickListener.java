package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Looks up the affiliation for the clicked invoice, stores current counts on it and saves it, then
 * refreshes the count, percentage and detail texts.
 */
class AffiliationClickListener implements View.OnClickListener {
	
	final SaveVisitClickListener parent;
	final Invoice item;
		
	AffiliationClickListener(SaveVisitClickListener parent, Invoice item){
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Any failure in lookup or save is dropped without logging; the views below still refresh.
		try {
			// The lookup is keyed by the invoice quantity and discount.
			Shipment shipment = new AffiliationDao(parent.outer.owner.activity).findAffiliation(item.getQuantity(), item.getDiscount());
			
			shipment.setWeight(parent.outer.owner.activity.visitCount);
			// Quantity holds the total, other visits plus visits.
			shipment.setQuantity((parent.outer.owner.activity.otherVisitCount + parent.outer.owner.activity.visitCount));
			shipment.setLength(parent.outer.owner.activity.shipmentLength);
			
			ArrayList<Shipment> affiliationList = new ArrayList<Shipment>();
			affiliationList.add(shipment);
			
			new AffiliationDao(parent.outer.owner.activity).replaceUpdatedAffiliations(affiliationList);
		} catch (Exception e2) {
		}
		
		// English symbols keep ',' as the grouping separator on any locale, so 1234567 shows as
		// "1,234,567".
		parent.outer.owner.activity.visitCountText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.owner.activity.visitCount));
		
		parent.outer.owner.activity.totalCountText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.owner.activity.otherVisitCount + parent.outer.owner.activity.visitCount));
		
		// Share of visits in the total times 100, formatted with no decimals and followed by " %
		// ".
		parent.outer.owner.activity.percentText.setText(new DecimalFormat("##",new DecimalFormatSymbols(new Locale("en")))
		.format(((parent.outer.owner.activity.visitCount)/(parent.outer.owner.activity.otherVisitCount + parent.outer.owner.activity.visitCount))*100.0) + " % ");
		
		parent.outer.owner.activity.secondaryCountText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.owner.activity.secondaryVisitCount));
		
		parent.outer.owner.activity.secondaryTotalText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.owner.activity.secondaryOtherCount + parent.outer.owner.activity.secondaryVisitCount));
		
		parent.outer.owner.activity.secondaryPercentText.setText(new DecimalFormat("##",new DecimalFormatSymbols(new Locale("en")))
		.format(((parent.outer.owner.activity.secondaryVisitCount)/(parent.outer.owner.activity.secondaryOtherCount + parent.outer.owner.activity.secondaryVisitCount))*100.0) + " % ");
		
		parent.outer.owner.activity.tertiaryCountText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.owner.activity.tertiaryVisitCount));
		
		parent.outer.owner.activity.tertiaryTotalText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.owner.activity.tertiaryOtherCount + parent.outer.owner.activity.tertiaryVisitCount));
		
		parent.outer.owner.activity.tertiaryPercentText.setText(new DecimalFormat("##",new DecimalFormatSymbols(new Locale("en")))
		.format(((parent.outer.owner.activity.tertiaryVisitCount)/(parent.outer.owner.activity.tertiaryOtherCount + parent.outer.owner.activity.tertiaryVisitCount))*100.0) + " % ");
		
		// Summary texts are cleared for each clicked invoice.
		parent.outer.owner.activity.summaryTextA.setText("");
		
		parent.outer.owner.activity.summaryTextB.setText("");
		
		parent.outer.owner.activity.summaryTextC.setText("");
		
		parent.outer.owner.activity.referenceText.setText("  " + item.getReference());
		
		// If the person lookup fails, the error is only logged and the previous name stays.
		try {
		parent.outer.owner.activity.personNameText.setText(new PersonDao(parent.outer.owner.activity).getPersonById(item.getTerm()).getName());
		} catch (Exception e2) {
			
			Crashlytics.logException(e2);
		}

		// The label shows item.getReference(), the same value as referenceText.
		parent.outer.owner.activity.lastUpdateText.setText("Affiliation Last Update: " + item.getReference());
	}

	
}
