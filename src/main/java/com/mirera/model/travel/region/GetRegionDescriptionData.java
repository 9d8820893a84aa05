/*
 * Response model for a region description lookup. It holds the result code, message and required
 * status, plus a list of region entries. Each repeated RegionDetails child becomes one
 * GetRegionDetails, and the list stays null when there are none.
 */
package com.mirera.model.travel.region;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The root is not marked non-strict, so any unmapped child element makes reading fail.
 */
@Root(name = "RegionDescriptionResponse")
public class GetRegionDescriptionData extends TravelReturn {

    @Element(name = "resultCode", required = false)
    String resultCode;

    @Element(name = "resultMessage", required = false)
    String resultDescription;

    /**
     * Unlike the GetRelationDescriptionData response, this status tag is lowercase; a missing
     * status element makes reading fail.
     */
    @Element(name = "status")
    String status;


    /**
     * The entry name RegionDetails sets the tag of each repeated child; the list has no wrapper
     * element.
     */
    @ElementList(entry = "RegionDetails", inline = true, required = false)
    List<GetRegionDetails> getRegionDetails;


    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Despite its name, this returns the region entries; the setter below is named
     * setGetNationalityDetails and writes the same field.
     */
    public List<GetRegionDetails> getNationalityDetails() {
        return getRegionDetails;
    }

    public void setGetNationalityDetails(List<GetRegionDetails> getRegionDetails) {
        this.getRegionDetails = getRegionDetails;
    }
}
