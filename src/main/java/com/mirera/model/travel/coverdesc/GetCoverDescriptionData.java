/*
 * Maps the cover description reply: a required status, an optional result code and message, and
 * two inline lists of GetCoverDetails, one from CoverDescription elements and one from
 * CoverDetailsDescription elements.
 */
package com.mirera.model.travel.coverdesc;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/*
 * SERVICE RESPONSE DATA OBJECT
 * Response of cover description lookup
 * */
@Root(name = "CoverDescriptionResponse")
public class GetCoverDescriptionData extends TravelReturn {

    /**
     * Without required = false, a reply missing status fails to parse.
     */
    @Element(name = "status")
    String status;

    @Element(name = "resultCode", required = false)
    String resultCode;

    @Element(name = "resultMessage", required = false)
    String resultDescription;

    // cover details
    @ElementList(required = false, entry = "CoverDescription", inline = true)
    List<GetCoverDetails> getCoverDetails;

    /**
     * Both lists share the item type, but Simple XML routes each element by its entry name, so
     * CoverDetailsDescription elements land only here.
     */
    @ElementList(required = false, entry = "CoverDetailsDescription", inline = true)
    List<GetCoverDetails> getCoverDetailsDesc;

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
     * Returns the CoverDescription list under this accessor name; it stays null if the reply has
     * none.
     */
    public List<GetCoverDetails> getNationalityDetails() {
        return getCoverDetails;
    }

    public void setGetNationalityDetails(List<GetCoverDetails> getCoverDetails) {
        this.getCoverDetails = getCoverDetails;
    }

    public List<GetCoverDetails> getGetCoverDetailsDesc() {
        return getCoverDetailsDesc;
    }

    public void setGetCoverDetailsDesc(List<GetCoverDetails> getCoverDetailsDesc) {
        this.getCoverDetailsDesc = getCoverDetailsDesc;
    }
}
