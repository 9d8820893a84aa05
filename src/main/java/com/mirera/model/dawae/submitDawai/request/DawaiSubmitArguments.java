/*
 * Builds the argument block for a submit request by extending the login arguments. It adds
 * contact, pharmacy, policy, delivery, location and reminder details, plus the medicine and
 * attachment sections. Callers fill it only through setters, and Simple XML writes each set field
 * as a child element named in its annotation. Every element is optional, so fields left null are
 * omitted from the request rather than sent empty.
 */
package com.mirera.model.dawae.submitDawai.request;

import com.mirera.model.dawae.draft.response.DawaiAddedMedicinesDTO;
import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class DawaiSubmitArguments extends LoginArguments {

        @Element(name = "cardCode", required = false)
        String cardCode;

        @Element(name = "email", required = false)
        String email;

        @Element(name = "mobileNumber", required = false)
        String mobileNumber;

        @Element(name = "pharmacyCode", required = false)
        String pharmacyCode;

        @Element(name = "region", required = false)
        String region;

        @Element(name = "policyNo", required = false)
        String policyNo;

        @Element(name = "requestName", required = false)
        String requestName;

        @Element(name = "patientName", required = false)
        String patientName;

        @Element(name = "deliveryOption", required = false)
        String deliveryOption;

        /**
         * Delivery date and time are plain strings, so whatever format the caller sets is sent as
         * is, with no parsing or checking here.
         */
        @Element(name = "deliveryDate", required = false)
        String deliveryDate;

        @Element(name = "deliveryTime", required = false)
        String deliveryTime;

    /**
     * Coordinates are held as strings, so callers must convert numeric latitude and longitude to
     * text before setting them.
     */
    @Element(name = "locationLatitude", required = false)
    String locationLatitude;

    @Element(name = "locationLongitude", required = false)
    String locationLongitude;

    /**
     * isSMSReminder is a string rather than a boolean, so the exact text the caller sets is what
     * the service receives.
     */
    @Element(name = "isSMSReminder", required = false)
    String isSMSReminder;

    @Element(name = "smsReminderMobile", required = false)
    String smsReminderMobile;

        /**
         * The medicines section reuses the type from the draft response package and is written
         * under the dawaiAddedMedicinesDTO element name.
         */
        @Element(name = "dawaiAddedMedicinesDTO", required = false)
        private DawaiAddedMedicinesDTO medicines;

    /**
     * Written under allAttachments, the same name AttachmentDTO declares as its root, so the
     * attachment list nests directly inside this element.
     */
    @Element(name = "allAttachments", required = false)
    private AttachmentDTO attachmentDTO;

        public void setMedicines(DawaiAddedMedicinesDTO medicines) {
                this.medicines = medicines;
        }

        public void setAttachmentDTO(AttachmentDTO attachmentDTO) {
                this.attachmentDTO = attachmentDTO;
        }

        public void setCardCode(String cardCode) {
                this.cardCode = cardCode;
        }

        public void setEmail(String email) {
                this.email = email;
        }

        public void setMobileNumber(String mobileNumber) {
                this.mobileNumber = mobileNumber;
        }

        public void setPharmacyCode(String pharmacyCode) {
                this.pharmacyCode = pharmacyCode;
        }

        public void setPatientName(String patientName) {
                this.patientName = patientName;
        }

        public void setPolicyNo(String policyNo) {
                this.policyNo = policyNo;
        }

        public void setRequestName(String requestName) {
                this.requestName = requestName;
        }

        public void setRegion(String region) {
                this.region = region;
        }

        public void setDeliveryOption(String deliveryOption) {
                this.deliveryOption = deliveryOption;
        }

        public void setDeliveryDate(String deliveryDate) {
                this.deliveryDate = deliveryDate;
        }

        public void setDeliveryTime(String deliveryTime) {
                this.deliveryTime = deliveryTime;
        }

        public void setLocationLatitude(String locationLatitude) {
            this.locationLatitude = locationLatitude;
        }

        public void setLocationLongitude(String locationLongitude) {
            this.locationLongitude = locationLongitude;
        }

        public void setIsSMSReminder(String isSMSReminder) {
            this.isSMSReminder = isSMSReminder;
        }

        public void setSmsReminderMobile(String smsReminderMobile) {
            this.smsReminderMobile = smsReminderMobile;
        }
}
