package com.pellarex.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.ui.activity.FeedbackActivity
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseActivity

/**
 * Settings: back, and the feedback row that opens [FeedbackActivity].
 */
class SettingActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initContent(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_feedback).setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
    }

    override fun initListeners() {}
}
