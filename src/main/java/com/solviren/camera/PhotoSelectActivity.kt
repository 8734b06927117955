/*
 * Lets the user pick images from the device's external image store, copies each picked file into a
 * newly created app file, and returns the copies' paths to the caller as a PhotoResult.
 * initContent reads the intent extras and, once storage permission is granted, loadPhotos fills
 * photoItems and hands them to the adapter. Item taps change the adapter's selection flags and
 * keep selectedCount in step with them. The next-step button shows an interstitial and then runs
 * copySelectedPhotos, which reports progress in a LoadingDialog and calls deliverResult once the
 * number of copied files equals selectedCount.
 */
package com.solviren.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.photo.model.PhotoResult
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseActivity

import java.io.File
import java.util.Locale

import app.common.util.ClickBinder
import app.common.util.DateUtils
import app.common.util.StatusBarHelper
import app.common.util.showToast
import app.core.util.copyFile
import app.core.util.storagePermissions
import app.core.util.requestPermission
import app.core.util.showInterstitial
import app.core.util.showBanner
import app.ui.dialog.LoadingDialog
import app.ui.language.AlbumAdapter
import app.ui.language.PhotoItem
import app.storage.core.file.FileUtils

class PhotoSelectActivity  : BaseActivity() {
    private var photoItems: MutableList<PhotoItem> = ArrayList()
    private val adapter by lazy {
        AlbumAdapter(this)
    }

    /**
     * Picks the selection mode and the result title: 33, 44 and 55 allow one image only, 4 has no
     * upper limit, and any other value is capped by maxSelectNumber.
     */
    private var contentType: Int = 0
    private var selectorNumberExtra: Int = 0
    private var isAgainExtra: Int = 0
    private var loadingDialog: LoadingDialog? = null
    private var selectedPaths: MutableList<String> = ArrayList()
    var selectedCount = 0
    /**
     * Stays 20 unless the "isagin" extra is nonzero, in which case the "isSelectorqNumber" extra
     * replaces it.
     */
    var maxSelectNumber=20

    var cardType: String? = null

    private var photoLoaded = false

    override fun initContent(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        intent?.let {
            contentType = it.getIntExtra("contentType", 0)
            selectorNumberExtra = it.getIntExtra("isSelectorqNumber", 0)
            isAgainExtra = it.getIntExtra("isagin", 0)
            if (isAgainExtra != 0) {
                maxSelectNumber = selectorNumberExtra
            }
        }

        StatusBarHelper.fitTopBar(this, findViewById<View>(R.id.ly_top_title))
        requestPermission(
            this, storagePermissions(), 4
        ) {
            // The album is only queried and shown after the permission callback runs.
            loadPhotos(this)
        }

        adapter.setOnItemClickListener { _, view, position ->
            if (view.id == R.id.stageImage) {
                // 这几类只能单选
                if (contentType == 33 || contentType == 44 || contentType == 55) {
                    // Every other item is cleared, so the count is exactly 1 no matter how many
                    // were selected before.
                    adapter.selectSingle(position)
                    selectedCount = 1
                } else {
                    // A tap is refused only when it would add an item past the cap. For example,
                    // with a cap of 20 and 20 selected, tapping an unselected item shows the
                    // toast, while tapping a selected one still deselects it.
                    if ((selectedCount == maxSelectNumber) && !photoItems[position].isSelected && contentType!=4) {
                        showToast("最多支持选择${maxSelectNumber}张")
                    } else {
                        adapter.toggleSelection(position)
                        // The flag is read after toggling, so the count follows the item's new
                        // state.
                        if (photoItems[position].isSelected) {
                            selectedCount++
                        } else {
                            selectedCount--
                        }
                    }

                }
                findViewById<TextView>(R.id.tv_selector_number).text = "已选择图片${selectedCount}张"
            }
        }
        ClickBinder.bind(findViewById<TextView>(R.id.tv_next_step), object : ClickBinder.OnClickListener {
            override fun onClick() {
                // With nothing selected, no copy starts and a toast asks the user to pick an
                // image.
                if (selectedCount > 0) {
                    if(!photoLoaded){
                        startCopy()
                    }
                } else {
                    showToast("请选择图片")
                }
            }

        })

        showBanner(findViewById<FrameLayout>(R.id.fl_container))

    }

    override fun initListeners() {

    }


    private fun startCopy() {
        showInterstitial(this) {
            copySelectedPhotos()
        }


    }


