/*
 * Holds the list of PolicyHolder records for a quotation and can write one alfursan_id value into
 * every holder in that list.
 */
package com.mirera.MotorInsurance.moterApiModel.quataion;

import com.mirera.MotorInsurance.moterApiModel.customerDetails.PolicyHolder;

import java.util.ArrayList;

public class CustomerDetails {
    public ArrayList<PolicyHolder> policyHolder;

    public ArrayList<PolicyHolder> getPolicyHolder() {
        return policyHolder;
    }

    public void setPolicyHolder(ArrayList<PolicyHolder> policyHolders) {
        this.policyHolder = policyHolders;
    }


    /**
     * A null or empty list makes this a no-op. A null entry inside the list throws
     * NullPointerException when its setter is called.
     */
    public void setFursanIdInCustomerDetails(String alfursan_id)
    {
        if (policyHolder!=null)
        {
            int size =policyHolder.size();
            for (int i = 0; i < size; i++) {
                policyHolder.get(i).setAlfursan_id(alfursan_id);
            }

        }
    }


}
