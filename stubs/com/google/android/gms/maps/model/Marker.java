// Stand-in for Google Maps' Marker (play-services-maps): a marker on the map, moved when dragged.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final BitmapDescriptor icon;
    private LatLng position;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.position = options.getPosition();
        // the pin in the default hue (red) when the options gave no icon
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker(0f);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
