package com.base.response

/** Answer envelope of the app API (code 200 is success) and of picture translation (code 0 is success). */
data class ApiResponse<T>(val code: Int, val message: String?, val data: T)
