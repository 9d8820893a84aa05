/*
 * Holds the parsed response of an occupation description call: optional result code, message and
 * occupation entries, plus a mandatory status. Its list accessors carry nationality names but read
 * and write the occupation list.
 */
package com.mirera.model.travel.occupation;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "OccupationDescriptionResponse")
public class GetOccupationDescriptionData extends TravelReturn {


    /**
     * Each inline OccupationDescription element becomes one GetOccupationDetails entry. When none
     * appear, the list may be null.
     */
    @ElementList( entry = "OccupationDescription",inline = true, required = false)
    List<GetOccupationDetails> getOccupationDetails;


    @Element(name = "resultCode", required = false)
    String resultCode;
    @Element(name = "resultMessage", required = false)
    String resultDescription;
    /**
     * This element is required, so a response without status fails to parse.
     */
    @Element(name = "status")
    String status;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getStatus() {
        return status;
    }

    public List<GetOccupationDetails> getNationalityDetails() {
        return getOccupationDetails;
    }
    public void setGetNationalityDetails(List<GetOccupationDetails> getOccupationDetails) {
        this.getOccupationDetails = getOccupationDetails;
    }

}
