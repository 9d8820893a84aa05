package com.mirera.model.dawae.region.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One delivery region of the getRegion reply. Both fields are optional and stay null when absent.
 */
@Root(name = "getRegions", strict = false)
public class Regions {

    @Element(name = "regionCode", required = false)
    private String regionCode;

    @Element(name = "regionName", required = false)
    private String regionName;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
