/*
 * Runs a back-camera screen on CameraX that previews, captures a photo or takes one from an album
 * picker, and passes the image path with the chosen languages to PhotoTranslateActivity. Setup
 * calls initExecutor, which calls startCamera; that binds preview, capture and a frame-discarding
 * analysis stage once the provider future completes. The shutter saves a file on cameraExecutor,
 * then hops back to the UI thread to call startTranslation. The language fields are written by the
 * dialog listener and read at launch. onPause unbinds the camera and sets needRestartCamera, so
 * onResume knows to rebind.
 */
package com.client.app.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseActivity
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.Delegates
import kotlin.reflect.KProperty
import app.permission.ScreenHelper
import app.common.util.PreferenceStore
import app.common.util.ClickBinder
import app.common.util.StatusBarHelper
import app.ui.language.LanguageDialog
import com.solviren.camera.PhotoGridView
import app.storage.core.file.FileUtils

class TranslateCameraActivity : BaseActivity() {

    /**
     * Stays null until the startCamera listener builds it; capturePhoto fails its check if the
     * shutter is tapped before then.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Its being non-null is what onPause uses to decide whether there is anything to unbind.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    /**
     * Assigned only in initExecutor, so onDestroy's shutdown relies on initContent having run.
     */
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Language codes sent as the "from" and "to" extras; they keep these defaults until a dialog
     * selection replaces them.
     */
    private var fromLang: String = "auto"//来源语言
    private var toLang: String = "en"   //目标语言

    /**
     * Display labels sent as "fromTxt" and "toTxt" and shown in tv_form and tv_to after a
     * selection.
     */
    private var fromTxt: String = "自动检测"//来源类型
    private var toTxt: String = "英语"   //目标类型


