/*
 * Reads the status and data children of the return element. Callers reach the nested result
 * through getData, which is null when data is absent.
 */
package com.mirera.model.complaintsSubjectsId.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class ComplaintsSubjectReponseReturn {

    @Element(name = "status", required = false)
    private String status;

    @Element(name = "data", required = false)
    private ComplaintsSubjectResponseData data;

    public ComplaintsSubjectResponseData getData() {
        return data;
    }
}
