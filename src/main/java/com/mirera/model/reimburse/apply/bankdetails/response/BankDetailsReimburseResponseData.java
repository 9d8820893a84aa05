/*
 * Leaf of the bank-details response. It reads the resMap element into an Entry, alongside optional
 * resultCode and resultDescription strings. strict=false lets other children of data be ignored.
 */
package com.mirera.model.reimburse.apply.bankdetails.response;

import com.mirera.model.reimburse.apply.description.response.Entry;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "xsi",
                reference = "http://www.w3.org/2001/XMLSchema-instance")
})
@Root(name = "data", strict = false)
public class BankDetailsReimburseResponseData {

    // The field is named entry but binds to the resMap element, using the Entry type from the
    // description response package.
    @Element(name = "resMap", required = false)
    private Entry entry;

    @Element(name = "resultCode", required = false)
    private String resultCode;
    @Element(name = "resultDescription", required = false)
    private String resultDescription;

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
