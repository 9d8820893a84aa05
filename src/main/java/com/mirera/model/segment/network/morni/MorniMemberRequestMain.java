/*
 * Wraps a MorniMemberRequestModel so that Gson writes it as the value of the top-level JSON key
 * getMorniMemberIDInput. The constructor sets the wrapped model, and the setter can replace it
 * before serialization.
 */
package com.mirera.model.segment.network.morni;

import com.google.gson.annotations.SerializedName;

public class MorniMemberRequestMain {

    @SerializedName("getMorniMemberIDInput")
    private MorniMemberRequestModel memeberRequestModel;

    public MorniMemberRequestMain(MorniMemberRequestModel memeberRequestModel) {
        this.memeberRequestModel = memeberRequestModel;
    }

    public MorniMemberRequestModel getMemeberRequestModel() {
        return memeberRequestModel;
    }

    public void setMemeberRequestModel(MorniMemberRequestModel memeberRequestModel) {
        this.memeberRequestModel = memeberRequestModel;
    }
}
