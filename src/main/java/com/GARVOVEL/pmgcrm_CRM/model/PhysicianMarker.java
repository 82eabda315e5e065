package com.GARVOVEL.pmgcrm_CRM.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A map cluster item for a planned visit, at a position and tied to its legal entity.
 */
public class PhysicianMarker implements ClusterItem {

    private LatLng position;
    private int legalEntityId;

    public PhysicianMarker(double latitude, double longitude, int legalEntityId) {
        this.position = new LatLng(latitude, longitude);
        this.legalEntityId = legalEntityId;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getLegalEntityId() {
        return legalEntityId;
    }
}
