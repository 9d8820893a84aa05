package com.mirera.fragments.policy.medical

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import com.mirera.utils.AppConstant
import com.mirera.utils.RLog

import java.io.ByteArrayOutputStream
import java.io.File

import me.shouheng.compress.Compress
import me.shouheng.compress.strategy.Strategies
import me.shouheng.compress.strategy.compress.Compressor

/**
 * Prepares a picked image for upload.
 */
object FileHelper {

    /**
     * Scales the image down to fit within AppConstant.ImageCompression's maximum width and height
     * and encodes it as JPEG at its IMAGE_QUALITY. The copy in file is read; without it the image
     * is read from uri. Returns null when there is no activity or the image cannot be read.
     */
    fun resizeAndCompressImageBeforeSend(file: File?, uri: Uri, activity: Activity?): ByteArray? {
        if (activity == null) return null
        return try {
            val compress = if (file != null) Compress.with(activity, file)
            else Compress.with(activity, MediaStore.Images.Media.getBitmap(activity.contentResolver, uri))
            val bitmap = (compress
                .setQuality(AppConstant.ImageCompression.IMAGE_QUALITY)
                .strategy(Strategies.compressor()) as Compressor)
                .setMaxWidth(AppConstant.ImageCompression.IMAGE_MAX_WIDTH)
                .setMaxHeight(AppConstant.ImageCompression.IMAGE_MAX_HEIGHT)
                .asBitmap().get() ?: return null
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, AppConstant.ImageCompression.IMAGE_QUALITY, stream)
            stream.toByteArray()
        } catch (e: Exception) {
            RLog.d(e)
            null
        }
    }
}
