/*
 * Stand-in for the Maps SDK's Marker: a marker that a GoogleMap keeps.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /**
     * These are fixed once the marker is created, whereas the Maps SDK's Marker can be moved and
     * retitled.
     */
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
