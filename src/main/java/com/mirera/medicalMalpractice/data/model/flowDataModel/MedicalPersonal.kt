/*
 * Mutable holder for personal and contact form values, with every string starting empty.
 * Nationality, region and city each pair a text value with an Int position that defaults to -1.
 */
package com.mirera.medicalMalpractice.data.model.flowDataModel

class MedicalPersonal {
    var mobileNumber: String = ""
    var email: String = ""
    var country: String = ""
    var nationality: String = ""
    var nationalityPosi: Int = -1
    var region: String = ""
    var regionPosi: Int = -1
    var city: String = ""
    var cityPosi: Int = -1
    var pep: String = ""
    var sshsRegistration: String = ""
    var expireDate: String = ""
    var placeOfBirth: String = ""
    var employer: String = ""
    var sourceOfIncome: String = ""
    var alfursanId: String = ""
}
