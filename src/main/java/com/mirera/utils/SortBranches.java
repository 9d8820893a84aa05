package com.mirera.utils;

import android.location.Location;

import com.mirera.model.branches.response.Branches;

import java.util.Comparator;

public class SortBranches implements Comparator<Branches> {
    Double currentLat;
    Double currentLong;


    public SortBranches(Double currentLat, Double currentLong) {
        this.currentLat = currentLat;
        this.currentLong = currentLong;

    }


    /**
     * Orders branches nearest first from the given point. Branches whose coordinates fail to
     * parse sort last; a null current position makes every pair compare equal.
     */
    @Override
    public int compare(Branches s1, Branches s2) {

        try {
            Location locationA = new Location("Current Location");
            locationA.setLatitude(currentLat);
            locationA.setLongitude(currentLong);

            Location locationB = new Location("Location 1");
            locationB.setLatitude(Double.parseDouble(s1.getLatitude()));
            locationB.setLongitude(Double.parseDouble(s1.getLongitude()));

            Location locationC = new Location("Location 2");
            locationC.setLatitude(Double.parseDouble(s2.getLatitude()));
            locationC.setLongitude(Double.parseDouble(s2.getLongitude()));

            // distanceTo gives metres along the WGS84 ellipsoid.
            double distance1 = locationA.distanceTo(locationB);
            double distance2 = locationA.distanceTo(locationC);

            return Double.valueOf(distance1).compareTo(distance2);
        }catch (Exception e){
            if (currentLat == null || currentLong == null) {
                return 0;
            }
            return Boolean.compare(isUnparseable(s1), isUnparseable(s2));
        }
    }

    private static boolean isUnparseable(Branches branch) {
        try {
            Double.parseDouble(branch.getLatitude());
            Double.parseDouble(branch.getLongitude());
            return false;
        } catch (Exception e) {
            return true;
        }
    }

}
