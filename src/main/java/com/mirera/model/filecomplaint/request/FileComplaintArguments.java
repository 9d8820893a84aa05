/*
 * Builds the request arguments for filing a complaint. It adds optional lob, categoryId and
 * subjectId elements to the fields inherited from RequestCallbackArguments. Callers fill these
 * through write-only setters before the request is serialized.
 */
package com.mirera.model.filecomplaint.request;

import com.mirera.model.requestcallback.request.RequestCallbackArguments;

import org.simpleframework.xml.Element;

public class FileComplaintArguments extends RequestCallbackArguments {

    /**
     * With required = false, Simple XML leaves out any of these elements whose field is still
     * null.
     */
    @Element(name = "lob", required = false)
    String lob;

    @Element(name = "categoryId", required = false)
    String categoryId;


    @Element(name = "subjectId", required = false)
    String subjectId;

    public void setLob(String lob) {
        this.lob = lob;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
