package com.bean.model

import java.io.Serializable

data class TokenResponse(val access_token: String?)

/** Ingredient and dish recognition answer; result is null when the service answered with an error. */
data class ClassifyResult(val result_num: Int?, val result: List<Item>?) : Serializable {
    data class Item(val name: String?, val score: String?) : Serializable
}

data class AnimalClassifyResult(val result: List<ClassifyResult.Item>?) : Serializable

/** pasteImg: the translated picture as Base64, empty when no text was found. */
data class ImageTransResult(val pasteImg: String?)

/** Pet API answer: status 0 is success. */
data class PetByClassResult(val status: Int, val result: Page?) {
    data class Page(val page: Int, val list: List<Pet>)
    data class Pet(val pic: String)
}

data class ConfigItem(val key: String?, val value: String?)

data class ConfigInfo(val list: List<ConfigItem>?)

data class ConfigListRequest(val appSource: String?)

class FeedbackRequest {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 0
}
