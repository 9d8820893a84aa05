/*
 * Gives the top-level shape of the member-ID response. Gson fills memberResponseModel from the
 * JSON object under getMorniMemberIDOutput, and the field stays null if that key is absent.
 */
package com.mirera.model.segment.network.morni;

import com.google.gson.annotations.SerializedName;

public class MorniMemberResponseMain {

    @SerializedName("getMorniMemberIDOutput")
   private MroniMemberResponseModel memberResponseModel;

    public MroniMemberResponseModel getMemberResponseModel() {
        return memberResponseModel;
    }

    public void setMemberResponseModel(MroniMemberResponseModel memberResponseModel) {
        this.memberResponseModel = memberResponseModel;
    }
}
