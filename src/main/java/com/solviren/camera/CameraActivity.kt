/*
 * Runs a CameraX viewfinder that takes a still picture with the back camera, or lets the user pick
 * images from an album, and passes the resulting PhotoResult back to the caller or on to
 * PhotoRecognizeActivity. Launch extras read in initCamera choose the path: a nonzero isAgain
 * returns the photos with result 601 and finishes, while zero starts PhotoRecognizeActivity with
 * request 998. startCamera binds preview, capture and analysis on the main thread. onPause unbinds
 * them and sets needsCameraRestart, so onResume rebinds when camera permission is held. Display
 * and orientation listeners keep imageCapture's target rotation current, and capturedPhotos
 * buffers saved paths until delivery swaps it for a new list.
 */
package com.solviren.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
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
import app.common.util.ClickBinder
import app.common.util.StatusBarHelper
import app.common.util.DateUtils
import app.permission.ScreenHelper
import app.storage.core.file.FileUtils
import app.common.util.PreferenceStore
import com.lxwd.translate.duoduo.R
import com.photo.model.PhotoResult
import com.solviren.sfsmg.base.BaseVmActivity
import lib.viewmodel.ext.ViewModelExt
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.Delegates

class CameraActivity : BaseVmActivity<IdentifyViewModel>() {
    /**
     * Created in initCamera and shut down in onDestroy; this single thread receives the capture
     * callbacks and the analyzer frames.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Stays null until startCamera's provider listener builds it, so capturePhoto returns early
     * and both rotation listeners skip their update before then.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Set once the provider future completes; onPause uses its non-null state to decide whether
     * there is anything to unbind.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    private var preview: Preview? = null
    /**
     * Filled in by a posted task after layout, so until then it is 0 and onDisplayChanged compares
     * against 0.
     */
    private var displayId: Int = 0
    private var contentType = 0 // 内容类型

    /**
     * Nonzero sends results back to the caller with code 601 instead of opening
     * PhotoRecognizeActivity.
     */
    private var isAgain = 0 //是否是重拍的标志
    private var cardType: String? = null //证件类型，若是重拍，从此传入
    /**
     * Set in onPause only when a provider exists, and cleared in onResume whether or not the
     * rebind happened.
     */
    private var needsCameraRestart = false // 标志位，用于跟踪是否需要重新启动相机
    private var selectorNumber = 0 //需要选择图片的数量

    /** 已捕获的照片路径列表，透传到照片识别页 */
    private var capturedPhotos: MutableList<String> = ArrayList()

