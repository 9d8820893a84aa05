/*
 * One region entry: a code and its description, read from optional child elements.
 */
package com.mirera.model.travel.region;

import org.simpleframework.xml.Element;

public class GetRegionDetails {

    @Element(name = "RegionCode", required = false)
    String RegionCode;

    @Element(name = "RegionDescription", required = false)
    String RegionDescription;


    /**
     * Read-only access: there are no setters, so values come only from the XML binding of the
     * fields.
     */
    public String getRegionCode() {
        return RegionCode;
    }

    public String getRegionDescription() {
        return RegionDescription;
    }


}
