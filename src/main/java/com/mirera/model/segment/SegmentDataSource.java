/*
 * Holds the service and voucher segment items from the server and sorts them into the lists
 * screens read: the full list, redeemable vouchers, redeemable regular services, redeemable Morni
 * services and a dashboard list of display items. updateSegmentCollectionAndUpdateMapping rebuilds
 * those five lists from one server list. The getters hand out the live lists. The two call flags,
 * the two labels and all six lists travel through a Parcel in one fixed order, shared by
 * writeToParcel and the Parcel constructor.
 */
package com.mirera.model.segment;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirera.R;
import com.mirera.model.getmotorpolicies.response.MotorPolicy;
import com.mirera.model.segment.network.base.SegmentItem;
import com.mirera.model.segment.network.rsa.RsaServiceItems;
import com.mirera.utils.RLog;
import com.mirera.utils.Utility;

import java.util.ArrayList;

public class SegmentDataSource implements Parcelable {

    /**
     * Set only through the setters or the Parcel constructor; the update method leaves both flags
     * as they are.
     */
    private boolean isMotorSegmentServiceCalled = false;
    private boolean isMotorSegmentNameServiceCalled = false;
    private String serviceLabelName = "";
    private String voucherLabelName = "";
    /**
     * Every item from the last server list, in input order. This includes the first item and items
     * that are of other types or not redeemable. Lookup by service ID searches this list.
     */
    private ArrayList<SegmentItem> voucherAndServiceListFromAPI;

    /**
     * Display items in this order: the first server item if it is local_claims, then one item per
     * recognised Morni service, then one voucher summary, then one service summary.
     */
    private ArrayList<SegmentItem> dashBoardSegmentCollection;
    private ArrayList<SegmentItem> servicesCollection;
    private ArrayList<SegmentItem> morniServicesCollection;
    private ArrayList<SegmentItem> VouchersCollection;
    /**
     * Not created by the constructor and not replaced by a reset, so it stays null until
     * setRsaServiceItems is called.
     */
    private ArrayList<RsaServiceItems> rsaServiceItems;

