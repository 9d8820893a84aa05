/*
 * Holds one person's identity, contact, address and bank details as plain strings, keeping names
 * in both Arabic and English forms and birth dates as unparsed text in separate Gregorian and
 * Hijri fields.
 */
package com.mirera.medicalMalpractice.data.model.response.personalInformationResponse

/**
 * As a data class, equals, hashCode and copy cover all thirty-four fields; only addressCity,
 * addressRegion, dobGreg, dobHijri and nationalityCode accept null, so every other field needs a
 * non-null String at construction.
 */
data class PersonalInformation(
    val Bank: String,
    val Fax: String,
    val IBAN: String,
    val Mobile: String,
    val POBox: String,
    val additionalNumber: String,
    val addressCity: String?,
    val addressRegion: String?,
    val addressType: String,
    val buildingNumber: String,
    val custID: String,
    val district: String,
    val dobGreg: String?,
    val dobHijri: String?,
    val firstNameArabic: String,
    val firstNameEnglish: String,
    val fullNameArabic: String,
    val fullNameEnglish: String,
    val fursanID: String,
    val gender: String,
    val lastNameArabic: String,
    val lastNameEnglish: String,
    val midNameArabic: String,
    val midNameEnglish: String,
    val nationalityCode: String?,
    val occupation: String,
    val phoneOne: String,
    val phoneOneExtension: String,
    val phoneTwo: String,
    val phoneTwoExtension: String,
    val street: String,
    val twitterName: String,
    val unitNumber: String,
    val waselPostalCode: String
)
