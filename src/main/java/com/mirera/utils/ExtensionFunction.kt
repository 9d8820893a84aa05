/*
 * Prepares image attachments and formats numbers. attachmentCompression turns an image Uri into
 * JPEG bytes. When the rounded size exceeds 1 MB, it uses compressImage's downscaled output
 * instead. storeCompressImages saves a bitmap either by file path or through MediaStore, depending
 * on the Android version, and getCompressedOutputMediaFile names the file. callImagesToUploadApi
 * appends request envelopes and upload observables to two caller-owned lists in matching order.
 */
package com.mirera.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import com.mirera.MireraApplication
import com.mirera.model.base.interfaces.NetworkRequestInterface
import com.mirera.model.base.request.RequestEnvelopePostLogin
import com.mirera.model.reimburse.apply.attachment.request.AttachmentArguments
import com.mirera.model.reimburse.apply.attachment.request.AttachmentFunction
import com.mirera.model.reimburse.apply.attachment.response.AttachmentResponseEnvelope

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.roundToLong

import me.shouheng.compress.Compress
import me.shouheng.compress.strategy.Strategies
import me.shouheng.compress.strategy.compress.Compressor

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The first quality-90 encoding only measures size. Because calculateSizeFromBytesInMB rounds,
 * 1,100,000 bytes (1.049 MB, shown as 1.0) is kept as is, while larger results are replaced by a
 * second decode through compressImage.
 */
@Throws(IOException::class)
fun attachmentCompression(
    context: Context,
    contentResolver: ContentResolver,
    attachmentFileUri: Uri?
): ByteArray {
    var bytes: ByteArray
    val bitmap =
        MediaStore.Images.Media.getBitmap(contentResolver, attachmentFileUri)
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
    bytes = stream.toByteArray()
    // Images over 1 MB are recompressed and downscaled
    if (bytes.calculateSizeFromBytesInMB() > 1f) {
        val compressedImageFile =
            compressImage(context, contentResolver, attachmentFileUri).toByteArray()
        bytes = compressedImageFile
        RLog.i("image size is : ${compressedImageFile.size}")
    }
    return bytes
}

/**
 * Decodes the Uri and has the library's compressor encode at quality 90 within 1920 by 1080
 * limits. It then re-encodes the returned bitmap as quality-100 JPEG into a new stream.
 */
@Throws(IOException::class)
fun compressImage(context: Context, contentResolver: ContentResolver, uri: Uri?): ByteArrayOutputStream {
    val bitmap = MediaStore.Images.Media.getBitmap(
        contentResolver, uri
    )
    val bitmapCompressed =
        (Compress.with(context, bitmap)
            .setQuality(90)
            .strategy(Strategies.compressor())as Compressor)
            .setMaxHeight(1080.0f)
            .setMaxWidth(1920.0f)
            .asBitmap().getBitmap()
    val outStream =  ByteArrayOutputStream()

    // If the library returns no bitmap, the stream stays empty, giving zero bytes.
    bitmapCompressed?.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
    return outStream
}

@Throws(Throwable::class)
fun storeCompressImages(contentResolver: ContentResolver, compressedBitmap: Bitmap) {
    // RELATIVE_PATH is only available from Android 10, so older versions write a file directly
    // under external storage.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        saveBitmapFile(compressedBitmap)
    } else {
        storeImageUsingMediaApi(contentResolver, compressedBitmap)
    }
}

/**
 * IOExceptions inside the try are caught here: the half-made record is deleted and the trace
 * printed, so the caller does not see them.
 */
@Throws(Throwable::class)
private fun storeImageUsingMediaApi(resolver: ContentResolver, bitmap: Bitmap?) {
    // Second-resolution timestamp in the default locale, stored as TITLE; saves within the same
    // second share a title.
    val name = "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.jpg"
    val contentValues = ContentValues().apply {
        put(MediaStore.Images.Media.TITLE, name)
        put(MediaStore.Images.Media.DESCRIPTION, "compressed_image")
        put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}${File.separator}Mirera_Compressed")
    }

    var uri: Uri? = null

    try {
        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (uri == null) {
            Log.i("compressedImage", "Failed to create new MediaStore record.")
            throw IOException("Failed to create new MediaStore record.")
        }

        val outputStream = resolver.openOutputStream(uri)
        if (outputStream == null) {
            Log.i("compressedImage", "Failed to get output stream.")
            throw IOException("Failed to get output stream.")
        }
        try {
            // A null bitmap skips writing and leaves the record empty without raising an error.
            if (bitmap != null && !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                Log.i("compressedImage", "Failed to save bitmap.")
                throw IOException("Failed to save bitmap.")
            }
        } finally {
            // Runs even when compression throws, before the outer catch deletes the record.
            outputStream.close()
        }

    } catch (e: IOException) {
        // Remove the record that was created but never filled
        uri?.let { orphanUri ->
            resolver.delete(orphanUri, null, null)
        }
        e.printStackTrace()
    }
}



