package com.mirera.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

public class SortLatLng implements Comparator<LatLng> {
    Double currentLat;
    Double currentLong;


    public SortLatLng(Double currentLat, Double currentLong) {
        this.currentLat = currentLat;
        this.currentLong = currentLong;

    }


    /**
     * Nearest first from the current position. A null current latitude or longitude makes every
     * pair compare equal.
     */
    @Override
    public int compare(LatLng s1, LatLng s2) {

        try {
            Location locationA = new Location("Current Location");
            locationA.setLatitude(currentLat);
            locationA.setLongitude(currentLong);

            Location locationB = new Location("Location 1");
            locationB.setLatitude(s1.latitude);
            locationB.setLongitude(s1.longitude);

            Location locationC = new Location("Location 2");
            locationC.setLatitude(s2.latitude);
            locationC.setLongitude(s2.longitude);

            double distance1 = locationA.distanceTo(locationB);
            double distance2 = locationA.distanceTo(locationC);

            // Equal distances return 0, so a stable sort keeps their input order.
            return Double.valueOf(distance1).compareTo(distance2);
        }catch (Exception e){
            return 0;
        }
    }

}
