/*
 * Maps the SOAP body. Its getComplaintCategoryAndSubjectsResponse child is required, so a reply
 * that lacks it fails to parse.
 */
package com.mirera.model.complaintsSubjectsId.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class ComplaintsSubjectResponseBody {
    @Element(name = "getComplaintCategoryAndSubjectsResponse")
    private ComplaintsSubjectIdInnerBody body;


    public ComplaintsSubjectIdInnerBody getResponse() {
        return body;
    }


}
