package ub46cub46cuc644uc560ub46cu30c3u30c3.u30c8u30c8u30c3uc644ub46c

import androidx.lifecycle.MutableLiveData

/**
 * Observable result holder of the view models; the setter may be called from any thread.
 */
class ResultLiveData<T> : MutableLiveData<T>() {
    fun postResult(value: T) = postValue(value)
}
