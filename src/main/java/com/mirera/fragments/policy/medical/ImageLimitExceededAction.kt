/*
 * Closes the ProgressHUD, then shows the image-limit dialog through the fragment held by the given
 * UploadImagesAction, with the app name as title.
 */
package com.mirera.fragments.policy.medical

import com.mirera.R
import com.mirera.customviews.ProgressHUD

internal class ImageLimitExceededAction(private val action: UploadImagesAction) {

    fun execute() {
        ProgressHUD.dismisss(action.fragment.activity)

            action.fragment.showImageLimitExceedDialog(
                action.fragment.getString(R.string.app_name),
                action.fragment.getString(R.string.image_limit_exceed)
            )


    }
}
