/*
 * Extends the base startup so that the view model is created and initView runs before initContent
 * and initListeners, which means both of those can use mViewModel.
 */
package com.solviren.sfsmg.base

import android.os.Bundle
import com.miuide.base.viewmodel.BaseViewModel

abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {

    lateinit var mViewModel: VM

    override fun initData(savedInstanceState: Bundle?) {
        mViewModel = createViewModel()
        initView()
        super.initData(savedInstanceState)
    }

    abstract fun createViewModel(): VM

    abstract fun initView()



}
