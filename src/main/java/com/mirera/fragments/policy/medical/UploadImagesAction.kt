/*
 * Compresses each stored attachment, Base64-encodes it into bytesArrayList and adds its size to a
 * shared MB total. The total then selects either callImagesToUploadApi or the image-limit dialog.
 * In both cases the fragment's sequential upload process is started afterwards.
 */
package com.mirera.fragments.policy.medical

import android.util.Base64
import android.util.Log

import com.mirera.utils.attachmentCompression
import com.mirera.utils.callImagesToUploadApi
import com.mirera.utils.calculateSizeFromBytesInMB

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UploadImagesAction constructor(
        val fragment: ApplyReimbursementFragment,
        val bytesArrayList: ArrayList<String>
) {

    internal suspend fun execute() {
        for (listEntry in
                fragment.hashMap.entries) {
            for (e in listEntry.value) {
                // When compression throws IOException, the entry is only logged, so it adds
                // nothing to the list, the size total or the remaining count.
                if (e.fileBytes != null) {
                    try {
                        val compressAttachments =
                                attachmentCompression(
                                        fragment.requireContext(),
                                        fragment.baseActivity.contentResolver,
                                        e.fileBytes
                                )
                        // The total is stored on ApplyReimbursementFragment, not on this action,
                        // and this code only adds to it.
                        ApplyReimbursementFragment.totalBytesOfImagesInAttachmentsInMb += compressAttachments.calculateSizeFromBytesInMB()
                        val attachmentData =
                                Base64.encodeToString(compressAttachments, Base64.DEFAULT)
                        bytesArrayList.add(attachmentData)
                        fragment.totalUploadCountRemaining += 1
                    } catch (excp: IOException) {
                        excp.printStackTrace()
                    }
                }

            }
        }

       // Upload only while the compressed attachments stay under 3.5 MB in total
       if( ApplyReimbursementFragment.totalBytesOfImagesInAttachmentsInMb < 3.5f){
            // For example, attachments that compress to 1.2 and 1.5 MB give 2.7 and are uploaded.
            // Adding a third of 1.0 MB gives 3.7, which shows the limit dialog.
            callImagesToUploadApi(
                fragment.activity, bytesArrayList,
                fragment.attachmentListEnvelopeItems,
                fragment.attachmentCalls
            )
                Log.i("imageSize", "total imageSize smaller than limit -> Value : ${ApplyReimbursementFragment.totalBytesOfImagesInAttachmentsInMb}")
            } else {
            Log.i("imageSize", "total imageSize greater than limit -> Value : ${ApplyReimbursementFragment.totalBytesOfImagesInAttachmentsInMb}")
            // The dialog changes the UI, so it runs on the main dispatcher, because this suspend
            // method may run off the main thread.
            withContext(Dispatchers.Main) {
                ImageLimitExceededAction(this@UploadImagesAction).execute()
            }
        }
        // Runs after either branch, including when the limit was exceeded.
        fragment.startUploadProcessUsingSequentialApproach()

    }
}
