package com.mirera.model.ecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The digital card payload: resultCode ("S" on success), resultMessage and the cards, one per
 * member. The list stays null when its key is absent.
 */
public class ECardResponseBody {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;

    @SerializedName("resultMessage")
    @Expose
    private String resultMessage;

    @SerializedName("cardList")
    @Expose
    private ArrayList<ECard> cardList = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public ArrayList<ECard> getCardList() {
        return cardList;
    }
}
