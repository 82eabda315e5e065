/*
 * Saves the current affiliation totals for one invoice's physician and legal entity, then redraws
 * the loyalty and potential figures on parent.outer.host.activity. The click first fetches the
 * Shipment record, writes three totals into it and stores it again. Whether or not that succeeds,
 * nine value and percent views are rewritten from the activity's totals, three new-value fields
 * are cleared and the last-update labels are filled from the invoice.
 */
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

class AffiliationClickListener implements View.OnClickListener {
	
	final SaveVisitClickListener parent;
	final Invoice item;
		
	AffiliationClickListener(SaveVisitClickListener parent, Invoice item){
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Any failure in lookup or save is logged; the views below still refresh.
		try {
			// If findAffiliation returns null, setVolume throws and the catch below skips the
			// save. The views are still rewritten.
			Shipment shipment = new AffiliationDao(parent.outer.host.activity).findAffiliation(item.getPhysicianId(), item.getLegalEntityId());
			
			shipment.setVolume(parent.outer.host.activity.totalAffiliationValue);
			// The potentiality is the competitor value plus the affiliation value (the loyalty).
			shipment.setMass(parent.outer.host.activity.totalCompetitorValue + parent.outer.host.activity.totalAffiliationValue);
			// Volume, mass and cost are the only fields changed before the record is written back.
			shipment.setCost(parent.outer.host.activity.totalTarget);
			
			// replaceUpdatedAffiliations takes a list, so the single record is wrapped in a
			// one-element list.
			ArrayList<Shipment> affiliationList = new ArrayList<Shipment>();
			affiliationList.add(shipment);
			
			new AffiliationDao(parent.outer.host.activity).replaceUpdatedAffiliations(affiliationList);
		} catch (Exception e2) {
			Crashlytics.logException(e2);
		}
		
		// The #,###,### pattern with English symbols always groups with commas and shows no
		// decimals. For example, 1234567.8 prints as 1,234,568.
		parent.outer.host.activity.loyaltyValue.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.totalAffiliationValue));
		
		parent.outer.host.activity.potentialValue.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.totalCompetitorValue + parent.outer.host.activity.totalAffiliationValue));
		
		// Loyalty percent is affiliation divided by competitor plus affiliation, times 100. When
		// both totals are 0 it shows 0 % instead of dividing by zero. The ## pattern drops
		// decimals, so 66.7 prints as 67.
		parent.outer.host.activity.loyaltyPercent.setText(new DecimalFormat("##",new DecimalFormatSymbols(new Locale("en")))
		.format((parent.outer.host.activity.totalCompetitorValue + parent.outer.host.activity.totalAffiliationValue) == 0 ? 0 : ((parent.outer.host.activity.totalAffiliationValue)/(parent.outer.host.activity.totalCompetitorValue + parent.outer.host.activity.totalAffiliationValue))*100.0) + " % ");
		
		// The PF row uses selectedPotential over selectedPackTarget plus selectedPotential, with
		// the same zero-total guard.
		parent.outer.host.activity.loyaltyPfValue.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.selectedPotential));
		
		parent.outer.host.activity.potentialPfValue.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.selectedPackTarget + parent.outer.host.activity.selectedPotential));
		
		parent.outer.host.activity.loyaltyPfPercent.setText(new DecimalFormat("##",new DecimalFormatSymbols(new Locale("en")))
		.format((parent.outer.host.activity.selectedPackTarget + parent.outer.host.activity.selectedPotential) == 0 ? 0 : ((parent.outer.host.activity.selectedPotential)/(parent.outer.host.activity.selectedPackTarget + parent.outer.host.activity.selectedPotential))*100.0) + " % ");
		
		// The pack row uses selectedAffiliationLoyalty over selectedLoyalty plus
		// selectedAffiliationLoyalty, again showing 0 % for a zero total.
		parent.outer.host.activity.loyaltyPackValue.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.selectedAffiliationLoyalty));
		
		parent.outer.host.activity.potentialPackValue.setText(new DecimalFormat("#,###,###",new DecimalFormatSymbols(new Locale("en"))).format(parent.outer.host.activity.selectedLoyalty + parent.outer.host.activity.selectedAffiliationLoyalty));
		
		parent.outer.host.activity.loyaltyPackPercent.setText(new DecimalFormat("##",new DecimalFormatSymbols(new Locale("en")))
		.format((parent.outer.host.activity.selectedLoyalty + parent.outer.host.activity.selectedAffiliationLoyalty) == 0 ? 0 : ((parent.outer.host.activity.selectedAffiliationLoyalty)/(parent.outer.host.activity.selectedLoyalty + parent.outer.host.activity.selectedAffiliationLoyalty))*100.0) + " % ");
		
		// The three new-value fields are emptied after the save attempt.
		parent.outer.host.activity.newLoyaltyValue.setText("");
		
		parent.outer.host.activity.newPotentialValue.setText("");
		
		parent.outer.host.activity.newLoyaltyPercent.setText("");
		
		// item.getReference() feeds both the pack label here and the affiliation label at the end.
		parent.outer.host.activity.packLastUpdated.setText("  " + item.getReference());
		
		// The person lookup has its own try, so a failed lookup leaves the name unchanged and the
		// affiliation label below is still set.
		try {
		parent.outer.host.activity.lastUpdatedBy.setText(new PersonDao(parent.outer.host.activity).getPersonById(item.getTerm()).getName());
		} catch (Exception e2) {
			
			Crashlytics.logException(e2);
		}

		parent.outer.host.activity.affiliationLastUpdated.setText("Affiliation Last Update: " + item.getReference());
	}

	
}
