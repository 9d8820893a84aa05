/*
 * Callback carrying a newly added medicine entry and the list position it belongs to.
 */
package com.mirera.interfaces;

import com.mirera.model.dawae.MedicineData;

public interface MedicineDetailsCommunicator {
    void onSuccessfullAddedMedicine(MedicineData medicineData, int position);
}
