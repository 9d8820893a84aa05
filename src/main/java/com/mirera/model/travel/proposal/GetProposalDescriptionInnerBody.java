package com.mirera.model.travel.proposal;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

/**
 * <p/>
 * Response object of get proposal
 */
@Root(name = "ser-root:getProposalResponse")
public class GetProposalDescriptionInnerBody extends TravelResponseInnerBody {
}