    @SuppressLint("SuspiciousIndentation")
    private fun copySelectedPhotos() {
        // Starts a new list so that only paths from this run are returned.
        selectedPaths = ArrayList<String>()


        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }


        loadingDialog!!.show(
            supportFragmentManager
        )

        // Shows 0 out of selectedCount before any file is copied.
        updateProgress(0)



        for (i in photoItems.indices) {
            if (photoItems[i].isSelected) {
                val sourcePath = photoItems[i].path

                // Selected items with an empty path or a missing file are skipped and add nothing
                // to the copied count.
                if (!sourcePath.isNullOrEmpty() && File(sourcePath).exists()) {
                    // Each copy is named by the current time in milliseconds and its position.
                    val imageFile =
                        FileUtils.createFile(
                            this,
                            "${System.currentTimeMillis()}_$i.jpg"
                        )
                    copyFile(sourcePath, imageFile.getAbsolutePath())
                    selectedPaths.add(imageFile.getAbsolutePath())
                    updateProgress(selectedPaths.size)
                    // Completion is detected by count: with three items selected, the dialog
                    // closes and the result is sent right after the third successful copy.
                    if (selectedPaths.size == selectedCount) {
                        loadingDialog?.dismiss()
                        deliverResult()
                    }

                }
            }
        }
    }

    /**
     * 加载所有图片
     */
    fun loadPhotos(context: Context) {
        // Clearing first means a repeated load replaces the list instead of adding duplicate
        // entries.
        photoItems.clear()
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI //外部存储

        val contentResolver = context.contentResolver

        // Asks for every column of every image row in external storage.
        val mCursor = contentResolver.query(imageUri, null, null, null, null)
        if (mCursor == null || mCursor.count <= 0) {
            try {
                if (Build.VERSION.SDK.toInt() < 14) {
                    mCursor?.close()
                    return
                }
            } catch (e: Exception) {
            }
        }

        while (mCursor != null && mCursor.moveToNext()) {
            val path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            // The extension is the text after the last dot, in lowercase, so "IMG_1.JPG" gives
            // "jpg". A path with no dot yields the whole path, which matches none of the four
            // accepted types.
            val fileType = path.substring(path.lastIndexOf(".") + 1, path.length).lowercase(Locale.getDefault())

            if (fileType == "jpg" || fileType == "png" || fileType == "jpeg" || fileType == "bmp") {
                if (File(path).exists()) {
                    val photoItem = PhotoItem()
                    photoItem.path = path
                    this.photoItems.add(photoItem)
                }
            }
        }
        try {
            if (Build.VERSION.SDK.toInt() < 14) {
                mCursor?.close()
            }
        } catch (e: Exception) {
        }
        // The adapter is attached only after the list has been filled, and it receives the same
        // photoItems list that the click handler indexes.
        val photo_album: RecyclerView = this.findViewById(R.id.rv_photo_album)
        photo_album.adapter = this.adapter // 设置适配器
        adapter.setNewData(photoItems)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recognize_select
    }

    /**
     * 图片拷贝完成返回数据
     */
    private fun deliverResult() {

        val timeMillis = System.currentTimeMillis()
        // Only the three single-select types get a title. Every other type gets an empty title,
        // and then the second field holds just the formatted date.
        val title = when (contentType) {
            33 -> {
                "营业执照核验"
            }

            44 -> {
                "地标识别"
            }

            55 -> {
                "试卷分析"
            }

            else -> {
                ""
            }
        }
        // If cardType was never set, an empty string is passed in its place.
        val result = PhotoResult(
            selectedPaths,
            title,
            title + DateUtils.format(timeMillis),
            cardType ?: "",
            0,
            timeMillis
        )


        val intent = Intent()
        intent.putExtra("photos", result)
        // The caller finds the result under result code 701 and the "photos" extra.
        setResult(701, intent)
        finish()

    }


    private fun updateProgress(current: Int) {
        // Posts the update to the UI thread, and the progress is applied only while the dialog is
        // actually showing.
        runOnUiThread {
            loadingDialog?.takeIf { it.dialog?.isShowing == true }
                ?.setProgress(current, selectedCount)
        }
    }





}

/** Leaves only [position] selected. */
private fun AlbumAdapter.selectSingle(position: Int) {
    // Sets the flag to true for the item at position and to false for every other item, so at most
    // one item stays selected.
    data.forEachIndexed { index, item -> item.isSelected = index == position }
    notifyDataSetChanged()
}
