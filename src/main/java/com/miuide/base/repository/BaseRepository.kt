package com.miuide.base.repository

import com.miuide.base.viewmodel.BaseViewModel

/** A view model that fetches through a repository (see IdentifyViewModel). */
open class BaseRepository : BaseViewModel()
