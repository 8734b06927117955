// Stand-in for the account-key service SDK. When the host setting points the app at the local
// stand-in server (localapi.LocalApiServer), it hands the callback, on the main thread, the pet
// API and image API keys that server accepts; unset, the service is out of reach and it never calls back.
package com.ny.key

import android.os.Handler
import android.os.Looper
import localapi.LocalApiServer

object KeyInfro {
    @JvmStatic
    fun getAcccount(appId: String?, debug: Boolean, account: String?, callBack: AccountCallBack) {
        if ((System.getProperty("duoduo.api.host") ?: System.getenv("DUODUO_API_HOST")) == null) return
        Handler(Looper.getMainLooper()).post {
            callBack.baiduInfro(LocalApiServer.IMAGE_API_KEY, LocalApiServer.IMAGE_SECRET_KEY)
            callBack.jishuInfro(LocalApiServer.PET_APPKEY)
        }
    }
}
