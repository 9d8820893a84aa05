package com.mirera.model.trackclaims.response;

import com.mirera.model.base.response.BaseResponseData;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/*
 * SERVICE RESPONSE DATA OBJECT
 * Response of search for existing claims
 * */
@Root(name = "data", strict = false)
@Namespace(reference = "etawSClaimTrackerResultDTO")
public class TrackClaimResponseData extends BaseResponseData {

    // claim details come from the optional inline claimTrackerList of BaseResponseData, read with
    // getClaimList(); a second field with the same entry fails the parse as a duplicate annotation.

}
