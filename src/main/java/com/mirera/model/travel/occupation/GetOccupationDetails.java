package com.mirera.model.travel.occupation;

import org.simpleframework.xml.Element;

/**
 * One OccupationDescription entry; its code or text is null when that element is absent.
 */
public class GetOccupationDetails {

    @Element(name = "occupationCode", required = false)
    String occupationCode;
    @Element(name = "occupationDescription", required = false)
    String occupationDescription;

    public String getOccupationDescription() {
        return occupationDescription;
    }

    public void setOccupationCode(String occupationCode) {
        this.occupationCode = occupationCode;
    }

    public void setOccupationDescription(String occupationDescription) {
        this.occupationDescription = occupationDescription;
    }
}
