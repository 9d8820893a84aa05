/*
 * Holds the inner response element of a travel SOAP reply and exposes its payload through a union
 * of sixteen response names. Reading picks the data class from the element name: for example,
 * PersonalInformationResponse becomes GetPersonalDetailsData and GetProposalsResponse becomes
 * GetProposalDescriptionData. getReturnBody returns the result as the common TravelReturn type.
 */
package com.mirera.model.travel.response;

import com.mirera.model.travel.city.GetCityDescriptionData;
import com.mirera.model.travel.coverdesc.GetCoverDescriptionData;
import com.mirera.model.travel.destination.GetDestinationDescriptionData;
import com.mirera.model.travel.featuredesc.GetFeatureDescriptionData;
import com.mirera.model.travel.getpersonal.GetPersonalDetailsData;
import com.mirera.model.travel.nationality.GetNationalityDescriptionData;
import com.mirera.model.travel.occupation.GetOccupationDescriptionData;
import com.mirera.model.travel.paymentoptions.GetPaymentOptionData;
import com.mirera.model.travel.product.GetProductDescriptionData;
import com.mirera.model.travel.productdetails.GetProductDetailsDescriptionData;
import com.mirera.model.travel.proposal.GetProposalDescriptionData;
import com.mirera.model.travel.quotation.GetQuotationDescriptionData;
import com.mirera.model.travel.quotation.search.SearchQuotationDescriptionData;
import com.mirera.model.travel.region.GetRegionDescriptionData;
import com.mirera.model.travel.relationDesc.GetRelationDescriptionData;
import com.mirera.model.travel.sadadpayment.SadadPaymentData;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Namespace;

/**
 * Binds the ser-root prefix to the same namespace URI that the request envelope binds to taw.
 */
@Namespace(reference = "http://Alfa061.TAWN.COM/TawnTravelAPI.wsdl:TawnTravelAPI", prefix = "ser-root")
public class TravelResponseInnerBody {

	/**
	 * Every listed class must be assignable to TravelReturn, and each appears once. As no entry is
	 * optional, an inner body containing none of these elements fails to parse instead of leaving
	 * returnBody null.
	 */
	@ElementUnion({
		@Element(name = "ProductDescriptionResponse", type = GetProductDescriptionData.class),
		@Element(name = "ProductDetailsDescriptionResponse", type = GetProductDetailsDescriptionData.class),
		@Element(name = "RelationshipDescriptionResponse", type = GetRelationDescriptionData.class),
		@Element(name = "FeatureDescriptionResponse", type = GetFeatureDescriptionData.class),
		@Element(name = "NationalityDescriptionResponse", type = GetNationalityDescriptionData.class),
		@Element(name = "CoverDescriptionResponse", type = GetCoverDescriptionData.class),
		@Element(name = "DestinationDescriptionResponse", type = GetDestinationDescriptionData.class),
		@Element(name = "OccupationDescriptionResponse", type = GetOccupationDescriptionData.class),
		@Element(name = "RegionDescriptionResponse", type = GetRegionDescriptionData.class),
		@Element(name = "CityDescriptionResponse", type = GetCityDescriptionData.class),
		@Element(name = "PaymentOptionResponse", type = GetPaymentOptionData.class),
		@Element(name = "GetProposalsResponse", type = GetProposalDescriptionData.class),
		@Element(name = "CreateQuotationResponse", type = GetQuotationDescriptionData.class),
		@Element(name = "SearchQuotationResponse", type = SearchQuotationDescriptionData.class),
		@Element(name = "PersonalInformationResponse", type = GetPersonalDetailsData.class),
		@Element(name = "SadadPaymentResponse", type = SadadPaymentData.class)
		})
	TravelReturn returnBody;

	/**
	 * Returns the payload as TravelReturn, so the concrete class must be recovered with instanceof
	 * or a cast. The field also has package access, so classes in this package can read it without
	 * this getter.
	 */
	public TravelReturn getReturnBody() {
		return returnBody;
	}

	
}
