package com.logic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.licensing.feedback.ApiRepository
import com.bdayues.model.result.ServiceResult
import com.bean.model.FeedbackRequest
import com.miuide.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel : BaseViewModel() {

    /** The answer to the last submission: the server's reply, or the failure's message. */
    val feedbackResult = MutableLiveData<String?>()

    fun submitFeedback(request: FeedbackRequest) = launch {
        val result = withContext(Dispatchers.IO) { ApiRepository().feedback(request) }
        feedbackResult.value = when (result) {
            is ServiceResult.Success -> result.data
            is ServiceResult.Error -> result.exception.message
        }
    }
}
