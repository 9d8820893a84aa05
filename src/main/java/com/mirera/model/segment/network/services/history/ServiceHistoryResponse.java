/*
 * Adds the service history list to the fields inherited from VasBaseResponse, so one JSON object
 * supplies both the shared reply fields and the items.
 */
package com.mirera.model.segment.network.services.history;

import com.google.gson.annotations.SerializedName;
import com.mirera.model.segment.network.base.VasBaseResponse;

import java.util.ArrayList;

public class ServiceHistoryResponse  extends VasBaseResponse {

    /**
     * When serviceHistoryList is missing from the JSON, this is null rather than empty, so check
     * it before iterating.
     */
    @SerializedName("serviceHistoryList")
    private ArrayList<ServiceHistoryResponseModel> historyItems;


    public ArrayList<ServiceHistoryResponseModel> getHistoryItems() {
        return historyItems;
    }

    public void setHistoryItems(ArrayList<ServiceHistoryResponseModel> historyItems) {
        this.historyItems = historyItems;
    }




}
