/*
 * Holds four profession selections, each as a text value plus an Int position that starts at -1.
 */
package com.mirera.medicalMalpractice.data.model.flowDataModel

class MedicalProfession {
    var qualification: String = ""
    var qualificationPosi: Int = -1
    var yearOfExp: String = ""
    var yearOfExpPosi: Int = -1
    var typeOfEmployment: String = ""
    var typeOfEmploymentPosi: Int = -1
    var locationOfPractice: String = ""
    var locationOfPracticePosi: Int = -1
}
