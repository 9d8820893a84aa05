/*
 * Mutable holder for the chosen period and indemnity strings; the period position defaults to -1.
 */
package com.mirera.medicalMalpractice.data.model.flowDataModel

class MedicalCustomize {
    var periodOfInsurance: String = ""
    var periodOfInsurancePosi: Int = -1
    var indemnityCode: String = ""
    var indemnityType: String = ""
}
