/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.mirera.medicalMalpractice.data.model.flowDataModel

class MedicalHistory {
}
