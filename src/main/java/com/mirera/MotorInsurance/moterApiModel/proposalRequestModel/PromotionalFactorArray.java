/*
 * Holds one promotional entry of four strings and has a no-argument constructor. Fields start
 * null, and each setter overwrites one value with no check.
 */
package com.mirera.MotorInsurance.moterApiModel.proposalRequestModel;

public class PromotionalFactorArray {

    /**
     * openFieldOne and openFieldTwo accept any text, since nothing here gives them a fixed meaning
     * or format.
     */
    private String promotionalCode,openFieldOne,openFieldTwo,utmTag;

    public PromotionalFactorArray(){

    }


    public String getOpenFieldOne() {
        return openFieldOne;
    }

    public void setOpenFieldOne(String openFieldOne) {
        this.openFieldOne = openFieldOne;
    }

    public String getOpenFieldTwo() {
        return openFieldTwo;
    }

    public void setOpenFieldTwo(String openFieldTwo) {
        this.openFieldTwo = openFieldTwo;
    }



    public String getPromotionalCode() {
        return promotionalCode;
    }

    public void setPromotionalCode(String promotionalCode) {
        this.promotionalCode = promotionalCode;
    }

    public String getUtmTag() {
        return utmTag;
    }

    public void setUtmTag(String utmTag) {
        this.utmTag = utmTag;
    }
}
