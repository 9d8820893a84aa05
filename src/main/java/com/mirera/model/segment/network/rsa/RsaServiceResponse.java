/*
 * Body of the services-details reply. It extends VasBaseResponse and adds the servicesList array,
 * which Gson parses into RsaServiceItems; the list stays null when the key is absent.
 */
package com.mirera.model.segment.network.rsa;

import com.google.gson.annotations.SerializedName;
import com.mirera.model.segment.network.base.VasBaseResponse;

import java.util.ArrayList;

public class RsaServiceResponse extends VasBaseResponse {
    @SerializedName("servicesList")
    private ArrayList<RsaServiceItems> servicesDetailItems;

    public ArrayList<RsaServiceItems> getServicesDetailItems() {
        return servicesDetailItems;
    }

    public void setServicesDetailItems(ArrayList<RsaServiceItems> servicesDetailItems) {
        this.servicesDetailItems = servicesDetailItems;
    }
}
