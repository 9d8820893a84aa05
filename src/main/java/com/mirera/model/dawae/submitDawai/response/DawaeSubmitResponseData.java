/*
 * Holds the outcome of a submit: a result code, its description and the request reference number.
 * All three elements are required, so a data element missing any of them fails to parse. Extra
 * elements are ignored because strict is false.
 */
package com.mirera.model.dawae.submitDawai.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")

})
@Root(name = "data", strict = false)
public class DawaeSubmitResponseData {

    @Element(name = "resultCode")
    String resultCode;

    @Element(name = "resultDescription")
    String resultDescription;

    @Element(name = "requestRefNumber")
    String requestRefNumber;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;

    }

    public String getRequestRefNumber() {
        return requestRefNumber;
    }
}
