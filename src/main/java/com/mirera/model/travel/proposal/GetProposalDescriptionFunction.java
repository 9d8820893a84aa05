package com.mirera.model.travel.proposal;

import com.mirera.model.travel.request.TravelFunction;

/**
 * <p/>
 * Implements travel GetProposalDescriptionFunction
 */
public class GetProposalDescriptionFunction extends TravelFunction {

}
