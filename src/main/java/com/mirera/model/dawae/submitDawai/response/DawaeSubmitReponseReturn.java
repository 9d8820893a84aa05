/*
 * Maps the return element of a submit reply. Unknown children are ignored, and a missing status or
 * data element leaves that field null.
 */
package com.mirera.model.dawae.submitDawai.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class DawaeSubmitReponseReturn {

    @Element(name = "status", required = false)
    private String status;

    @Element(name = "data", required = false)
    private DawaeSubmitResponseData data;

    public DawaeSubmitResponseData getData() {
        return data;
    }

}
