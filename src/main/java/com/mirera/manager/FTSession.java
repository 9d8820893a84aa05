/*
 * Keeps one lazily created session object holding a policy list and a derived list of motor policy
 * entries, each exposing a segment data source. filterMotorPoliciesFromServer rebuilds the motor
 * list from a policy list by lob code. The update methods then find entries by policy number and
 * write service results and call flags into their data sources. extractMotorPolicy hands a
 * matching entry to readers, and resetMotorSegment clears both call flags on every entry. The
 * token and telemedicine map are static, so they live outside the instance.
 */
package com.mirera.manager;

import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.segment.network.base.MotorPoliciesItem;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.model.segment.network.rsa.RsaServiceItems;

import java.util.ArrayList;
import java.util.HashMap;

public class FTSession {

    /**
     * The class has no explicit constructor, so its default public one lets code build other
     * instances that bypass Instance() and start with null lists.
     */
    protected static FTSession instance = null;
    public boolean isSessionStarted = false;

    public static HashMap<String, Boolean> telemedicineHashMap = new HashMap<>();
    public static String accessToken = "";
    public ArrayList<Policy> policyList;
    private ArrayList<MotorPoliciesItem> dashboardMotorPolicies;

    /**
     * Builds the instance on first call and gives it empty lists, so code that goes through
     * Instance() never sees those lists as null unless it replaces them.
     */
    public static FTSession Instance() {
        // To ensure only one instance is created
        if (instance == null) {
            instance = new FTSession();
            instance.policyList = new ArrayList<>();
            instance.dashboardMotorPolicies = new ArrayList<>();

        }
        return instance;
    }

    /**
     * Tags every policy whose number matches exactly, case-sensitively, with the segment name.
     * Duplicates are all updated, and no match leaves the list unchanged.
     */
    public void segmentNameForGivenPolicy(String segmentName, String policyNo) {
        if (policyList != null && !policyList.isEmpty()) {
            for (Policy policy : policyList) {
                if (policy.getS_PolicyNo().contentEquals(policyNo)) {
                    policy.setSegmentName(segmentName);
                }
            }
        }
    }

    /**
     * Returns the first motor entry whose number equals policyNumber exactly, or null when none
     * matches or the list is null or empty.
     */
    public MotorPoliciesItem extractMotorPolicy(String policyNumber) {
        if (dashboardMotorPolicies != null && !dashboardMotorPolicies.isEmpty()) {
            for (MotorPoliciesItem item : dashboardMotorPolicies) {
                if (item.getPolicyNumber().contentEquals(policyNumber)) {
                    return item;
                }
            }
        }
        return null;
    }

    public ArrayList<MotorPoliciesItem> getDashboardMotorPolicies() {
        return dashboardMotorPolicies;
    }

    /**
     * Keeps the caller's list object itself, so filterMotorPoliciesFromServer later clears and
     * refills that same list. Passing null makes the lookups and updates here do nothing.
     */
    public void setDashboardMotorPolicies(ArrayList<MotorPoliciesItem> dashboardMotorPolicies) {
        this.dashboardMotorPolicies = dashboardMotorPolicies;
    }

    /**
     * Sets both the segment-service and segment-name call flags to false on every motor entry.
     */
    public void resetMotorSegment() {
        if (dashboardMotorPolicies != null && !dashboardMotorPolicies.isEmpty()) {
            for (int i = 0, size = dashboardMotorPolicies.size(); i < size; ++i) {
                dashboardMotorPolicies.get(i).getSegmentDataSource().setMotorSegmentServiceCalled(false);
                dashboardMotorPolicies.get(i).getSegmentDataSource().setMotorSegmentNameServiceCalled(false);
            }
        }
    }

    /**
     * Unlike extractMotorPolicy, this method and the update methods below visit every entry and
     * write to each match, so duplicate policy numbers all get the same value.
     */
    public void updatePolicyMotorRSAItems(String policyNumber, ArrayList<RsaServiceItems> arrayList) {
        if (dashboardMotorPolicies != null && !dashboardMotorPolicies.isEmpty()) {
            for (int i = 0, size = dashboardMotorPolicies.size(); i < size; ++i) {
                if (dashboardMotorPolicies.get(i).getPolicyNumber().contentEquals(policyNumber)) {
                    dashboardMotorPolicies.get(i).getSegmentDataSource().setRsaServiceItems(arrayList);
                }
            }
        }
    }

    public void updateMotorServiceNameStatus(String policyNumber, boolean status) {
        if (dashboardMotorPolicies != null && !dashboardMotorPolicies.isEmpty()) {
            for (int i = 0, size = dashboardMotorPolicies.size(); i < size; ++i) {
                if (dashboardMotorPolicies.get(i).getPolicyNumber().contentEquals(policyNumber)) {
                    dashboardMotorPolicies.get(i).getSegmentDataSource().setMotorSegmentNameServiceCalled(status);
                }
            }
        }
    }

    public void updateMotorServiceStatus(String policyNumber, boolean status) {
        if (dashboardMotorPolicies != null && !dashboardMotorPolicies.isEmpty()) {
            for (int i = 0, size = dashboardMotorPolicies.size(); i < size; ++i) {
                if (dashboardMotorPolicies.get(i).getPolicyNumber().contentEquals(policyNumber)) {
                    dashboardMotorPolicies.get(i).getSegmentDataSource().setMotorSegmentServiceCalled(status);
                }
            }
        }
    }

    public void updateSegmentCollectionAndUpdateMapping(String policyNumber, ArrayList<SegmentItem> arraySegment, String segementName, String segmentLogo) {
        if (dashboardMotorPolicies != null && !dashboardMotorPolicies.isEmpty()) {
            for (int i = 0, size = dashboardMotorPolicies.size(); i < size; ++i) {
                if (dashboardMotorPolicies.get(i).getPolicyNumber().contentEquals(policyNumber)) {
                    dashboardMotorPolicies.get(i).getSegmentDataSource().updateSegmentCollectionAndUpdateMapping(arraySegment, segementName, segmentLogo);
                }
            }
        }
    }

    /**
     * Keeps only policies whose lob code is one of three values, compared ignoring case, and wraps
     * each policy number in a new entry. For example, lobs TP, xx and co give two entries. Null or
     * empty input returns early and leaves the current motor list and its data untouched. Any
     * other input drops all old entries first.
     */
    public void filterMotorPoliciesFromServer(ArrayList<Policy> tempList) {
        if (tempList != null && !tempList.isEmpty()) {
            dashboardMotorPolicies.clear();
            for (int i = 0, size = tempList.size(); i < size; ++i) {
                Policy item = tempList.get(i);
                if (item.getS_Lob().equalsIgnoreCase("TP") ||
                        item.getS_Lob().equalsIgnoreCase("SP") ||
                        item.getS_Lob().equalsIgnoreCase("CO")) {
                    dashboardMotorPolicies.add(new MotorPoliciesItem(item.getS_PolicyNo()));
                }
            }
        }
    }
}
