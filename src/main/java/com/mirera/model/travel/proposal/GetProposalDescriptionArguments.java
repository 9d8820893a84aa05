/*
 * Request arguments for a proposal call. They extend the feature-description arguments with
 * consumer tracking data, trip duration and dates, and inline lists of channel details,
 * promotional factors and applicants. All fields are optional XML elements set through setters.
 * Only the applicant list can be read back, so callers can inspect or amend applicants after
 * building the request.
 */
package com.mirera.model.travel.proposal;

import com.mirera.model.travel.featuredesc.GetFeatureDescriptionArguments;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class GetProposalDescriptionArguments extends GetFeatureDescriptionArguments {
    @Element(name = "consumerTrackingId", required = false)
    private String consumerTrackingId;
    @Element(name = "consumerInitiatedTimeStamp", required = false)
    private String consumerInitiatedTimeStamp;

    @Element(name = "duration", required = false)
    private String duration;

    /**
     * Inline list: each ChannelDetailsProposal is written as its own element directly inside the
     * request, with no wrapping element. A null list is left out.
     */
    @ElementList(name = "ChannelDetails", inline = true, required = false)
    private ArrayList<ChannelDetailsProposal> ChannelDetails;



    @ElementList(name = "PromotionalFactors", inline = true, required = false)
    private ArrayList<PromotionalFactors> promotionalFactors;

    /**
     * Applicants are written inline, one element each, in list order.
     */
    @ElementList(name = "ApplicantDetails", inline = true, required = false)
    private ArrayList<ApplicantDetails> applicantDetails;

    /**
     * Dates are plain strings sent exactly as given; no format is checked here.
     */
    @Element(name = "deptDate", required = false)
    private String deptDate;

    @Element(name = "returnDate", required = false)
    private String returnDate;


    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDeptDate(String deptDate) {
        this.deptDate = deptDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }


    public void setConsumerTrackingId(String consumerTrackingId) {
        this.consumerTrackingId = consumerTrackingId;
    }

    public void setConsumerInitiatedTimeStamp(String consumerInitiatedTimeStamp) {
        this.consumerInitiatedTimeStamp = consumerInitiatedTimeStamp;
    }

    public void setPromotionalFactors(ArrayList<PromotionalFactors> promotionalFactors) {
        this.promotionalFactors = promotionalFactors;
    }

    public void setApplicantDetails(ArrayList<ApplicantDetails> applicantDetails) {
        this.applicantDetails = applicantDetails;
    }

    public void setChannelDetails(ArrayList<ChannelDetailsProposal> channelDetails) {
        ChannelDetails = channelDetails;
    }

    public ArrayList<ApplicantDetails> getApplicantDetails() {
        return applicantDetails;
    }
}
