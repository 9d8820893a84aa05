/*
 * Wraps the return element of the complaint-subject reply under the ns2 namespace. A reply without
 * a return element leaves getReturnBody null.
 */
package com.mirera.model.complaintsSubjectsId.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class ComplaintsSubjectIdInnerBody {

    @Element(name = "return", required = false)
    ComplaintsSubjectReponseReturn returnBody;

    public ComplaintsSubjectReponseReturn getReturnBody() {
        return returnBody;
    }

}
