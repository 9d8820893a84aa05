/*
 * Response model for a relationship description lookup. It holds the result code, message and
 * required status, plus a list of relationship entries read from repeated RelationshipDescription
 * children. When no entries appear, the list stays null, and callers must check for that.
 */
package com.mirera.model.travel.relationDesc;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The root is not marked non-strict, so any unmapped child element makes reading fail.
 */
@Root(name = "RelationshipDescriptionResponse")
public class GetRelationDescriptionData extends TravelReturn {

    @Element(name = "resultCode", required = false)
    String resultCode;

    /**
     * The tag resultMessage is stored in resultDescription.
     */
    @Element(name = "resultMessage", required = false)
    String resultDescription;

    @Element(name = "status")
    String status;


    /**
     * Each entry tag is RelationshipDescription, while its own fields are lowercase
     * relationshipCode and relationshipDescription; the XML must match both spellings.
     */
    @ElementList(entry = "RelationshipDescription", inline = true, required = false)
    List<GetRelationDetails> getRelationDetails;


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
     * The doubled Get in the accessor names follows from the field's name.
     */
    public List<GetRelationDetails> getGetRelationDetails() {
        return getRelationDetails;
    }

    public void setGetRelationDetails(List<GetRelationDetails> getRelationDetails) {
        this.getRelationDetails = getRelationDetails;
    }
}
