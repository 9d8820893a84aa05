/*
 * Holds the language and profession codes itself, unlike the other Request-named types, and
 * ProfessionMalpractice wraps it.
 */
package com.mirera.medicalMalpractice.data.model.request.professionRequest

data class ProfessionsMalpracticeRequest
    (val languageCode:String,
     val professionCode:String
)
