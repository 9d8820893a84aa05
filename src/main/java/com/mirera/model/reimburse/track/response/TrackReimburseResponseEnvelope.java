/*
 * Root of the reimbursement tracking response. Parsing descends Envelope, Body,
 * getMedReimbursementDetailsResponse, return, data, then each medReimList entry.
 */
package com.mirera.model.reimburse.track.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv")
@Root(name = "soapenv:Envelope")
public class TrackReimburseResponseEnvelope {
    @Element(name = "Body")
    private TrackReimburseResponseBody body;

    public TrackReimburseResponseBody getBodyData() {
        return body;
    }
}
