/*
 * Callbacks that hand the values entered in the first two form steps to their receiver. Step one
 * also carries the medicine and attachment lists and a terms-agreement flag.
 */
package com.mirera.interfaces;

import com.mirera.model.dawae.AttachmentList;
import com.mirera.model.dawae.MedicineData;

import java.util.ArrayList;

public interface DawaeStepNextClickListener {
    void onReceiveStep1Data(String policeNo, String phoneData, String radioTypeData, String costData, String onCoverData, String providerCode, String providerName, String hospitalName, ArrayList<MedicineData> medicineData, ArrayList<AttachmentList> attachment, Boolean isAgreeWithTerms);

    void onReceiveStep2Data(String typeID, String memberID, String memberName, String bank, String providerCode, String iban, String urgent_therapy);
}