/**
 * FileOutputStream creates or overwrites the returned path and throws FileNotFoundException if the
 * folder is missing.
 */
@Throws(IOException::class)
fun saveBitmapFile(bitmap: Bitmap) {
        val compressedImageFile = getCompressedOutputMediaFile()
        val fileOutputStream = FileOutputStream(compressedImageFile)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)

        fileOutputStream.flush()
        fileOutputStream.close()
}


/**
 * Returns a path only and does not create the file. It retries once the folder has been created
 * as a directory. The timestamp uses the default locale, and names repeat within the same second.
 */
fun getCompressedOutputMediaFile(): File {
    val mediaFile: File

    val mediaStorageDir = File(Environment.getExternalStorageDirectory(), "MireraCompressed")

    if (mediaStorageDir.isDirectory) {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().time)

        val mImageName =
            mediaStorageDir.path + File.separator + "IMG_" + timeStamp + ".jpg"

        mediaFile = File(mImageName)
    } else {
        // Replace whatever is at the path with a directory, then retry
        mediaStorageDir.delete()
        if (!mediaStorageDir.mkdirs()) {
            // The folder could not be created; writing to the returned path will fail
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().time)
            return File(mediaStorageDir, "IMG_" + timeStamp + ".jpg")
        }

        // mkdirs succeeded, so this call takes the first branch and the recursion ends.
        return getCompressedOutputMediaFile()
    }

    return mediaFile
}

/**
 * Each string becomes one envelope with request type MEDREIM and one observable, added to the two
 * lists at the same index. It only builds the observables, subscribed on the io scheduler and
 * observed on the main thread; subscribing is left to the caller.
 */
fun callImagesToUploadApi(
    activity: Activity?,
    bytesArrayList: ArrayList<String>,
    attachmentListEnvelopeItems: ArrayList<RequestEnvelopePostLogin>,
    attachmentCalls: MutableList<Observable<AttachmentResponseEnvelope>>
) {

    for (i in bytesArrayList) {
        val requestEnvelope: RequestEnvelopePostLogin =
            RequestEnvelopePostLogin()

        requestEnvelope.body.function =
            AttachmentFunction()
        // File names are current milliseconds followed directly by a random 0 to 100, so two names
        // made in the same millisecond can match.
        requestEnvelope.body.function.arguments =
            AttachmentArguments()
        (requestEnvelope.body.function.arguments
                as AttachmentArguments).setRequestType("MEDREIM")
        (requestEnvelope.body.function.arguments
                as AttachmentArguments).setFileName(
            "" + System.currentTimeMillis() + (Math.random() * 101).toLong() + "_profile.jpg")
        (requestEnvelope.body.function.arguments
                as AttachmentArguments).setFileBytes(i)
        attachmentListEnvelopeItems.add(requestEnvelope)
        // activity must be non-null for the cast to MireraApplication to succeed; a new service is
        // created on every iteration.
        val observable =
            (activity?.application as MireraApplication).retrofit.create(
                NetworkRequestInterface::class.java
            )
                .uploadAttachmentRxPost(requestEnvelope).subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                )
        attachmentCalls.add(observable)
    }
}

/**
 * Divides by 1,048,576, scales by 10, rounds to nearest and divides by 10. For example, 1,572,864
 * bytes gives 15, then 1.5; null gives 0.
 */
fun ByteArray?.calculateSizeFromBytesInMB(): Float {
    val data = this?.size ?: return 0f
    val sizeInMB = data.toDouble() / (1024 * 1024) * 10

    return (sizeInMB.roundToLong() ) / 10f
}

/**
 * Same one-decimal rounding over 1024: 1,536 bytes gives 15, then 1.5.
 */
fun ByteArray?.calculateSizeFromBytesInKB(): Float {
    val data = this?.size ?: return 0f
    val sizeInKB = data.toDouble() / 1024 * 10

    return (sizeInKB.roundToLong() ) / 10f
}

fun getCommaSeparatedNumber(numberToFormatCommaSeparated: String): String {
    val decimalFormat = DecimalFormat("#,###,###.##")
    return if (TextUtils.isEmpty(numberToFormatCommaSeparated))
        "0"
    else
        decimalFormat.format(numberToFormatCommaSeparated.toDouble())
}
