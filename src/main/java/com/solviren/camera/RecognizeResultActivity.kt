package com.solviren.camera

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bean.model.AnimalClassifyResult
import com.bean.model.ClassifyResult
import com.bumptech.glide.Glide
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseActivity
import java.io.File

/**
 * Result list of one recognition: "typeResult" 33/44/55, "dishData" the answer, "iamgePath" the
 * photo (fruit only). Back returns 778, done returns 779.
 */
class RecognizeResultActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_recognize_result

    override fun initContent(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = when (intent.getIntExtra("typeResult", 0)) {
            33 -> "果蔬识别"
            44 -> "动物识别"
            else -> "菜品识别"
        }
        val imagePath = intent.getStringExtra("iamgePath")
        val photo = findViewById<ImageView>(R.id.iv_photo)
        if (imagePath == null) photo.visibility = View.GONE else Glide.with(this).load(File(imagePath)).into(photo)
        val rows = when (val data = intent.getSerializableExtra("dishData")) {
            is ClassifyResult -> data.result?.map { it.name to it.score }
            is AnimalClassifyResult -> data.result?.map { it.name to it.score }
            else -> null
        }
        val list = findViewById<LinearLayout>(R.id.ly_result)
        rows?.forEach { (name, score) ->
            list.addView(TextView(this).apply {
                text = "$name    $score"
                textSize = 16f
                setPadding(0, 16, 0, 16)
            })
        }
    }

    override fun initListeners() {
        findViewById<View>(R.id.iv_back).setOnClickListener { close(778) }
        findViewById<View>(R.id.tv_complete).setOnClickListener { close(779) }
    }

    override fun onBackPressed() {
        close(778)
    }

    private fun close(code: Int) {
        setResult(code)
        finish()
    }
}
