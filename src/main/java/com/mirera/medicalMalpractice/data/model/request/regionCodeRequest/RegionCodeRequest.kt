/*
 * Nests one non-null RegionCode under the property regionCodeRequest.
 */
package com.mirera.medicalMalpractice.data.model.request.regionCodeRequest

data class RegionCodeRequest(
    val regionCodeRequest: RegionCode
)
