/*
 * Maps the SOAP Body. Its getMedReimbursementDetailsResponse child is required, so the parse fails
 * when that element is absent.
 */
package com.mirera.model.reimburse.track.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class TrackReimburseResponseBody {
    @Element(name = "getMedReimbursementDetailsResponse")
    private TrackReimburseResponseInnerBody body;

    public TrackReimburseResponseInnerBody getResponse() {
        return body;
    }

}
