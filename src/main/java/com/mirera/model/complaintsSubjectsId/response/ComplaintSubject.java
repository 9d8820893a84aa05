/*
 * Holds one complaint category and subject pair read from a compCatSubjectList element. The inline
 * list in ComplaintsSubjectResponseData collects one of these for each repeated element. Every
 * field is optional, so a tag missing from the reply leaves its getter returning null.
 */
package com.mirera.model.complaintsSubjectsId.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "compCatSubjectList", strict = false)
public class ComplaintSubject {

    @Element(name = "subjectDesc", required = false)
    private String subjectDesc;

    @Element(name = "categoryCode", required = false)
    private String categoryCode;

    @Element(name = "categoryDesc", required = false)
    private String categoryDesc;

    @Element(name = "subjectCode", required = false)
    private String subjectCode;


    public String getSubjectDesc() {
        return subjectDesc;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public String getSubjectCode() {
        return subjectCode;
    }
}
