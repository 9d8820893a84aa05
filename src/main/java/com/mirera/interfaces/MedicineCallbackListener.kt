/*
 * Callback that hands a single Keyvalue object to whoever implements onDataReceived.
 */
package com.mirera.interfaces

import com.mirera.model.reimburse.apply.description.response.Keyvalue

interface MedicineCallbackListener {
    fun onDataReceived(data: Keyvalue)
}
