package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

/**
 * Directions arrow of a row whose legal entity has coordinates: opens a route to them in maps.
 */
class DirectionsClickListener implements View.OnClickListener {
    final TodayVisitAdapter adapter;
    final VisitItem visit;

    DirectionsClickListener(TodayVisitAdapter todayVisitAdapter, VisitItem visit) {
        this.adapter = todayVisitAdapter;
        this.visit = visit;
    }

    @Override
    public void onClick(View v) {
        // daddr takes "latitude,longitude" as the route destination.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
                + visit.getAddress() + "," + visit.getLongitude()));
        adapter.context.startActivity(intent);
    }
}
