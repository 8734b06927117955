package com.app.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseActivity

/** Web page opened by ActivityNavigator.openDetailActivity: loads "url" under the "title" bar. */
class DetailActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web_detail

    override fun initContent(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        val webView = findViewById<WebView>(R.id.web_view)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