    /**
     * Starts with five empty lists, so the getters return empty lists rather than null before any
     * update.
     */
    public SegmentDataSource() {
        this.voucherAndServiceListFromAPI = new ArrayList<>();
        dashBoardSegmentCollection = new ArrayList<>();
        servicesCollection = new ArrayList<>();
        morniServicesCollection = new ArrayList<>();
        VouchersCollection = new ArrayList<>();
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other puts data into the wrong lists.
     */
    protected SegmentDataSource(Parcel in) {
        isMotorSegmentServiceCalled = in.readByte() != 0;
        isMotorSegmentNameServiceCalled = in.readByte() != 0;
        serviceLabelName = in.readString();
        voucherLabelName = in.readString();
        voucherAndServiceListFromAPI = in.createTypedArrayList(SegmentItem.CREATOR);
        servicesCollection = in.createTypedArrayList(SegmentItem.CREATOR);
        morniServicesCollection = in.createTypedArrayList(SegmentItem.CREATOR);
        VouchersCollection = in.createTypedArrayList(SegmentItem.CREATOR);
        dashBoardSegmentCollection = in.createTypedArrayList(SegmentItem.CREATOR);
        rsaServiceItems = in.createTypedArrayList(RsaServiceItems.CREATOR);
    }

    /**
     * Android uses this to rebuild the object from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<SegmentDataSource> CREATOR = new Creator<SegmentDataSource>() {
        @Override
        public SegmentDataSource createFromParcel(Parcel in) {
            return new SegmentDataSource(in);
        }

        @Override
        public SegmentDataSource[] newArray(int size) {
            return new SegmentDataSource[size];
        }
    };

    public boolean isMotorSegmentServiceCalled() {
        return isMotorSegmentServiceCalled;
    }

    public void setMotorSegmentServiceCalled(boolean motorSegmentServiceCalled) {
        isMotorSegmentServiceCalled = motorSegmentServiceCalled;
    }

    public boolean isMotorSegmentNameServiceCalled() {
        return isMotorSegmentNameServiceCalled;
    }

    public void setMotorSegmentNameServiceCalled(boolean motorSegmentNameServiceCalled) {
        isMotorSegmentNameServiceCalled = motorSegmentNameServiceCalled;
    }

    /**
     * Rebuilds the five lists from the server list; null or empty input leaves them all empty.
     * Example with every item redeemable: input [A local_claims, B Voucher, C Morni RSA Service, D
     * regular Service, E Voucher] gives dashboard [A, RSA item for C, voucher summary from B,
     * service summary from D]. It also gives vouchers [B, E], services [D], Morni [C], and all
     * five in the full list. The label arguments are used only for the two summary items.
     */
    public void updateSegmentCollectionAndUpdateMapping(ArrayList<SegmentItem> rListFromAPI, String serviceLabelName, String voucherLabelName) {

        // Replaces the lists with new ones instead of clearing them, so lists fetched earlier
        // through the getters keep their old contents.
        resetDataSource(); // Reset dataSource

        ArrayList<SegmentItem> morniItemsRsa = new ArrayList<>();

        if (rListFromAPI != null && rListFromAPI.size() > 0) {

            boolean isItFirstHit = false, isVoucherHit = false, isServicesHit = false;
            SegmentItem tempService = null;
            SegmentItem tempVoucher = null;

            for (SegmentItem response : rListFromAPI) {
                // Refreshes each item's redeem mapping from its server allowed and used counts,
                // before allowRedeemAction is checked below.
                response.updateRedeemMapping(response.getAllowedCountFromServer(), response.getUsedCountFromServer());
                voucherAndServiceListFromAPI.add(response);

                // Add dashBoard Local claim
                if (!isItFirstHit) {
                    // Exact, case-sensitive match. A first item of any other type, even a voucher,
                    // is kept only in the full list.
                    if ("local_claims".contentEquals(response.getType())) {
                        dashBoardSegmentCollection.add(response);
                    }
                    isItFirstHit = true;
                    // Skips the voucher and service checks, so the first item is never counted as
                    // a voucher or service.
                    continue;
                }

                // Add dashBoard below Service Voucher
                if ("Voucher".toLowerCase().contentEquals(response.getType().toLowerCase())) {

                    // The type checks are case-insensitive, so voucher or VOUCHER also match. Each
                    // item's type must be non-null, because these checks call methods on it. Only
                    // redeemable vouchers are kept.
                    if (response.allowRedeemAction()) {  // Filter
                        VouchersCollection.add(response);
                        if (!isVoucherHit) {
                            // Only the first redeemable voucher yields the single voucher summary,
                            // labelled with voucherLabelName; later vouchers only join the list.
                            tempVoucher = Utility.generateSegmentItemForDisplay(response,
                                    "local_voucher", true, voucherLabelName, R.drawable.segment_voucher);
                            isVoucherHit = true;
                        }
                    }
                } else if ("Service".toLowerCase().contentEquals(response.getType().toLowerCase())) {
                    if (response.allowRedeemAction()) { // Filter
                        // Every redeemable Morni service joins the Morni list. It gets a dashboard
                        // item only if it matches one of the four kinds below, checked in order,
                        // so the first match picks the icon.
                        if (response.isMorniService()) {
                            morniServicesCollection.add(response);
                            if (response.isRSAService()) {
                                morniItemsRsa.add(Utility.generateSegmentItemForDisplay(response,
                                        "local_morni", false, null, R.drawable.policy_road_assistance));
                            } else if (response.isMVPIService()) {
                                morniItemsRsa.add(Utility.generateSegmentItemForDisplay(response,
                                        "local_morni", false, null, R.drawable.segment_mvpi));
                            } else if (response.isFreeCarMaintenanceService()) {
                                morniItemsRsa.add(Utility.generateSegmentItemForDisplay(response,
                                        "local_morni", false, null, R.drawable.segment_free_maintenance));
                            } else if (response.isEndToEndClaimService()) {
                                morniItemsRsa.add(Utility.generateSegmentItemForDisplay(response,
                                        "local_morni", false, null, R.drawable.segment_end_to_end));
                            }

                        } else {
                            // Every redeemable regular service is listed, but only the first one
                            // yields the service summary, built with serviceLabelName.
                            servicesCollection.add(response);
                            if (!isServicesHit) {// Not Morni
                                tempService = Utility.generateSegmentItemForDisplay(response,
                                        "local_service", true, serviceLabelName, R.drawable.segment_services);
                                isServicesHit = true;
                            }
                        }
                    }
                }
            }

            // Morni display items go ahead of the two summaries and keep their input order.
            dashBoardSegmentCollection.addAll(morniItemsRsa);
            // One display item each for vouchers and services
            if (tempVoucher != null)
                dashBoardSegmentCollection.add(tempVoucher);
            if (tempService != null)
                dashBoardSegmentCollection.add(tempService);

        }
        // Logs the dashboard size, also when the input was empty.
        RLog.d("" + dashBoardSegmentCollection.size());
    }

    /**
     * Covers only the five lists; the RSA items, labels and flags keep their values.
     */
    private void resetDataSource() {
        voucherAndServiceListFromAPI = new ArrayList<>();
        dashBoardSegmentCollection = new ArrayList<>();
        servicesCollection = new ArrayList<>();
        morniServicesCollection = new ArrayList<>();
        VouchersCollection = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made by callers show up here until the next update
     * replaces it.
     */
    public ArrayList<SegmentItem> getServicesCollection() {
        return servicesCollection;
    }

    public ArrayList<SegmentItem> getMorniServicesCollection() {
        return morniServicesCollection;
    }

    public ArrayList<SegmentItem> getVouchersCollection() {
        return VouchersCollection;
    }

    public ArrayList<SegmentItem> getDashBoardSegmentCollection() {

        return dashBoardSegmentCollection;
    }

    public ArrayList<SegmentItem> getSegmentsListFromAPI() {
        return voucherAndServiceListFromAPI;
    }

    public ArrayList<RsaServiceItems> getRsaServices() {
        return rsaServiceItems;
    }

    public void setRsaServiceItems(ArrayList<RsaServiceItems> rsaServiceItems) {
        this.rsaServiceItems = rsaServiceItems;
    }

    private MotorPolicy generateMotorPolicyItem(String policyNo, String productsDesc, String agreementStartDate,
                                                String policyStatusDesc, String posCode, String totalUsed) {
        return new MotorPolicy(policyNo, productsDesc, agreementStartDate, policyStatusDesc, posCode, totalUsed);
    }

    /**
     * Linear search by code over the full server list, including items that are not redeemable.
     * Returns the first match, or null when nothing matches.
     */
    public SegmentItem getSegmentItemByServiceID(int serviceID) {
        if (voucherAndServiceListFromAPI != null && !voucherAndServiceListFromAPI.isEmpty()) {
            for (SegmentItem item : voucherAndServiceListFromAPI) {
                if (item.getCode() == serviceID)
                    return item;
            }
        }
        return null;
    }

    /**
     * Searches only redeemable Morni services, so an item with the same code that was filtered out
     * gives null.
     */
    public SegmentItem getMorniItemByServiceID(int serviceID) {
        if (morniServicesCollection != null && !morniServicesCollection.isEmpty()) {
            for (SegmentItem item : morniServicesCollection) {
                if (item.getCode() == serviceID)
                    return item;
            }
        }
        return null;
    }



    @Override
    public int describeContents() {
        // Nothing written here carries file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, and a non-zero byte is read back as true.
        dest.writeByte((byte) (isMotorSegmentServiceCalled ? 1 : 0));
        dest.writeByte((byte) (isMotorSegmentNameServiceCalled ? 1 : 0));
        dest.writeString(serviceLabelName);
        dest.writeString(voucherLabelName);
        // The lists must stay in this order to match the reads in the Parcel constructor.
        dest.writeTypedList(voucherAndServiceListFromAPI);
        dest.writeTypedList(servicesCollection);
        dest.writeTypedList(morniServicesCollection);
        dest.writeTypedList(VouchersCollection);
        dest.writeTypedList(dashBoardSegmentCollection);
        dest.writeTypedList(rsaServiceItems);
    }
}
