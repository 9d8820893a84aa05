/*
 * Holds one mutable string per dropdown category, each starting empty until a code is assigned.
 */
package com.mirera.medicalMalpractice.data.model.flowDataModel

class AllDropDownCodeModel {
    var professionCode = ""
    var educationalQual = ""
    var experiencePeriod = ""
    var employmentCategory = ""
    var practiceLocation = ""
    var insurancePeriod = ""
    var nationalityCode = ""
}
