/*
 * Holds one city entry from the lookup reply: code, region code and description, each optional and
 * left null when its element is absent.
 */
package com.mirera.model.travel.city;

import org.simpleframework.xml.Element;

public class GetCityDetails {

    @Element(name = "cityCode", required = false)
    String cityCode;

    @Element(name = "RegionCode", required = false)
    String RegionCode;

    @Element(name = "cityDescription", required = false)
    String cityDescription;

    public String getCityCode() {
        return cityCode;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public String getCityDescription() {
        return cityDescription;
    }
}
