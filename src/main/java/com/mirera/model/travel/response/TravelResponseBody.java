/*
 * Maps the body of a SOAP response onto one operation-specific inner body chosen by the response
 * element's name. The body field is a union of seventeen response element names; reading picks the
 * class listed for whichever element is present. getResponse hands that object out as the common
 * TravelResponseInnerBody type, whose own union then yields the payload.
 */
package com.mirera.model.travel.response;

import com.mirera.model.travel.city.GetCityDescriptionInnerBody;
import com.mirera.model.travel.coverdesc.GetCoverDescriptionInnerBody;
import com.mirera.model.travel.coverdetails.GetCoverDetailsDescriptionInnerBody;
import com.mirera.model.travel.destination.GetDestinationDescriptionInnerBody;
import com.mirera.model.travel.getpersonal.GetPersonalDetailsInnerBody;
import com.mirera.model.travel.nationality.GetNationalityDescriptionInnerBody;
import com.mirera.model.travel.occupation.GetOccupationDescriptionInnerBody;
import com.mirera.model.travel.paymentoptions.GetPaymentOptionInnerBody;
import com.mirera.model.travel.product.GetProductDescriptionInnerBody;
import com.mirera.model.travel.productdetails.GetProductDetailsDescriptionInnerBody;
import com.mirera.model.travel.proposal.GetProposalDescriptionInnerBody;
import com.mirera.model.travel.quotation.GetQuotationDescriptionInnerBody;
import com.mirera.model.travel.quotation.search.SearchQuotationDescriptionInnerBody;
import com.mirera.model.travel.region.GetRegionDescriptionInnerBody;
import com.mirera.model.travel.relationDesc.GetRelationDescriptionInnerBody;
import com.mirera.model.travel.sadadpayment.SadadPaymentInnerBody;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;

/**
 * Without strict = false, reading fails on any child element that is not declared here.
 */
@Root(name = "soapenv:Body")
public class TravelResponseBody {
	
	/**
	 * No entry sets required = false, so reading a body that contains none of these elements fails
	 * rather than leaving the field null. Both getRelationshipDescriptionResponse and
	 * getFeatureDescriptionResponse are read into GetRelationDescriptionInnerBody, so the class
	 * alone does not tell which of the two arrived. Names carry no prefix here, unlike the request
	 * side.
	 */
	@ElementUnion({
		@Element(name = "getProductDescriptionResponse", type = GetProductDescriptionInnerBody.class),
		@Element(name = "getProductDetailsDescriptionResponse", type = GetProductDetailsDescriptionInnerBody.class),
		@Element(name = "getRelationshipDescriptionResponse", type = GetRelationDescriptionInnerBody.class),
		@Element(name = "getFeatureDescriptionResponse", type = GetRelationDescriptionInnerBody.class),
		@Element(name = "getNationalityDescriptionResponse", type = GetNationalityDescriptionInnerBody.class),
		@Element(name = "getCoverDescriptionResponse", type = GetCoverDescriptionInnerBody.class),
		@Element(name = "getCoverDetailsDescriptionResponse", type = GetCoverDetailsDescriptionInnerBody.class),
		@Element(name = "getDestinationDescriptionResponse", type = GetDestinationDescriptionInnerBody.class),
		@Element(name = "getOccupationDescriptionResponse", type = GetOccupationDescriptionInnerBody.class),
		@Element(name = "getRegionDescriptionResponse", type = GetRegionDescriptionInnerBody.class),
		@Element(name = "getCityDescriptionResponse", type = GetCityDescriptionInnerBody.class),
		@Element(name = "getPaymentOptionsResponse", type = GetPaymentOptionInnerBody.class),
		@Element(name = "getProposalResponse", type = GetProposalDescriptionInnerBody.class),
		@Element(name = "getPersonalDetailsResponse", type = GetPersonalDetailsInnerBody.class),
		@Element(name = "getSadadPaymentResponse", type = SadadPaymentInnerBody.class),
		@Element(name = "createQuotationResponse", type = GetQuotationDescriptionInnerBody.class),
		@Element(name = "searchQuotationResponse", type = SearchQuotationDescriptionInnerBody.class)
		
	})
	private TravelResponseInnerBody body;
	
	/**
	 * Returns the parsed inner body typed as TravelResponseInnerBody; the payload is reached
	 * through its getReturnBody.
	 */
	public TravelResponseInnerBody getResponse()
	{
		return  this.body;
	}

}
