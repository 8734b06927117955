package com.common.bean

/** One language of the picker: the label shown and the code sent to the translation API. */
class LanguageBean(private val lable: String, private val content: String) {
    fun getLable(): String = lable
    fun getContent(): String = content
}
