/*
 * Declares a class with no properties or members, used as the finalize-policy result type.
 */
package com.mirera.medicalMalpractice.data.model.response.finalizePolicyResponse

class FinalizePolicyResponse
