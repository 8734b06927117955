package common.core.service.upload

import android.content.Context
import app.common.util.PreferenceStore
import app.network.ApiServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gets the image API's access token for an upload: the given one, else one requested with the
 * account keys kept in preferences, trying up to [attempts] times.
 */
object ImageUploader {
    interface Callback {
        fun onError(e: String?)

        fun uploadToServer(accessToken: String?)
    }

    fun upload(context: Context, accessToken: String?, attempts: Int, callback: Callback) {
        if (!accessToken.isNullOrEmpty()) return callback.uploadToServer(accessToken)
        CoroutineScope(Dispatchers.Main).launch {
            var error: String? = "no access token"
            repeat(attempts) {
                try {
                    val token = ApiServiceProvider(5).create().requestAccessToken(
                        PreferenceStore.getString("baidu_ak"), PreferenceStore.getString("baidu_sk")
                    ).access_token
                    if (!token.isNullOrEmpty()) return@launch callback.uploadToServer(token)
                } catch (e: Exception) {
                    error = e.message
                }
            }
            callback.onError(error)
        }
    }
}
