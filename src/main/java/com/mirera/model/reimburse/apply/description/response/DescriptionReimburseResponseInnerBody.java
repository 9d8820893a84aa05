/*
 * Maps the getReimbursementDecriptionsResponse element in the ns2 namespace and exposes its
 * optional return child, which is null when missing.
 */
package com.mirera.model.reimburse.apply.description.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2" , reference = "http://203.0.113.10:8120/" )
public class DescriptionReimburseResponseInnerBody {

	@Element(name = "return" , required = false )
	DescriptionReimburseReponseReturn returnBody;

	public DescriptionReimburseReponseReturn getReturnBody() {
		return returnBody;
	}
	
}
