/*
 * Maps the city description reply: a required status, an optional result code and message, and any
 * number of CityDetails elements gathered inline into one list.
 */
package com.mirera.model.travel.city;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/*
 * SERVICE RESPONSE DATA OBJECT
 * Response of city description lookup
 * */
@Root(name = "CityDescriptionResponse")
public class GetCityDescriptionData extends TravelReturn {

    /**
     * status lacks required = false, so a reply without it fails to parse.
     */
    @Element(name = "status")
    String status;

    @Element(name = "resultCode", required = false)
    String resultCode;

    @Element(name = "resultMessage", required = false)
    String resultDescription;

    // city details
    @ElementList(required = false, entry = "CityDetails", inline = true)
    List<GetCityDetails> getCityDetails;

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
     * Returns the parsed CityDetails list under this accessor name; it stays null when the reply
     * holds no CityDetails element.
     */
    public List<GetCityDetails> getNationalityDetails() {
        return getCityDetails;
    }

    public void setGetNationalityDetails(List<GetCityDetails> getCityDetails) {
        this.getCityDetails = getCityDetails;
    }

}