    /**
     * Built on the first tap of the language row and reused after that.
     */
    private var languageDialog: LanguageDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_translate_photo
    }

    override fun initListeners() {

    }

    override fun initContent(savedInstanceState: Bundle?) {
        PreferenceStore.put("isFirst1",true)
        val topLy = findViewById<View>(R.id.ly_top_title)
        StatusBarHelper.fitTopBar(this, topLy)

        // Creates the executor before startCamera hands it to the analyzer; reversing these calls
        // would hit an uninitialised lateinit.
        initExecutor()

        val back = findViewById<ImageView>(R.id.iv_back)
        back.setOnClickListener { finish() }




        // The selected flag records whether the grid is showing; starting at false makes the first
        // tap show it.
        findViewById<ImageView>(R.id.iv_cameta_gril).isSelected = false

        findViewById<ImageView>(R.id.iv_cameta_gril).setOnClickListener {
            ScreenHelper.showInterstitial(this) {
                // The branch reads the state from before the tap, so a selected button hides the
                // grid, and the flag is only flipped afterwards.
                if (findViewById<ImageView>(R.id.iv_cameta_gril).isSelected) {
                    findViewById<ImageView>(R.id.iv_cameta_gril)
                        .setImageResource(R.drawable.dont_show_grid_icon)
                    findViewById<PhotoGridView>(R.id.gridview).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_cameta_gril)
                        .setImageResource(R.drawable.show_grid_icon)
                    findViewById<PhotoGridView>(R.id.gridview).visibility = View.VISIBLE
                }
                findViewById<ImageView>(R.id.iv_cameta_gril).isSelected =
                    !findViewById<ImageView>(R.id.iv_cameta_gril).isSelected
            }
        }
        findViewById<ImageView>(R.id.iv_cameta_light).setOnClickListener {
            ScreenHelper.showInterstitial(this) {
                // Only OFF and ON are toggled, and any other mode becomes OFF. Assigning flashMode
                // also swaps the icon through its observer. If imageCapture is still null, the
                // safe call skips it, and startCamera later builds the use case with the current
                // flashMode.
                if (flashMode == ImageCapture.FLASH_MODE_OFF) {
                    flashMode = ImageCapture.FLASH_MODE_ON
                } else {
                    flashMode = ImageCapture.FLASH_MODE_OFF
                }
                imageCapture?.setFlashMode(flashMode)
            }
        }

        val album = findViewById<TextView>(R.id.album_button)
        ClickBinder.bind(album) {
            ScreenHelper.showInterstitial(this) {
                // Request code 4 is for storage. Once it is granted, the picker opens with request
                // 700, and onActivityResult handles that when it returns result 701.
                ScreenHelper.requestPermission(this, ScreenHelper.storagePermissions(), 4) {
                    startActivityForResult(Intent(this, PhotoPickerActivity::class.java), 700)
                }
            }
        }

        val btn = findViewById<ImageView>(R.id.take_photo_button)
        ClickBinder.bind(btn) {
            // Without permission, the grant callback only restarts the camera and takes no photo,
            // so the user has to tap the shutter again.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                takePhoto()
            } else {
                requestCameraPermission()
            }
        }

        //翻译类型
        val ly_translation = findViewById<RelativeLayout>(R.id.ly_translation)
        ClickBinder.bind(ly_translation) {
            ScreenHelper.showInterstitial(this) {
                // The same dialog is reused, and its listener is replaced on every show, so only
                // the latest one updates the fields and labels.
                languageDialog = languageDialog ?: LanguageDialog(this)
                languageDialog!!.show(supportFragmentManager)
                languageDialog!!.listener = object: LanguageDialog.OnLanguageSelectedListener {
                    override fun onLanguageSelected(mfromTxt: String, mtoTxt: String, mfrom: String, mto: String) {
                        fromLang = mfrom
                        toLang = mto

                        fromTxt = mfromTxt
                        toTxt= mtoTxt

                        findViewById<TextView>(R.id.tv_form).text = mfromTxt
                        findViewById<TextView>(R.id.tv_to).text = mtoTxt
                    }
                }
            }
        }

    }

    private fun initExecutor() {
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Resetting to OFF runs the observer, so the light icon matches the state before the
        // camera is bound.
        flashMode = ImageCapture.FLASH_MODE_OFF
        startCamera()
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        // The listener runs on the main executor, so the view lookups and Toasts below happen on
        // the UI thread. If getting the provider fails, a Toast is shown and nothing is bound.
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            try {
                cameraProvider = cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                Toast.makeText(this, "启动相机失败", Toast.LENGTH_SHORT).show()
                return@addListener
            } catch (e: ExecutionException) {
                Toast.makeText(this, "启动相机失败", Toast.LENGTH_SHORT).show()
                return@addListener
            }
            // display is null while the view is not attached to a window, and the rotation then
            // falls back to ROTATION_0.
            val rotation = findViewById<PreviewView>(R.id.camera_view).display?.rotation ?: Surface.ROTATION_0

            checkNotNull(cameraProvider) { "Camera initialization failed." }
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920)).build()
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setFlashMode(flashMode)
                .setTargetRotation(rotation)
                .setTargetResolution(
                    Size(1080, 1920))
                .build()
            val imageAnalysis = ImageAnalysis.Builder().setTargetResolution(Size(1080, 1920))
                    .setTargetRotation(rotation).build()
            // Frames are not analysed; each one is released right away
            imageAnalysis.setAnalyzer(cameraExecutor) { image -> image.image!!.close() }
            // Clearing earlier bindings first matters because startCamera runs again from onResume
            // and from the camera-permission callback.
            cameraProvider!!.unbindAll()
            try {
                cameraProvider!!.bindToLifecycle(
                    this, CameraSelector.DEFAULT_BACK_CAMERA,
                    preview, imageCapture, imageAnalysis
                )
                // The surface provider is attached after binding; a bind failure is only logged,
                // which leaves the preview blank.
                preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.camera_view).surfaceProvider)
            } catch (e: Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", e)
            }
        }, ContextCompat.getMainExecutor(this)
        )
    }


    private fun takePhoto() {
        capturePhoto()
    }

    private fun capturePhoto() {
        // Throws IllegalStateException if startCamera has not yet built the capture use case.
        checkNotNull(imageCapture) { "Camera initialization failed." }
        val metadata = ImageCapture.Metadata().apply {
            // Keeps the saved image unmirrored.
            isReversedHorizontal = false
        }
        // The name comes from the current time in milliseconds, so two captures in the same
        // millisecond would get the same file name.
        val photoFile = FileUtils.createFile(this, "${System.currentTimeMillis()}.png")

        val outputOptions = ImageCapture.OutputFileOptions.Builder(
            photoFile
        ).setMetadata(metadata).build()
        // Saving runs on cameraExecutor, so onImageSaved posts to the UI thread before launching
        // another activity. A failed capture is only logged, and the user sees nothing.
        imageCapture!!.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                runOnUiThread {
                    val imagePath = photoFile.absolutePath
                    if (!imagePath.isNullOrEmpty()) {
                        startTranslation(imagePath)
                    }
                }
            }

            override fun onError(exception: ImageCaptureException) {
                Log.e("ComicCameraActivity", "Photo capture failed: ${exception.message}")
                exception.printStackTrace()
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun requestCameraPermission() {
        // Request code 2 is for the camera; on grant, the use cases are rebound.
        ScreenHelper.requestPermission(this, ScreenHelper.cameraPermissions(), 2) {
            startCamera()
        }
    }

    /**
     * Runs on every assignment, including the reset in initExecutor; ON shows the lit icon and any
     * other value shows the unlit one.
     */
    private var flashMode by Delegates.observable(ImageCapture.FLASH_MODE_OFF){
            _: KProperty<*>, _: Int, new: Int ->
        findViewById<ImageView>(R.id.iv_cameta_light).setImageResource(
            if (new == ImageCapture.FLASH_MODE_ON) R.drawable.iv_cameta_light_on_icon else R.drawable.iv_cameta_light_off_icon
        )
    }


    private fun startTranslation(path: String?) {

        // Both the capture path and the album path go through here, so a missing "photos" extra
        // stops here without launching anything.
        if (path.isNullOrEmpty()) return


        ScreenHelper.showInterstitial(this) {
            val intent = Intent(this, PhotoTranslateActivity::class.java)
                .putExtra("photos",path)
                .putExtra("from",fromLang)
                .putExtra("to",toLang)
                .putExtra("fromTxt",fromTxt)
                .putExtra("toTxt",toTxt)
            // Request 998 lets onActivityResult close this screen when the translate screen
            // returns 996.
            startActivityForResult(intent,998)
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other combination of request and result code is ignored.
        if (requestCode == 700 && resultCode == 701 && data != null) {
            startTranslation(data.getStringExtra("photos"))
        }
        if (requestCode == 998 && resultCode == 996) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets tasks already queued finish but rejects new ones.
        cameraExecutor.shutdown()
    }

    /**
     * Set only when a provider existed at pause; the first onResume after creation sees false, so
     * the camera is not started twice.
     */
    private var needRestartCamera = false
    override fun onPause() {
        super.onPause()
        if (cameraProvider != null) {
            needRestartCamera = true
            cameraProvider!!.unbindAll()
        }

        // This flag is written on every pause, whether or not the camera was bound.
        PreferenceStore.put("isFirst_main",true)
    }

    override fun onResume() {
        super.onResume()
        if (needRestartCamera) {
            // The flag is cleared after startCamera, but binding itself still waits on the
            // provider future.
            startCamera()
            needRestartCamera = false
        }
    }

    override fun onStop() {
        super.onStop()
    }
}
