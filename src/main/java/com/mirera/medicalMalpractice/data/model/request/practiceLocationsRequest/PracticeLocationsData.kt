/*
 * Pairs a language code with a location code, both non-null strings.
 */
package com.mirera.medicalMalpractice.data.model.request.practiceLocationsRequest

data class PracticeLocationsData
    (val languageCode:String,
        val locationCode:String
)
