package app.common.util

import com.bdayues.model.result.ServiceResult

/** Runs a service call, turning any exception it throws into ServiceResult.Error. */
suspend fun <T> runServiceCall(call: suspend () -> ServiceResult<T>): ServiceResult<T> =
    try {
        call()
    } catch (e: Exception) {
        ServiceResult.Error(e)
    }
