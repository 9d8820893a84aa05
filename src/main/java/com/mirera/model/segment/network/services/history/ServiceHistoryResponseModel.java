/*
 * Holds one service history entry as Gson reads it and sorts it into types through boolean checks.
 * isMorniService reads the morni flag. The other four checks compare the whole service name,
 * ignoring case, against an English and an Arabic constant from AppConstant.MorniServicesConstant.
 * Every check returns false on a null or empty value instead of throwing.
 */
package com.mirera.model.segment.network.services.history;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirera.utils.AppConstant;

public class ServiceHistoryResponseModel  {

    @SerializedName("serviceId")
    private String serviceID;
    @SerializedName("requestDate")
    private String requestedDate;
    @SerializedName("subServiceName")
    private String subServiceName;
    @SerializedName("requestNumber")
    private String requestedNumber;
    @SerializedName("serviceName")
    private String name;

    /**
     * Holds the raw text from the key morni, which isMorniService turns into a yes-or-no answer.
     */
    @SerializedName("morni")
    private String morniStatus;

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public String getSubServiceName() {
        return subServiceName;
    }

    public void setSubServiceName(String subServiceName) {
        this.subServiceName = subServiceName;
    }

    public String getRequestedNumber() {
        return requestedNumber;
    }

    public void setRequestedNumber(String requestedNumber) {
        this.requestedNumber = requestedNumber;
    }

    public String getMorniStatus() {
        return morniStatus;
    }

    public void setMorniStatus(String morniStatus) {
        this.morniStatus = morniStatus;
    }

    /**
     * Returns true only for the single letter Y in either case, so "y" gives true while "Yes", "
     * Y" or null give false.
     */
    public boolean isMorniService() {

        // TextUtils.isEmpty covers both null and the empty string, so the toLowerCase calls below
        // never receive null.
        if (TextUtils.isEmpty(morniStatus))
            return false;

        if (morniStatus.toLowerCase().contentEquals("Y".toLowerCase()))
            return true;
        else
            return false;

    }

    /**
     * Tests the name against both RSA constants, so either the English or the Arabic name matches,
     * and the whole name must match rather than part of it.
     */
    public boolean isRSAService() {

        if (TextUtils.isEmpty(name))
            return false;

        if (name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_RSA_ENGLISH_LOCALE.toLowerCase()) || name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_RSA_ARABIC_LOCALE.toLowerCase()))
            return true;
        else
            return false;

    }


    /**
     * Uses the same whole-name, case-ignoring test as isRSAService, with the MVPI constant pair.
     */
    public boolean isMVPIService() {

        if (TextUtils.isEmpty(name))
            return false;

        if (name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_MVPI_ENGLISH_LOCALE.toLowerCase()) || name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_MVPI_ARABIC_LOCALE.toLowerCase()))
            return true;
        else
            return false;

    }

    /**
     * Uses the same test with the end-to-end claim constant pair.
     */
    public boolean isEndToEndClaimService() {

        if (TextUtils.isEmpty(name))
            return false;

        if (name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_END_TO_END_CLAIM_ENGLISH_LOCALE.toLowerCase()) || name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_END_TO_END_CLAIM_ARABIC_LOCALE.toLowerCase()))
            return true;
        else
            return false;

    }

    /**
     * Uses the same test with the free car maintenance constant pair, and a new service type would
     * follow this form.
     */
    public boolean isFreeCarMaintenanceService() {

        if (TextUtils.isEmpty(name))
            return false;

        if (name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_FREE_CAR_MAINTENANCE_ENGLISH_LOCALE.toLowerCase()) || name.toLowerCase().contentEquals(AppConstant.MorniServicesConstant.MORNI_FREE_CAR_MAINTENANCE_ARABIC_LOCALE.toLowerCase()))
            return true;
        else
            return false;

    }






}
