/*
 * Adds the tapped product choice to the activity's unaccomplished-products list, refreshes the
 * list display and closes the choice dialog. The first addition and later additions take different
 * refresh paths.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.adapters.UnaccomplishedProductsAdapter;

class ListItemClickListener2 implements AdapterView.OnItemClickListener
{
    final MedRepActivity activity;

    ListItemClickListener2(MedRepActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // With an empty list, the first pick gets a new adapter attached directly, and the method
        // returns without calling updateUnaccomplishedProducts.
        if (activity.unaccomplishedProducts.size() <= 0)
        {
            activity.unaccomplishedProducts.add(activity.productChoices.get(position));
            UnaccomplishedProductsAdapter adapter = new UnaccomplishedProductsAdapter(activity, activity.unaccomplishedProducts);
            activity.unaccomplishedList.setAdapter(adapter);
            activity.productChoiceDialog.dismiss();
            return;
        }

        for (int i = 0; i < activity.unaccomplishedProducts.size(); i++) {
            activity.unaccomplishedProducts.get(i).getId();
            activity.productChoices.get(position).getId();
        }
        // The product is appended without comparing it against existing entries, so picking the
        // same product twice lists it twice.
        activity.unaccomplishedProducts.add(activity.productChoices.get(position));
        activity.unaccomplishedProducts.get(0);
        // A refresh failure is printed and then passed to the default uncaught-exception handler
        // rather than swallowed. The dialog is dismissed only after that handler returns.
        try {
            activity.updateUnaccomplishedProducts();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.UncaughtExceptionHandler p_UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            p_UncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
        activity.productChoiceDialog.dismiss();
    }
}
