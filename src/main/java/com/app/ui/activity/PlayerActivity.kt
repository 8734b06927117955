package com.app.ui.activity

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseActivity

/** Plays the "url" address under the "title" bar (ActivityNavigator.startPlayerActivity). */
class PlayerActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_video_player

    override fun initContent(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        val videoView = findViewById<VideoView>(R.id.video_view)
        videoView.setMediaController(MediaController(this))
        intent.getStringExtra("url")?.let {
            videoView.setVideoURI(Uri.parse(it))
            videoView.start()
        }
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
