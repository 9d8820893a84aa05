package com.mirera.model.trackclaims.request;

import com.mirera.model.base.request.BaseFunction;

/*
 * SERVICE FUNCTION
 * function of search for existing claims
 * */
public class TrackClaimFunction extends BaseFunction {
}
