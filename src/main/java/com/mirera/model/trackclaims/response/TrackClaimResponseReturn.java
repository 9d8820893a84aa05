/*
 * Binds the return element: status may be absent, but data is required, so a reply without data
 * fails to parse.
 */
package com.mirera.model.trackclaims.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return")
public class TrackClaimResponseReturn {

    @Element(name = "status", required = false)
    private String status;

    @Element(name = "data")
    private TrackClaimResponseData data;

    public TrackClaimResponseData getData() {
        return data;
    }
}
