package com.solviren.camera

import android.util.Base64
import java.io.File
import app.storage.core.file.FileUtils
import common.core.service.upload.ImageUploader

class UploadCallback(private val file: File, private val activity: PhotoRecognizeActivity) : ImageUploader.Callback {
    override fun onError(e: String?) {
        activity.progressDialog?.dismiss()
    }

    override fun uploadToServer(accessToken: String?) {
        try {
            // The file is sent as Base64 without line breaks, alongside the access token.
            val image = String(Base64.encode(FileUtils.read(file.path), Base64.NO_WRAP), Charsets.UTF_8)
            val params: HashMap<String, String> = HashMap()
            params["image"] = image
            params["baike_num"] = "1"
            // For an empty token, or a contentType other than 33, 44 or 55, no request is sent and
            // the dialog is not dismissed here.
            if (!accessToken.isNullOrEmpty()) {
                when (activity.contentType) {
                    33 -> {
                        activity.mViewModel.identifyIngredient(accessToken, params)
                    }
                    44 -> {
                        activity.mViewModel.identifyAnimal(accessToken, params)
                    }
                    55 -> {
                        activity.mViewModel.identifyDish(accessToken, params)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // A read or encode failure dismisses the progress dialog, as onError does.
            e.printStackTrace()
            activity.progressDialog?.dismiss()
        }
    }
}
