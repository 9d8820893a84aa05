/*
 * Adds channel entries, service and transaction ids, a logger value and a list of
 * PoliticianQuestions to the fields inherited from TravelFunction. All of them are optional, so
 * only what a caller sets is written. Both lists are inline, so their entries sit directly inside
 * this element.
 */
package com.mirera.model.travel.quotation;

import com.mirera.model.travel.createPolicy.ChannelDetails;
import com.mirera.model.travel.request.TravelFunction;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class GetQuotationDescriptionFunction extends TravelFunction {

     /**
      * Declared ahead of its field, which Java allows. It returns the stored list itself, so
      * changes made through it are serialized.
      */
     public ArrayList<ChannelDetails> getChannelDetails() {
        return channelDetails;
    }

    public void setChannelDetails(ArrayList<ChannelDetails> channelDetails) {
        this.channelDetails = channelDetails;
    }

    /**
     * Each ChannelDetails entry appears as its own element; because the list is inline, the name
     * Channel does not produce a wrapping element.
     */
    @ElementList(inline = true, name = "Channel", required = false)
    private ArrayList<ChannelDetails> channelDetails;
    @Element(name = "service_id", required = false)
    private String service_id;
    @Element(name = "transaction_id", required = false)
    private String transaction_id;
    @Element(name = "logger", required = false)
    private String logger;
    @ElementList(inline = true, name = "politicianQuestions", required = false)
    private ArrayList<PoliticianQuestions> politicianQuestions;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getLogger() {
        return logger;
    }

    public void setLogger(String logger) {
        this.logger = logger;
    }

    public ArrayList<PoliticianQuestions> getPoliticianQuestions() {
        return politicianQuestions;
    }

    public void setPoliticianQuestions(ArrayList<PoliticianQuestions> politicianQuestions) {
        this.politicianQuestions = politicianQuestions;
    }
}
