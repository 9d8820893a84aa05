/*
 * RxJava FuncN that copies its varargs, in their given order, into a new list of attachment
 * response envelopes.
 */
package com.mirera.fragments.policy.medical

import com.mirera.model.reimburse.apply.attachment.response.AttachmentResponseEnvelope
import rx.functions.FuncN

object AttachmentResponsesFunc : FuncN<ArrayList<AttachmentResponseEnvelope>> {
    override fun call(vararg items: Any?): ArrayList<AttachmentResponseEnvelope> {
        val list = ArrayList<AttachmentResponseEnvelope>()
        for (item in items) {
            // Every item must be an AttachmentResponseEnvelope; a null or other-typed item makes
            // the cast throw.
            list.add(item as AttachmentResponseEnvelope)
        }
        return list
    }
}
