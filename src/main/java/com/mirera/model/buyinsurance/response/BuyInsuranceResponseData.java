/*
 * Holds the data element for both buy-insurance calls in one class. It has the required result
 * fields, optional price and productCode, and an optional productDescription read from inside a
 * prodDetails element.
 */
package com.mirera.model.buyinsurance.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
})
@Root(name="data",strict=false)
public class BuyInsuranceResponseData {

    // Required in every reply, so a data element lacking resultCode or resultDescription fails to
    // parse.
    @Element(name = "resultCode")
    String resultCode;

    @Element(name = "resultDescription")
    String resultDescription;


    //Lowest policy
    @Element(name="price",required=false)
    String price;

    // All remaining fields are optional; any one absent from a given reply stays null, so callers
    // check for null before use.
    @Element(name="productCode",required=false)
    String productCode;




    //Policy description
    @Path("prodDetails")
    @Element(required = false)
    String productDescription;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductDescription() {
        return productDescription;
    }
}
