package com.mirera.model.trackclaims.response;

import com.mirera.model.base.response.BaseResponseData;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/*
 * SERVICE RESPONSE DATA OBJECT
 * Response of search for existing claims
 * */
@Root(name = "data", strict = false)
@Namespace(reference = "etawSClaimTrackerResultDTO")
public class TrackClaimResponseData extends BaseResponseData {

    // claim details
    @ElementList(name = "claimTrackerList", inline = true)
    private List<ClaimList> claimList;

}
