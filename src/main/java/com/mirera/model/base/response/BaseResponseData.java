/*
 * Maps the data element inside a response's return element: a required result code and
 * description, plus optional inline error and claim tracker lists. Strict is false, so any other
 * children of data are ignored when reading.
 */
package com.mirera.model.base.response;

import com.mirera.model.trackclaims.response.ClaimList;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
@NamespaceList({
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")
})
public class BaseResponseData {
    // Required, so a data element missing resultCode or resultDescription makes deserialization
    // fail.
    @Element(name = "resultCode")
    String resultCode;

    @Element(name = "resultDescription")
    String resultDescription;

    // Inline means each errorList element sits directly inside data with no wrapper. Each one
    // becomes one string, and the list stays null when none appear.
    @ElementList(entry = "errorList", inline = true, required = false)
    private List<String> errorList;


    // Also inline and optional, so claim entries appear straight under data and the list is null
    // when there are none.
    @ElementList(inline = true, name = "claimTrackerList", required = false)
    private List<ClaimList> claimList;

    public List<ClaimList> getClaimList() {
        return claimList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }


    public List<String> getErrorList() {
        return errorList;
    }

}
