// Stand-in for the account-key service SDK's callback: one method per service whose keys it hands out.
package com.ny.key

interface AccountCallBack {
    fun jishuInfro(appkey: String?)
    fun baiduInfro(bdak: String?, bdsk: String?)
    fun callshowInfro(callshowak: String?)
    fun zijieInfro(ak: String?, sk: String?)
}
