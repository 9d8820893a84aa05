/*
 * Third level of the medical-policy response; it binds the ns2 prefix and holds the optional
 * return element.
 */
package com.mirera.model.getmedicalpolicies.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class GetMedicalPolicyResponseInnerBody {

    /**
     * Optional; it stays null when the response has no return element.
     */
    @Element(name = "return", required = false)
    GetMedicalPolicyReponseReturn returnBody;

    public GetMedicalPolicyReponseReturn getReturnBody() {
        return returnBody;
    }



}