    // 闪光灯模式：1=打开，2=关闭
    var flashMode: Int by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, newValue ->
        val ivFlash: ImageView = findViewById(R.id.iv_cameta_light)
        // Runs on every assignment, including the first one in initCamera, so the icon always
        // follows the value; any value other than FLASH_MODE_ON shows the off icon.
        ivFlash.setImageResource(if (newValue == ImageCapture.FLASH_MODE_ON) R.mipmap.recognize_light_on else R.mipmap.recognize_light_off)
    }

    /**
     * Lazy, so the system service is fetched on first use, which is the registration in
     * initCamera.
     */
    private val displayManager by lazy {
        getSystemService(DISPLAY_SERVICE) as DisplayManager
    }
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}

        override fun onDisplayRemoved(displayId: Int) {}

        // Only the display holding the preview updates the capture rotation; display is null while
        // the view is detached, so nothing changes then.
        override fun onDisplayChanged(displayId: Int) {
            findViewById<PreviewView>(R.id.camera_view)?.run {
                if (displayId == this@CameraActivity.displayId && display != null) {
                    imageCapture?.targetRotation = display.rotation
                }
            }
        }
    }

    /**
     * 方向监听器：根据设备方向更新拍照的目标旋转
     */
    private val orientationListener by lazy {
        object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Android reports ORIENTATION_UNKNOWN when the device lies close to flat, and the
                // last rotation is kept in that case.
                if (orientation == ORIENTATION_UNKNOWN) return
                // 将方向角映射到 Surface 旋转
                val rotation = when (orientation) {
                    in 45 until 135 -> Surface.ROTATION_270 // 横向正反
                    in 135 until 225 -> Surface.ROTATION_180 // 倒置
                    in 225 until 315 -> Surface.ROTATION_90 // 横向正常
                    else -> Surface.ROTATION_0 // 竖直正常
                }
                // For example, a reading of 100 degrees falls in 45 until 135 and sets
                // ROTATION_270, 300 sets ROTATION_90, and 10 or 330 fall to ROTATION_0. This
                // listener and onDisplayChanged both write the same field, so whichever fires last
                // wins.
                imageCapture?.targetRotation = rotation
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)

            // On return from request 799, camera permission is asked again with code 2, and the
            // camera starts once it is granted.
            if (requestCode == 799) {
                ScreenHelper.requestPermission(
                    this, ScreenHelper.cameraPermissions(), 2
                ) { startCamera() }
            }
            // Result 701 from PhotoSelectActivity, request 700, carries the chosen "photos".
            if (requestCode == 700 && resultCode == 701 && data != null) {
                // The PhotoResult may be null and is forwarded unchanged on both paths.
                val photos = data.getParcelableExtra<PhotoResult?>("photos")
                if (isAgain != 0) {//重新识别
                    Intent().apply {
                        putExtra("photos", photos)
                        setResult(601, this)
                    }
                    finish()
                } else {
                    startActivityForResult(
                        Intent(
                            this@CameraActivity,
                            PhotoRecognizeActivity::class.java,
                        ).putExtra(
                            "photos", photos
                        ).putExtra(
                            "contentType", contentType
                        )
                            .putExtra(
                                "cardType", cardType
                            ), 998
                    )
                    // Launching recognition also empties the capture buffer and hides the fy_more
                    // view.
                    resetCapturedPhotos()
                }
            }
            // These result-code checks ignore requestCode, so result 999, 1009 or 599 from any
            // child activity also closes this screen.
            if (resultCode == 999 || resultCode == 1009) {
                finish()
            }
            if (resultCode == 599) {
                finish()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Back press and the iv_back button both go through finishWithCode(4), which simply finishes.
     */
    override fun onBackPressed() {
        finishWithCode(4)
    }

    override fun getLayoutId(): Int
        = R.layout.activity_recognize_camera

    /**
     * Teardown mirrors initCamera: the executor stops accepting tasks, and the display and
     * orientation listeners are removed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Shut down our background executor
        cameraExecutor.shutdown()

        displayManager.unregisterDisplayListener(displayListener)
        orientationListener.disable()
    }

    override fun onPause() {
        super.onPause()
        // 在onPause中解绑所有用例
        if (cameraProvider != null) {
            // Unbinding releases the camera while paused; the flag tells onResume to bind again.
            needsCameraRestart = true
            cameraProvider!!.unbindAll()
        }
        PreferenceStore.put("isFirst",true)
        PreferenceStore.put("isFirst2",true)

    }

    override fun onResume() {
        super.onResume()
        // The flag is only true after a pause that found a provider, so the first resume after
        // creation does not start the camera a second time on top of initCamera.
        if (needsCameraRestart) {
            // 检查camera权限后重新绑定用例
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startCamera()
            }
            needsCameraRestart = false
        }
    }

    override fun onStart() {
        super.onStart()
        orientationListener.enable()
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * 初始化监听器
     */
    override fun initListeners() {
    }

    /**
     * 设置观察流程
     */
    override fun initView() {
        mViewModel
    }

    /**
     * 主动获取的，ViewModel
     */
    override fun createViewModel(): IdentifyViewModel
        = ViewModelExt.getViewModel(this, IdentifyViewModel::class, null, null)

    /**
     * 初始化内容
     */
    override fun initContent(savedInstanceState: Bundle?) {
        StatusBarHelper.fitTopBar(this, findViewById<View>(R.id.ly_top_title))
        // Reads the launch extras and may start the camera before any click listener below is
        // attached.
        initCamera()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finishWithCode(4) }
        findViewById<ImageView>(R.id.iv_cameta_gril).isSelected = false
        // The grid toggle runs only inside the interstitial callback; isSelected mirrors the grid
        // state, false meaning hidden, so a first tap shows the grid and marks it selected.
        findViewById<ImageView>(R.id.iv_cameta_gril).setOnClickListener {
            ScreenHelper.showInterstitial(this) {
                val ivGrill: ImageView = findViewById(R.id.iv_cameta_gril)
                val gridview: PhotoGridView = findViewById(R.id.gridview)
                if(ivGrill.isSelected) {
                    ivGrill.setImageResource(R.mipmap.recognize_grid_off)
                    gridview.visibility = View.GONE
                }else{
                    ivGrill.setImageResource(R.mipmap.recognize_grid_on)
                    gridview.visibility = View.VISIBLE
                }
                ivGrill.isSelected = !ivGrill.isSelected
            }
        }
        findViewById<ImageView>(R.id.iv_cameta_light).setOnClickListener {
            ScreenHelper.showInterstitial(this) {
                // Assigning flashMode swaps the icon through the observer, and the new mode is
                // then pushed to the bound capture; if nothing is bound yet, startCamera picks the
                // mode up through setFlashMode.
                if(flashMode == ImageCapture.FLASH_MODE_OFF) {
                    flashMode = ImageCapture.FLASH_MODE_ON
                }else{
                    flashMode = ImageCapture.FLASH_MODE_OFF
                }
                imageCapture?.flashMode = flashMode
            }
        }
        // After storage permission (request code 4) and the interstitial, PhotoSelectActivity
        // opens with request 700, using the same extra keys that initCamera reads, so the picker
        // receives this screen's flags.
        ClickBinder.bind(findViewById<TextView>(R.id.album_button), object : ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.requestPermission(
                    this@CameraActivity, ScreenHelper.storagePermissions(), 4
                ) {
                    ScreenHelper.showInterstitial(this@CameraActivity) {
                        startActivityForResult(
                            Intent(this@CameraActivity, PhotoSelectActivity::class.java).putExtra(
                                "isagin", isAgain
                            ).putExtra(
                                "isSelectorqNumber", selectorNumber
                            ).putExtra(
                                "contentType", contentType
                            ), 700
                        )
                    }
                }
            }
        })
        // Without camera permission this only requests it and starts the camera on grant; the user
        // must tap again to actually capture.
        ClickBinder.bind(findViewById<ImageView>(R.id.take_photo_button), object : ClickBinder.OnClickListener {
            override fun onClick() {
                if (ContextCompat.checkSelfPermission(
                        this@CameraActivity, Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    takePhoto()
                } else {
                    ScreenHelper.requestPermission(
                        this@CameraActivity, ScreenHelper.cameraPermissions(), 2
                    ) { startCamera() }
                }
            }
        })
    }

    /**
     * Must run before any capture or onDestroy, because cameraExecutor is lateinit and is created
     * here.
     */
    private fun initCamera() {
        intent?.apply {
            contentType = getIntExtra("contentType", 0)
            isAgain = getIntExtra("isagin", 0)
            selectorNumber = getIntExtra("isSelectorqNumber", 0)
            // cardType is read only for a retake; otherwise it stays null and
            // deliverCapturedPhotos substitutes an empty string.
            if (isAgain != 0) {
                cardType = getStringExtra("cardType")
            }
        }

        // Initialize our background executor
        cameraExecutor = Executors.newSingleThreadExecutor()

        // 注册显示listener。CameraX的ImageAnalysis和Preview用例需要使用正确的旋转
        // 显示方向发生变化时激活
        displayManager.registerDisplayListener(displayListener, null)

        // 默认关闭闪光灯
        flashMode = ImageCapture.FLASH_MODE_OFF
        // 记录预览所在显示的 id
        findViewById<PreviewView>(R.id.camera_view).post {
            // Posted so the view is laid out and attached to a display before its id is read.
            displayId = findViewById<PreviewView>(R.id.camera_view).display.displayId
        }

        // 检查相机使用权限。
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 相机权限通过后，启动相机
            startCamera()
        }
    }

    private fun takePhoto() {
        capturePhoto()
    }

    /**
     * Capture a photo.
     */
    private fun capturePhoto() {
        // Does nothing while no use case is bound yet, for example before the camera has bound.
        val imageCapture = this.imageCapture ?: return
        val metadata = ImageCapture.Metadata().apply {
            isReversedHorizontal = false // 确保设置为 false，以保存正常方向的照片
        }
        // The file name is the current time in milliseconds; FileUtils.createFile decides where it
        // lives.
        val file = FileUtils.createFile(this, "${System.currentTimeMillis()}.png")
        // 创建输出文件选项对象，包含文件和元数据
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file)
            .setMetadata(metadata)
            .build()

        // 设置 image capture 监听器，当照片拍摄并保存时触发
        imageCapture.takePicture(
            outputOptions,
            cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                // A failed capture is only logged: no path is added and nothing is delivered.
                override fun onError(exception: ImageCaptureException) {
                    Log.e(TAG, "DJAKESNRKGFG capture failed: ${exception.message}")
                    exception.printStackTrace()
                }
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // The saved callback arrives on cameraExecutor, so touching the list and
                    // starting activities is moved to the UI thread; each saved photo is delivered
                    // at once.
                    runOnUiThread {
                        capturedPhotos.add(file.absolutePath)
                        deliverCapturedPhotos()
                    }
                }
            }
        )
    }

    /**
     * Initialize CameraX, and prepare to bind the camera use cases
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        // The listener runs on the main executor, so view lookups and bindToLifecycle happen on
        // the main thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            try{
                // If get fails, a toast is shown and binding is skipped, leaving cameraProvider at
                // its previous value.
                cameraProvider = cameraProviderFuture.get()
            }catch (e: InterruptedException) {
                Toast.makeText(this, "启动相机失败", Toast.LENGTH_SHORT).show()
                return@addListener
            }catch (e: ExecutionException) {
                Toast.makeText(this, "启动相机失败", Toast.LENGTH_SHORT).show()
                return@addListener
            }

            // 获取当前设备方向的旋转
            val rotation =
                if (findViewById<PreviewView>(R.id.camera_view).display != null) findViewById<PreviewView>(R.id.camera_view).display.rotation
                else Surface.ROTATION_0

            val cameraProvider = this.cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

            // All three use cases ask for 1080x1920 and the same rotation, taken from the
            // preview's display or ROTATION_0 when it has none.
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()

            // 静止图片捕获
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setFlashMode(flashMode)
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()

            //分析
            val imageAnalyzer = ImageAnalysis.Builder()
                .setTargetResolution(Size(1080,1920))
                .setTargetRotation(rotation)
                .build()
            imageAnalyzer.setAnalyzer(cameraExecutor) { image ->
                image.imageInfo.rotationDegrees
            }

            // 在重绑定之前必须取消绑定用例
            cameraProvider.unbindAll()

            // A binding failure is logged and the preview surface is then never connected.
            try {
                // 绑定至生命周期的所有者
                cameraProvider.bindToLifecycle(
                    this,
                    CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture, imageAnalyzer
                )

                // 使用Preview把预览的一些东西连接起来
                preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.camera_view).surfaceProvider)
            } catch (exc: Exception) {
                Log.e(TAG, "Failed to bind use cases", exc)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * 结束页面
     */
    fun finishWithCode(result: Int, code: Int = 0) {
        finish()
    }

    private fun deliverCapturedPhotos(path: String? = null) {
        if (isAgain != 0) {
            val photoResult = PhotoResult(capturedPhotos)
            Intent().apply {
                putExtra("photos", photoResult)
                setResult(601, this)
            }
            finish()
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // Only contentType 33, 44 and 55 get a title; any other value leaves it empty, so name
            // is just the formatted date.
            val title = when (contentType) {
                33 -> "果蔬识别"
                44 -> "动物识别"
                55 -> "菜品识别"
                else -> ""
            }
            val name = title + DateUtils.format(currentTimeMillis)
            // cardType falls back to an empty string here, while the intent below passes the raw,
            // possibly null, value.
            val photoResult = PhotoResult(capturedPhotos, title, name, cardType ?: "", 0, currentTimeMillis)
            // Resetting assigns a new list instead of clearing the old one, so the list object
            // handed to photoResult isn't emptied by this call.
            resetCapturedPhotos()
            startActivityForResult(
                Intent(this, PhotoRecognizeActivity::class.java).putExtra(
                    "photos", photoResult
                ).putExtra(
                    "contentType", contentType
                ).putExtra(
                    "cardType", cardType
                ), 998
            )
        }
    }

    private fun  resetCapturedPhotos(force: Boolean = false) {
        // A fresh list instead of clear() keeps lists already passed into PhotoResult from being
        // altered by this reset.
        this.capturedPhotos = ArrayList()
        findViewById<FrameLayout>(R.id.fy_more).visibility = View.INVISIBLE
    }

    companion object {
        /**
         * Tag used by the capture and binding error logs.
         */
        private const val TAG = "ComicCameraActivity"
    }
}
