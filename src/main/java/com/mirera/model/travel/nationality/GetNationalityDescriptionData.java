/*
 * Holds the parsed response of a nationality description call. Simple XML fills the optional
 * result code, result message and detail list, and it requires a status element. The getters
 * expose these values, and only the detail list also has a setter.
 */
package com.mirera.model.travel.nationality;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "NationalityDescriptionResponse")
public class GetNationalityDescriptionData extends TravelReturn {

    /**
     * Each inline NationalityDescription element directly under the root becomes one entry. When
     * the response has none, the field may stay null, so callers should check it.
     */
    @ElementList( entry = "NationalityDescription",inline = true, required = false)
    List<GetNationalityDetails> getNationalityDetails;


    @Element(name = "resultCode", required = false)
    String resultCode;
    @Element(name = "resultMessage", required = false)
    String resultDescription;
    /**
     * This element is not marked optional, so parsing fails when the response lacks a status
     * element.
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

    public List<GetNationalityDetails> getNationalityDetails() {
        return getNationalityDetails;
    }
    public void setGetNationalityDetails(List<GetNationalityDetails> getNationalityDetails) {
        this.getNationalityDetails = getNationalityDetails;
    }

}
