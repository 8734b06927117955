/*
 * Shows a captured photo, sends a compressed copy with the chosen language pair to a
 * picture-translation service, and displays the returned image in its place. startScanning
 * compresses the photo, obtains an access token and hands off to getTranslation, which stores the
 * Base64 result in pasteImg and its decoded form in translatedBitmap. Those two fields gate the
 * tap-to-toggle, save and no-text paths, while mode records which image is on screen and applyMode
 * shows a timed hint. All requests run in a main-thread scope that onDestroy cancels, and the
 * close, back and retake actions all go through a shared confirm dialog before finishing.
 */
package com.client.app.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.ClickBinder
import app.permission.ScreenHelper
import app.common.util.PreferenceStore
import app.common.util.ToastUtils
import app.network.ApiServiceProvider
import app.storage.core.file.FileUtils
import app.ui.language.LanguageDialog
import app.ui.dialog.ConfirmDialog
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.concurrent.TimeUnit

class PhotoTranslateActivity :BaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_photo_translate
    }

    override fun initListeners() {
    }
    /**
     * Created on first use and then reused, so each later failure shows the same dialog again.
     */
    private var noTextDialog: ConfirmDialog? = null
    /**
     * Base64 image text from the response; non-empty together with a non-null translatedBitmap
     * means a result is available, and every failure path resets it to "".
     */
    private var pasteImg: String? = null
    private var translatedBitmap: Bitmap? = null

    /**
     * Taken from the "photos" extra; Glide displays it as the original image and the compressor
     * reads it as a path.
     */
    private var photoUrl: String? = null
    /**
     * Language codes that are sent as the "from" and "to" form fields; the intent extras or a
     * language selection replace these defaults.
     */
    private var fromLang: String = "auto"
    private var toLang: String = "en"
    /**
     * Display labels for the two languages, shown in tv_form and tv_to.
     */
    private var fromText: String = "自动检测"
    private var toText: String = "英语"
    /**
     * 1 means the translated bitmap is on screen and 0 means the original photo is; each tap on
     * the image flips it.
     */
    private var mode:Int=1
    // Saving is skipped while this is set
    private var isSaved = false
    /**
     * Holds the countdown that hides the hint; it is disposed on each tap before a new countdown
     * starts, and on destroy.
     */
    private var disposable: Disposable? = null
    /**
     * One dialog serves both the retake and exit prompts, so every caller sets its own title,
     * content and listener.
     */
    private var confirmDialog: ConfirmDialog? = null
    private var languagePopup: LanguageDialog? = null
    // The token and translate requests run here, so leaving the screen cancels them.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Back does not finish at once; it asks for confirmation first.
     */
    override fun onBackPressed() {
        showExitDialog()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer and cancelling the scope keeps pending hint hides and network
        // callbacks from reaching views after the screen is gone.
        disposable?.dispose()
        scope.cancel()
    }
    override fun initContent(savedInstanceState: Bundle?) {
        ScreenHelper.fitTopBar(this, findCachedView(R.id.rl_top))
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        findCachedView(R.id.iv_close).setOnClickListener {
            showExitDialog()
        }
        findCachedView(R.id.iv_back).setOnClickListener {
            showExitDialog()
        }
        findCachedView(R.id.iv_close).setOnClickListener {
            showExitDialog()
        }

      // The extras must be read before startScanning, which compresses the file at photoUrl and
      // sends fromLang and toLang.
      var intent = intent
        if (intent != null){
           photoUrl = intent.getStringExtra("photos")
            fromLang = intent.getStringExtra("from").toString()
            toLang = intent.getStringExtra("to").toString()
            fromText = intent.getStringExtra("fromTxt").toString()
            toText = intent.getStringExtra("toTxt").toString()
            (findCachedView(R.id.tv_form) as TextView).text = fromText
            (findCachedView(R.id.tv_to) as TextView).text = toText
        }
        // Without a photo, nothing is displayed and no scan starts.
        if (photoUrl != null){
            Glide.with(this).load(photoUrl).into(findCachedView(R.id.iv_translation_content) as ImageView)
            startScanning()
        }

        // Retake shows an interstitial, then asks for confirmation; confirming just finishes this
        // screen.
        ClickBinder.bind(findCachedView(R.id.tv_agin_shoot), object : ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(this@PhotoTranslateActivity) {
                    if (confirmDialog == null) {
                        confirmDialog = ConfirmDialog(
                            this@PhotoTranslateActivity,
                            "重拍替换",
                            "重拍替换将删除当前图片，确定重拍吗？"
                        )
                    }
                    // The listener is set again on every use because showExitDialog shares this
                    // dialog instance.
                    confirmDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            finish()
                        }
                    })
                    confirmDialog?.show()
                    // Title and content are written after show so the text from an earlier exit
                    // prompt is replaced.
                    confirmDialog?.setTitle("重拍替换")
                    confirmDialog?.setContent("重拍替换将删除当前图片，确定重拍吗？")
                }
            }
        })
        // Save runs only after storage permission (request code 1) and an interstitial, then
        // writes translatedBitmap to a new file named from the current millisecond time plus
        // ".png".
        ClickBinder.bind(findCachedView(R.id.tv_save), object : ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.requestPermission(
                    this@PhotoTranslateActivity,
                    ScreenHelper.storagePermissions(),
                    1
                ) {
                    ScreenHelper.showInterstitial(this@PhotoTranslateActivity) {
                        if (!pasteImg.isNullOrEmpty() && translatedBitmap != null) {
                            if (!isSaved) {
                                val file = FileUtils.createFile(
                                    this@PhotoTranslateActivity,
                                    "${System.currentTimeMillis()}.png"
                                )
                                // On success the caller receives result code 996 and the screen
                                // closes; if saveBitmap returns false there is no toast and the
                                // screen stays open.
                                if (ScreenHelper.saveBitmap(translatedBitmap!!, file)) {
                                    ToastUtils.showToast("保存成功")
                                    val intent = Intent()
                                    setResult(996, intent)
                                    finish()
                                }
                            }
                        } else {
                            // With no usable result, saving becomes the no-text dialog, whose
                            // confirm closes the screen.
                            showNoTextDialog()
                        }
                    }
                }
            }
        })
        // Tapping does nothing until a result exists. With mode 1 it reloads the original photo
        // and sets 0; with mode 0 it shows the bitmap and sets 1.
        ClickBinder.bind(findCachedView(R.id.iv_translation_content), object : ClickBinder.OnClickListener {
            override fun onClick() {
                if (pasteImg.isNullOrEmpty() || translatedBitmap == null) return
                if (mode == 1){
                    photoUrl?.let {
                        Glide.with(this@PhotoTranslateActivity).load(it).into(findCachedView(R.id.iv_translation_content) as ImageView)
                    }
                    mode = 0
                }else{
                    (findCachedView(R.id.iv_translation_content) as ImageView).setImageBitmap(translatedBitmap)
                    mode = 1
                }
                // The previous countdown is disposed first so that it cannot hide the new hint
                // before its three seconds are up.
                disposable?.dispose()
                applyMode(mode)
            }
        })
        // The popup is built once; each selection updates codes and labels, then re-runs the whole
        // scan on the same photo.
        ClickBinder.bind(findCachedView(R.id.ly_translation), object : ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(this@PhotoTranslateActivity) {
                    if (languagePopup == null) {
                        languagePopup = LanguageDialog(this@PhotoTranslateActivity)
                    }
                    languagePopup!!.show(supportFragmentManager)
                    languagePopup!!.listener = object : LanguageDialog.OnLanguageSelectedListener {
                        override fun onLanguageSelected(mfromTxt: String, mtoTxt: String, mfrom: String, mto: String) {
                            fromLang = mfrom
                            toLang = mto
                            fromText = mfromTxt
                            toText = mtoTxt
                            (findCachedView(R.id.tv_form) as TextView).text = mfromTxt
                            (findCachedView(R.id.tv_to) as TextView).text = mtoTxt
                            startScanning()
                        }
                    }
                }
            }
        })
    }
    /**
     * Writes mode back, which matters when getTranslation calls this with 1, then shows a hint
     * that names the image a tap would switch to.
     */
    private fun applyMode(mode: Int) {
        this@PhotoTranslateActivity.mode = mode
        findCachedView(R.id.tv_qh).visibility = View.VISIBLE
        if (this@PhotoTranslateActivity.mode == 1){
            (findCachedView(R.id.tv_qh) as TextView).text = "点击图片切换原图"
        }else{
            (findCachedView(R.id.tv_qh) as TextView).text = "点击图片切换译图"
        }
        // Hide the hint once the countdown completes
        disposable = Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { v ->
                onTimerTick(v)
            }
            .doOnComplete { hideTip() }
            .subscribe()
    }
    /**
     * Receives each emitted value, 0 through 3; nothing is done with it.
     */
    private fun onTimerTick(seconds: Long) {
    }
    private fun hideTip() {
        val tv = findCachedView(R.id.tv_qh) as TextView
        tv.visibility = View.GONE
    }
    /**
     * Puts the screen into the scanning state: retake and save are hidden, close and the scanner
     * overlay are shown, and the overlay's text is cleared.
     */
    private fun startScanning() {
       findCachedView(R.id.iv_close).visibility = View.VISIBLE
        findCachedView(R.id.tv_agin_shoot).visibility = View.GONE
        findCachedView(R.id.tv_save).visibility = View.GONE
        (findCachedView(R.id.scanner_view) as ScannerView).setText("")
        findCachedView(R.id.scanner_view).visibility = View.VISIBLE
        val builder = Luban.with(this)
      var path = photoUrl
        builder.load(path!!)
        // Files of 100 KB or less are passed through without compression.
        builder.ignoreBy(100)
        builder.setCompressListener(object : OnCompressListener {
            override fun onStart() {
            }
            override fun onSuccess(file: File) {
                // The scope uses the main dispatcher, so the view changes below run on the UI
                // thread.
                scope.launch {
                    try {
                        val api = ApiServiceProvider(5).create()
                        val ak = PreferenceStore.getString("baidu_ak")
                        val sk = PreferenceStore.getString("baidu_sk")

                        // The token is requested with the key pair stored in preferences; an empty
                        // token ends the attempt here without a message.
                        val tokenResponse = api.requestAccessToken(ak, sk)
                        val accessToken = tokenResponse.access_token
                        if (!accessToken.isNullOrEmpty()) {
                            // Each field is sent as its own multipart text part; "v" and "paste"
                            // are fixed at "3" and "1".
                            val params = hashMapOf<String, RequestBody>(
                                "from" to createTextBody(fromLang),
                                "to" to createTextBody(toLang),
                                "v" to createTextBody("3"),
                                "paste" to createTextBody("1")
                            )
                            val imagePart = buildImagePart(file,"image")

                            // getTranslation starts its own coroutine in the same scope, so this
                            // one finishes right after the call.
                            getTranslation(accessToken,params,imagePart)
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that leaving the screen is not reported as a
                        // network failure and no views are touched.
                        throw e
                    } catch (e: Exception) {
                        // The token request failed: the scanner goes and retake is offered.
                        findCachedView(R.id.scanner_view).visibility = View.GONE
                        findCachedView(R.id.tv_agin_shoot).visibility = View.VISIBLE
                        ToastUtils.showToast("翻译失败，请检查网络后重试")
                    }
                }
            }
            override fun onError(error: Throwable) {
            }
        })
        builder.launch()
    }
    /**
     * Wraps the compressed file as a multipart part under the given field name, keeping the file's
     * own name.
     */
    fun buildImagePart(file: File,name:String): MultipartBody.Part {
        val requestBody = RequestBody.create("File".toMediaTypeOrNull(), file)
        return MultipartBody.Part.createFormData(name, file.name, requestBody)
    }
    /**
     * Turns a plain string into a request body for one form field.
     */
    fun createTextBody(text: String): RequestBody {
        return text.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    }
    /**
     * Any failure, whether a non-zero code, missing data or an exception, ends in
     * the same state: pasteImg is "", translatedBitmap is null, and the no-text dialog is shown.
     */
    private fun getTranslation(accessToken: String, params: HashMap<String, RequestBody>, imagePart: MultipartBody.Part) {
        scope.launch {
            try {
                val api = ApiServiceProvider(5).create()
                val response = api.transformPicture(accessToken, params, imagePart)

                // Success requires both code 0 and a non-null data object; anything else is
                // handled as no text found.
                if (response.code == 0 && response.data != null) {
                    val data = response.data
                    pasteImg = data.pasteImg

                    //有内容，说明检测到文字
                    if (!pasteImg.isNullOrEmpty()) {
                        findCachedView(R.id.tv_agin_shoot).visibility = View.VISIBLE
                        findCachedView(R.id.tv_save).visibility = View.VISIBLE
                        findCachedView(R.id.iv_close).visibility = View.GONE
                        findCachedView(R.id.scanner_view).visibility = View.GONE
                        ToastUtils.showToast("翻译成功")
                        // The Base64 text is decoded to bytes and then to a bitmap; a malformed
                        // string throws and falls into the catch below.
                        val binaryData = Base64.decode(pasteImg, Base64.DEFAULT)
                        translatedBitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.size)

                        //完整的Bitmap用于显示
                        (findCachedView(R.id.iv_translation_content) as ImageView).setImageBitmap(translatedBitmap)

                    // Starts in translated mode, so the hint tells the user that a tap shows the
                    // original.
                    applyMode(1)

                    } else {
                        translatedBitmap = null
                        pasteImg = ""
                        println("到达这里--------------------------------------1")
                        showNoTextDialog()
                    }

                } else {
                    translatedBitmap = null
                    pasteImg = ""
                    println("到达这里--------------------------------------2")
                    showNoTextDialog()
                }
            } catch (e: CancellationException) {
                // Rethrown for the same reason as in startScanning: cancellation must not reach
                // the failure branch.
                throw e
            } catch (e: Exception) {
                translatedBitmap = null
                pasteImg = ""
                println("到达这里--------------------------------------3")
                showNoTextDialog()
            }
        }
        }
    private fun showNoTextDialog() {
        if (noTextDialog == null) {
            noTextDialog = ConfirmDialog(
                this,
                "",
               "没有检测到您要翻译的文字，请确认拍摄文字清晰，语言方向正确",
                false
            )
        }
        // The listener is set after show; confirming closes the screen, whichever path led here.
        noTextDialog?.show()
        noTextDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                finish()
            }
    })
    }
    /**
     * Shared by the back button and both close icons.
     */
    private fun showExitDialog() {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog(
                this,
                "提示",
                "返回将放弃已拍摄页面，确认返回吗？"
            )

        }
        confirmDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                finish()
            }
        })

        confirmDialog?.show()
        confirmDialog?.setTitle("提示")
        confirmDialog?.setContent("返回将放弃已拍摄页面，确认返回吗？")
    }
    /**
     * Caches views by id so repeated lookups skip findViewById; a missing view is not stored, so
     * later calls look it up again.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    fun findCachedView(id:Int): View {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        // Throws NullPointerException when the id is absent from the layout instead of returning
        // null.
        return view!!
    }
}
