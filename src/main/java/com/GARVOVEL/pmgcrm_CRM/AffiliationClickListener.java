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
			Shipment shipment = new AffiliationDao(parent.outer.host.activity).findAffiliation(item.getQuantity(), item.getDiscount());
			
			shipment.setWeight(parent.outer.host.activity.visitCount);
			// Quantity holds the total, other visits plus visits.
			shipment.setQuantity((parent.outer.host.activity.otherVisitCount + parent.outer.host.activity.visitCount));
			shipment.setLength(parent.outer.host.activity.shipmentLength);
			
			ArrayList<Shipment> affiliationList = new ArrayList<Shipment>();
			affiliationList.add(shipment);
			
			new AffiliationDao(parent.outer.host.activity).replaceUpdatedAffiliations(affiliationList);
		} catch (Exception e2) {
		}
		
		// English symbols keep ',' as the grouping separator on any locale, so 1234567 shows as
		// "1,234,567".
		parent.outer.host.activity.visitCountText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.visitCount));
		
		parent.outer.host.activity.totalCountText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.otherVisitCount + parent.outer.host.activity.visitCount));
		
		// Share of visits in the total times 100, formatted with no decimals and followed by " %
		// ".
		parent.outer.host.activity.percentText.setText(new DecimalFormat("##",new DecimalFormatSymbols(new Locale("en")))
		.format(((parent.outer.host.activity.visitCount)/(parent.outer.host.activity.otherVisitCount + parent.outer.host.activity.visitCount))*100.0) + " % ");
		
		parent.outer.host.activity.secondaryCountText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.secondaryVisitCount));
		
		parent.outer.host.activity.secondaryTotalText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.secondaryOtherCount + parent.outer.host.activity.secondaryVisitCount));
		
		parent.outer.host.activity.secondaryPercentText.setText(new DecimalFormat("##",new DecimalFormatSymbols(new Locale("en")))
		.format(((parent.outer.host.activity.secondaryVisitCount)/(parent.outer.host.activity.secondaryOtherCount + parent.outer.host.activity.secondaryVisitCount))*100.0) + " % ");
		
		parent.outer.host.activity.tertiaryCountText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.tertiaryVisitCount));
		
		parent.outer.host.activity.tertiaryTotalText.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.tertiaryOtherCount + parent.outer.host.activity.tertiaryVisitCount));
		
		parent.outer.host.activity.tertiaryPercentText.setText(new DecimalFormat("##",new DecimalFormatSymbols(new Locale("en")))
		.format(((parent.outer.host.activity.tertiaryVisitCount)/(parent.outer.host.activity.tertiaryOtherCount + parent.outer.host.activity.tertiaryVisitCount))*100.0) + " % ");
		
		// Summary texts are cleared for each clicked invoice.
		parent.outer.host.activity.summaryTextA.setText("");
		
		parent.outer.host.activity.summaryTextB.setText("");
		
		parent.outer.host.activity.summaryTextC.setText("");
		
		parent.outer.host.activity.referenceText.setText("  " + item.getReference());
		
		// If the person lookup fails, the error is only logged and the previous name stays.
		try {
		parent.outer.host.activity.personNameText.setText(new PersonDao(parent.outer.host.activity).getPersonById(item.getTerm()).getName());
		} catch (Exception e2) {
			
			Crashlytics.logException(e2);
		}

		// The label shows item.getReference(), the same value as referenceText.
		parent.outer.host.activity.lastUpdateText.setText("Affiliation Last Update: " + item.getReference());
	}

	
}
