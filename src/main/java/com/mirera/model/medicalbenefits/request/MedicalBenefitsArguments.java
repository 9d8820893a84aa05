/*
 * Extends LoginArguments with four optional elements, policyNumber, cardCode, classNumber and
 * idNumber, each written only when set to a non-null value.
 */
package com.mirera.model.medicalbenefits.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;

public class MedicalBenefitsArguments extends LoginArguments {

        @Element(name = "policyNumber", required = false)
        String policyNumber;

        @Element(name = "cardCode", required = false)
        String cardCode;

        @Element(name = "classNumber", required = false)
        String classNumber;

        @Element(name = "idNumber", required = false)
        String idNumber;

        /**
         * Each setter stores its argument in the field its method name gives, whatever the
         * parameter is called.
         */
        public void setPolicyNumber(String startDate){this.policyNumber=startDate;}
        public void setCardCode(String endDate){this.cardCode=endDate;}
        public void setClassNumber(String contractCode){this.classNumber=contractCode;}
        public void setIdNumber(String idNumber){this.idNumber=idNumber;}

}
