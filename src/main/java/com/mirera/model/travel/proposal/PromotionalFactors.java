/*
 * Promotional data attached to a proposal request: a promotional code, a UTM tag and two open
 * fields, each an optional XML element. Only setters exist, so callers set the values and Simple
 * XML reads them when the request is written. Null fields are left out.
 */
package com.mirera.model.travel.proposal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PromotionalFactors", strict = false)
public class PromotionalFactors {

    @Element(name = "promotionalCode", required = false)
    private String promotionalCode;


    @Element(name = "UTMTag", required = false)
    private String UTMTag;

    @Element(name = "openFieldOne", required = false)
    private String openFieldOne;


    @Element(name = "openFieldTwo", required = false)
    private String openFieldTwo;


    public void setPromotionalCode(String promotionalCode) {
        this.promotionalCode = promotionalCode;
    }

    public void setUTMTag(String UTMTag) {
        this.UTMTag = UTMTag;
    }

    public void setOpenFieldOne(String openFieldOne) {
        this.openFieldOne = openFieldOne;
    }

    public void setOpenFieldTwo(String openFieldTwo) {
        this.openFieldTwo = openFieldTwo;
    }
}
