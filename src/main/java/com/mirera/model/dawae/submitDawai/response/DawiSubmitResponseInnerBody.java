/*
 * Binds submitDawaiRequestResponse under the ns2 namespace. Its return child is optional, so
 * getReturnBody yields null when it is absent.
 */
package com.mirera.model.dawae.submitDawai.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference = "http://203.0.113.10:8120/", prefix = "ns2")
public class DawiSubmitResponseInnerBody {

    @Element(name = "return", required = false)
    DawaeSubmitReponseReturn returnBody;

    public DawaeSubmitReponseReturn getReturnBody() {
        return returnBody;
    }
}
