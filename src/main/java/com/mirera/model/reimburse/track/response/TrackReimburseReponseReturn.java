/*
 * Maps the return element, which holds an optional status and an optional data block. Status is
 * parsed but has no getter, so only data is exposed.
 */
package com.mirera.model.reimburse.track.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class TrackReimburseReponseReturn {


    @Element(name = "status",required = false)
    private String status;

    @Element(name = "data",required = false)
    private TrackReimburseResponseData data;


    public TrackReimburseResponseData getData() {

        return data;
    }

}
