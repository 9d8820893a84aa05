/*
 * Holds the result of the complaint-subject query: a list of ComplaintSubject entries plus
 * resultCode and resultDescription. The list is optional and stays null when no compCatSubjectList
 * element appears. Both result fields are required, so a data element missing either one fails to
 * parse. Unknown children are skipped because strict is false.
 */
package com.mirera.model.complaintsSubjectsId.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance")
})
@Root(name = "data", strict = false)
public class ComplaintsSubjectResponseData {

    @ElementList(inline = true, name = "compCatSubjectList", required = false)
    private ArrayList<ComplaintSubject> complaintsSubjectsList;

    @Element(name = "resultCode")
    String resultCode;
    @Element(name = "resultDescription")
    String resultDescription;


    public ArrayList<ComplaintSubject> getcomplaintsSubjects() {
        return complaintsSubjectsList;
    }

    public String getResultCode() {
        return resultCode;
    }
    public String getResultDescription() {
        return resultDescription;
    }
}
