/*
 * Holds the medical service repository but exposes no state or operations.
 */
package com.mirera.medicalMalpractice.ui.fragment.medicalBase

import androidx.lifecycle.ViewModel
import com.mirera.medicalMalpractice.data.repository.MedicalServiceRepository

class MedicalBaseViewModel   (
    private val medicalServiceRepository: MedicalServiceRepository,
) : ViewModel() {

}
