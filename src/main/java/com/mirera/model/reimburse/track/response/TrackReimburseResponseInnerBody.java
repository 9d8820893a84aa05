/*
 * Maps the getMedReimbursementDetailsResponse element under the ns2 prefix. Its return child is
 * optional, so getReturnBody may give null.
 */
package com.mirera.model.reimburse.track.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference = "http://203.0.113.10:8120/", prefix = "ns2")
public class TrackReimburseResponseInnerBody {

    @Element(name = "return", required = false)
    TrackReimburseReponseReturn returnBody;

    public TrackReimburseReponseReturn getReturnBody() {
        return returnBody;
    }
}
