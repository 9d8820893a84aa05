/*
 * Holds the SOAP body of an outgoing travel request, mapping one operation object to the operation
 * element under soapenv:Body. Its function field is a union of nineteen function classes, each
 * bound to a taw-prefixed operation name, and the chosen class decides which operation the service
 * sees. The taw prefix itself is declared on TravelRequestEnvelope, which creates this body and
 * exposes it. A request is built by setting a function here and the arguments inside that
 * function.
 */
package com.mirera.model.travel.request;

import com.mirera.model.travel.city.GetCityDescriptionFunction;
import com.mirera.model.travel.coverdesc.GetCoverDescriptionFunction;
import com.mirera.model.travel.coverdetails.GetCoverDetailsDescriptionFunction;
import com.mirera.model.travel.createPolicy.CreatePolicyDescriptionFunction;
import com.mirera.model.travel.destination.GetDestinationDescriptionFunction;
import com.mirera.model.travel.featuredesc.GetFeatureDescriptionFunction;
import com.mirera.model.travel.getdocument.GetDocumentDescriptionFunction;
import com.mirera.model.travel.getpersonal.GetPersonalDetailsFunction;
import com.mirera.model.travel.nationality.GetNationalityDescriptionFunction;
import com.mirera.model.travel.occupation.GetOccupationDescriptionFunction;
import com.mirera.model.travel.paymentoptions.GetPaymentOptionFunction;
import com.mirera.model.travel.product.GetProductDescriptionFunction;
import com.mirera.model.travel.productdetails.GetProductDetailsDescriptionFunction;
import com.mirera.model.travel.proposal.GetProposalDescriptionFunction;
import com.mirera.model.travel.quotation.GetQuotationDescriptionFunction;
import com.mirera.model.travel.quotation.search.SearchQuotationDescriptionFunction;
import com.mirera.model.travel.region.GetRegionDescriptionFunction;
import com.mirera.model.travel.relationDesc.GetRelationDescriptionFunction;
import com.mirera.model.travel.sadadpayment.SadadPaymentFunction;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;

/**
 * strict = false lets reading skip child elements not declared in this class instead of failing.
 */
@Root(name = "soapenv:Body", strict = false)
public class TravelRequestBody {

	/**
	 * The value must be an instance of one of these classes, since the union chooses the element
	 * name from its runtime class. For example, a GetQuotationDescriptionFunction is written as
	 * taw:createQuotation and a GetProposalDescriptionFunction as taw:getProposal. Each listed
	 * class has to be assignable to TravelFunction, the declared field type. Because every entry
	 * is optional, an unset function produces an empty body element rather than an error.
	 */
	@ElementUnion({
		@Element(name = "taw:getProductDescription", required = false, type = GetProductDescriptionFunction.class),
		@Element(name = "taw:getProductDetailsDescription", required = false, type = GetProductDetailsDescriptionFunction.class),
		@Element(name = "taw:getRelationshipDescription", required = false, type = GetRelationDescriptionFunction.class),
		@Element(name = "taw:getFeatureDescription", required = false, type = GetFeatureDescriptionFunction.class),
		@Element(name = "taw:getNationalityDescription", required = false, type = GetNationalityDescriptionFunction.class),
		@Element(name = "taw:getCoverDescription", required = false, type = GetCoverDescriptionFunction.class),
		@Element(name = "taw:getCoverDetailsDescription", required = false, type = GetCoverDetailsDescriptionFunction.class),
		@Element(name = "taw:getDestinationDescription", required = false, type = GetDestinationDescriptionFunction.class),
		@Element(name = "taw:getOccupationDescription", required = false, type = GetOccupationDescriptionFunction.class),
		@Element(name = "taw:getRegionDescription", required = false, type = GetRegionDescriptionFunction.class),
		@Element(name = "taw:getCityDescription", required = false, type = GetCityDescriptionFunction.class),
		@Element(name = "taw:getPaymentOptions", required = false, type = GetPaymentOptionFunction.class),
		@Element(name = "taw:getProposal", required = false, type = GetProposalDescriptionFunction.class),
		@Element(name = "taw:createQuotation", required = false, type = GetQuotationDescriptionFunction.class),
		@Element(name = "taw:createPolicy", required = false, type = CreatePolicyDescriptionFunction.class),
		@Element(name = "taw:searchQuotation", required = false, type = SearchQuotationDescriptionFunction.class),
		@Element(name = "taw:getDocument", required = false, type = GetDocumentDescriptionFunction.class),
		@Element(name = "taw:getPersonalDetails", required = false, type = GetPersonalDetailsFunction.class),
		@Element(name = "taw:getSadadPayment", required = false, type = SadadPaymentFunction.class)
		})
	private TravelFunction function;

	/**
	 * Returns null until setFunction has been called, as the field has no initial value.
	 */
	public TravelFunction getFunction() {
		return function;
	}

	/**
	 * The argument object inside the passed function is what ends up nested under the operation
	 * element.
	 */
	public void setFunction(TravelFunction function) {
		this.function = function;
	}

}
