package com.lxwd.translate.duoduo

import app.licensing.feedback.ApiRepository
import com.common.context.AppContextHolder
import com.logic.viewmodel.FeedbackViewModel
import com.solviren.camera.IdentifyViewModel
import lib.viewmodel.ext.ViewModelExt

class App : AppContextHolder() {

    override fun onCreate() {
        super.onCreate()
        // How getViewModel builds each screen's view model.
        ViewModelExt.define(FeedbackViewModel::class) { FeedbackViewModel() }
        ViewModelExt.define(IdentifyViewModel::class) { IdentifyViewModel(ApiRepository()) }
    }
}
