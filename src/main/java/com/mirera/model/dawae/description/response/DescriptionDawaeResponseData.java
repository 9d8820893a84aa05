/*
 * Holds the outcome of the description query: a result code, a result description and a resMap
 * element parsed as an Entry. Unlike the complaint-subject data, every field here is optional. A
 * missing tag leaves its getter returning null rather than failing the parse, and unknown children
 * are skipped because strict is false.
 */
package com.mirera.model.dawae.description.response;

import com.mirera.model.reimburse.apply.description.response.Entry;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance")
})
@Root(name = "data",strict = false)
public class DescriptionDawaeResponseData {


    @Element(name = "resultCode",required = false)
    private String resultCode;

    @Element(name = "resultDescription",required = false)
    private String resultDescription;

    @Element(name = "resMap",required = false)
    private Entry entry;

    public Entry getEntry() {
        return entry;
    }



    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}
