/*
 * Maps the return element of the provider reply, which holds a status string and the data block;
 * only data has a getter.
 */
package com.mirera.model.medicalproviders.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class MedicalProviderReponseReturn {
    @Element(name = "status", required = false)
    private String status;
    @Element(name = "data", required = false)
    private MedicalProviderResponseData data;

    public MedicalProviderResponseData getData() {
        return data;
    }
}
