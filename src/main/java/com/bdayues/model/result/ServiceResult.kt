package com.bdayues.model.result

/** Outcome of a service call: the data, or the exception that ended it. */
sealed class ServiceResult<out T> {
    data class Success<out T>(val data: T) : ServiceResult<T>()
    data class Error(val exception: Exception) : ServiceResult<Nothing>()
}
