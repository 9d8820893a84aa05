/*
 * Reads the status and data children of a return element. Callers reach the description result
 * through getData, which is null when data is missing.
 */
package com.mirera.model.dawae.description.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class DescriptionDawaeReponseReturn {

    @Element(name = "status", required = false)
    private String status;

    @Element(name = "data", required = false)
    private DescriptionDawaeResponseData data;

    public DescriptionDawaeResponseData getData() {
        return data;
    }
}
