/*
 * Wraps one operation-specific argument object so it can be written under the element name that
 * identifies the request type. The single arguments field is a Simple XML element union: when
 * writing, the runtime class of the stored value picks the element name, and when reading, the
 * element name picks the class to build. A caller sets one concrete arguments object through
 * setArguments, and the enclosing function element in TravelRequestBody then carries it inside the
 * SOAP body.
 */
package com.mirera.model.travel.request;

import com.mirera.model.travel.city.GetCityDescriptionArguments;
import com.mirera.model.travel.coverdesc.GetCoverDescriptionArguments;
import com.mirera.model.travel.createPolicy.CreatePolicyDescriptionArguments;
import com.mirera.model.travel.destination.GetDestinationDescriptionArguments;
import com.mirera.model.travel.featuredesc.GetFeatureDescriptionArguments;
import com.mirera.model.travel.getdocument.GetDocumentDescriptionArguments;
import com.mirera.model.travel.getpersonal.GetPersonalDetailsArguments;
import com.mirera.model.travel.nationality.GetNationalityDescriptionArguments;
import com.mirera.model.travel.occupation.GetOccupationDescriptionArguments;
import com.mirera.model.travel.paymentoptions.GetPaymentOptionArguments;
import com.mirera.model.travel.product.GetProductDescriptionArguments;
import com.mirera.model.travel.productdetails.GetProductDetailDescriptionArguments;
import com.mirera.model.travel.proposal.GetProposalDescriptionArguments;
import com.mirera.model.travel.quotation.GetQuotationDescriptionArguments;
import com.mirera.model.travel.quotation.search.SearchQuotationDescriptionArguments;
import com.mirera.model.travel.region.GetRegionDescriptionArguments;
import com.mirera.model.travel.relationDesc.GetRelationDescriptionArguments;
import com.mirera.model.travel.sadadpayment.SadadPaymentArguments;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;

public class TravelFunction {
	
	/**
	 * Each of the eighteen listed classes appears once, so class and element name map one to one.
	 * For example, a GetQuotationDescriptionArguments value is written as CreateQuotationRequest
	 * and a GetPersonalDetailsArguments value as PersonalInformationRequest, so the element name
	 * cannot be derived from the class name. Every entry is optional: a null field writes no child
	 * element, and a missing child reads back as null.
	 */
	@ElementUnion({
		@Element(name = "ProductDescriptionRequest", required = false, type = GetProductDescriptionArguments.class),
		@Element(name = "ProductDetailsDescriptionRequest", required = false, type = GetProductDetailDescriptionArguments.class),
		@Element(name = "RelationshipDescriptionRequest", required = false, type = GetRelationDescriptionArguments.class),
		@Element(name = "FeatureDescriptionRequest", required = false, type = GetFeatureDescriptionArguments.class),
		@Element(name = "NationalityDescriptionRequest", required = false, type = GetNationalityDescriptionArguments.class),
		@Element(name = "CoverDescriptionRequest", required = false, type = GetCoverDescriptionArguments.class),
		@Element(name = "DestinationDescriptionRequest", required = false, type = GetDestinationDescriptionArguments.class),
		@Element(name = "OccupationDescriptionRequest", required = false, type = GetOccupationDescriptionArguments.class),
		@Element(name = "RegionDescriptionRequest", required = false, type = GetRegionDescriptionArguments.class),
		@Element(name = "CityDescriptionRequest", required = false, type = GetCityDescriptionArguments.class),
		@Element(name = "PaymentOptionRequest", required = false, type = GetPaymentOptionArguments.class),
		@Element(name = "GetProposalsRequest", required = false, type = GetProposalDescriptionArguments.class),
		@Element(name = "CreateQuotationRequest", required = false, type = GetQuotationDescriptionArguments.class),
		@Element(name = "CreatePolicyRequest", required = false, type = CreatePolicyDescriptionArguments.class),
		@Element(name = "SearchQuotationRequest", required = false, type = SearchQuotationDescriptionArguments.class),
		@Element(name = "GetDocumentsRequest", required = false, type = GetDocumentDescriptionArguments.class),
		@Element(name = "PersonalInformationRequest", required = false, type = GetPersonalDetailsArguments.class),
		@Element(name = "SadadPaymentRequest", required = false, type = SadadPaymentArguments.class)
		
		})
	private TravelArguments arguments;
	
	/**
	 * Returns the value typed as the common base, so the concrete request class must be recovered
	 * with instanceof or a cast.
	 */
	public TravelArguments getArguments() {
		return arguments;
	}
	
	/**
	 * Replacing the value also changes which element name is written, since the union chooses it
	 * from the runtime class.
	 */
	public void setArguments(TravelArguments arguments) {
		this.arguments = arguments;
	}
}
