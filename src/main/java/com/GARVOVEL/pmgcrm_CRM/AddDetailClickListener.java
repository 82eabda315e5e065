/*
 * Builds a detail entry from the chosen legal entity, the chosen product, the yes/no radio group
 * and every competitor flagged as selected. It then appends the entry to the activity's
 * detailEntries list and rebinds the detail list. It returns silently when either spinner or the
 * radio group has no selection. It shows a toast instead when entryExists reports that the entity
 * and product pair is already recorded. The spinner text is mapped back to model objects through
 * findPosition over parallel name lists.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyListAdapter;
import com.GARVOVEL.pmgcrm_CRM.model.Competitor;
import com.GARVOVEL.pmgcrm_CRM.model.DetailEntry;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.ArrayList;

class AddDetailClickListener implements View.OnClickListener {
    final MedRepActivity activity;
    final RadioGroup radioGroup;

    AddDetailClickListener(MedRepActivity activity, RadioGroup radioGroup) {
        this.activity = activity;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(View view) {
        ImageView confirmIcon = (ImageView) this.activity.findViewById(R.id.imageView23451);

        if (this.activity.legalEntitySpinner.getSelectedItem() == null) {
            return;
        }

        String legalEntityText = this.activity.legalEntitySpinner.getSelectedItem().toString();

        if (this.activity.productSpinner.getSelectedItem() == null) {
            return;
        }

        String productText = this.activity.productSpinner.getSelectedItem().toString();
        // The index found in legalEntityNames is used directly on legalEntities, so the two lists
        // must stay aligned by position; the same holds for productNames and productItems.
        int legalEntityPos = MedRepActivity.findPosition(this.activity, this.activity.legalEntityNames, legalEntityText);
        LegalEntity legalEntity = this.activity.legalEntities.get(legalEntityPos);
        int productPos = MedRepActivity.findPosition(this.activity, this.activity.productNames, productText);
        Product3 product = this.activity.productItems.get(productPos);

        // The duplicate check runs before the radio check, so a repeated pair shows the toast even
        // when no answer has been chosen.
        if (MedRepActivity.entryExists(this.activity, legalEntity.getId(), product.getId())) {
            Toast.makeText(this.activity, "Already Exists !!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (radioGroup.getCheckedRadioButtonId() == -1) {
            return;
        }

        int checkedId = radioGroup.getCheckedRadioButtonId();
        View selectedRadio = radioGroup.findViewById(checkedId);
        int index = radioGroup.indexOfChild(selectedRadio);
        DetailEntry detailEntry = new DetailEntry();
        String answer;

        // Only the first radio child counts as Yes; any other checked child, such as the second,
        // records No.
        if (index == 0) {
            answer = "Yes";
            detailEntry.setAnswer(answer);
        } else {
            answer = "No";
            detailEntry.setAnswer(answer);
        }

        detailEntry.setLegalEntityName(legalEntityText);
        detailEntry.setProductName(productText);
        detailEntry.setLegalEntityId(legalEntity.getId());
        detailEntry.setProductId(product.getId());

        ArrayList<Integer> selectedCompetitors = new ArrayList();
        for (int i = 0; i < this.activity.competitors.size(); i++) {
            Competitor competitor = this.activity.competitors.get(i);
            if (competitor.isSelected()) {
                selectedCompetitors.add(competitor.getId());
            }
        }

        detailEntry.setCompetitorIds(selectedCompetitors);
        this.activity.detailEntries.add(detailEntry);
        // A fresh adapter over the whole detailEntries list is built on each add, so the list
        // shows every entry including the new one.
        this.activity.pharmacyAdapter = new PharmacyListAdapter(this.activity, this.activity.detailEntries);
        this.activity.detailList.setAdapter(this.activity.pharmacyAdapter);
    }
}
