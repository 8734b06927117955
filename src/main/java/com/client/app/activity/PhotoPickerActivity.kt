/*
 * Shows the device's images in a grid and lets the user pick up to maxCount of them, which is set
 * to one on start. Once storage permission is requested, loadImages reads every image path from
 * the media store, keeps existing jpg, png, jpeg and bmp files, and hands the list to the adapter.
 * Item taps toggle selection through the adapter and keep selectedCount in step with each item's
 * isSelected flag. The finish button copies the selected file to a new timestamp-named file and
 * returns that copy's path with result code 701 under the "photos" extra.
 */
package com.client.app.activity

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseActivity

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

import app.storage.core.file.FileUtils
import app.ui.language.PhotoItem
import app.ui.language.AlbumAdapter
import app.permission.ScreenHelper
import app.common.util.ClickBinder
import app.common.util.ToastUtils
import app.common.util.PreferenceStore
import app.common.util.StatusBarHelper

/**
 * 图片选择
 */
class PhotoPickerActivity : BaseActivity() {
    /**
     * Number of items currently marked selected; the tap handler keeps it in step, and
     * collectSelectedPaths compares against it.
     */
    private var selectedCount = 0
    /**
     * Filled by loadImages and given to the adapter by setNewData, so positions from the click
     * listener index this same list.
     */
    private val images = mutableListOf<PhotoItem>()
    private val albumAdapter by lazy { AlbumAdapter(this) }
    /**
     * Rebuilt on each finish press; holds absolute paths of the copies, not of the originals.
     */
    private var selectedPaths: MutableList<String> = mutableListOf()
    private var maxCount = 20

    override fun onPause() {
        super.onPause()
        PreferenceStore.put("isFirst_main", true)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_translate_picker
    }

    /**
     * 这是一个扫描SD卡上的图片的方法
     */
    fun loadImages(context: Context) {
        images.clear()
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cr: ContentResolver = context.contentResolver
        // Queries all columns of external images with no filter or sort order, so items arrive in
        // the provider's default order.
        val cursor: Cursor? = cr.query(uri, null, null, null, null)
        if (cursor == null || cursor.count <= 0) {
            // 没有图片
            try {
                if (android.os.Build.VERSION.SDK.toInt() < 14) {
                    cursor?.close()
                    return
                }
            } catch (e: Exception) {
            }
        }
        while (cursor!!.moveToNext()) {
            val path: String = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            // Takes the text after the last dot and lowercases it: "/DCIM/a.JPG" gives "jpg". A
            // path with no dot yields the whole path, which matches none of the listed types.
            when(path.substring(path.lastIndexOf(".") + 1, path.length).lowercase()){
                "jpg","png","jpeg","bmp" -> {
                    // Skips media rows whose file is no longer on disk.
                    if (File(path).exists()) {
                        val item = PhotoItem()
                        item.path = path
                        images.add(item)
                    }
                }
            }

        }
        try {
            if (android.os.Build.VERSION.SDK.toInt() < 14) {
                cursor.close()
            }
        } catch (e: Exception) {
        }

        // The adapter is attached only here, after scanning, and then given the filled list.
        findViewById<RecyclerView>(R.id.rv_photo_album).adapter = albumAdapter
        albumAdapter.setNewData(images)
    }

    @SuppressLint("CheckResult")
    private fun requestStoragePermission() {
        val permissions = ScreenHelper.storagePermissions()
        // loadImages runs from the helper's callback, using request code 4, rather than directly
        // here.
        ScreenHelper.requestPermission(this, permissions, 4) {
            loadImages(this)
        }
    }

    private fun returnResult(path: String) {
        val intent = Intent()
        intent.putExtra("photos", path)
        // The caller must match result code 701 and read the single path from the "photos" extra.
        setResult(701, intent)
        finish()
    }

    /**
     * 复制文件
     *
     * @param fromFile
     * @param toFile
     * @return 0-成功,-1异常
     */
    fun copyFile(fromFile: String?, toFile: String?): Int {
        // Copies in 1024-byte chunks until read stops returning a positive count; returns 0 after
        // both streams close, or -1 on any exception, such as a missing source.
        return try {
            val `in`: InputStream = FileInputStream(fromFile)
            val out: OutputStream = FileOutputStream(toFile)
            val buffer = ByteArray(1024)
            var length: Int
            while (`in`.read(buffer).also { length = it } > 0) {
                out.write(buffer, 0, length)
            }
            //关闭输入、输出流
            `in`.close()
            out.close()
            0
        } catch (e: Exception) {
            -1
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        PreferenceStore.put("isFirst1", true)
        ScreenHelper.showBanner(this, findViewById<FrameLayout>(R.id.fl_a_container))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Caps selection at one image, replacing the field's initial 20.
        maxCount = 1
        StatusBarHelper.fitTopBar(this, findViewById<View>(R.id.ly_top_title))
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        requestStoragePermission()

        albumAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.id == R.id.stageImage) {
                // A tap is allowed below the cap or to unselect: with maxCount 1 and one image
                // chosen, tapping it clears it, while tapping another shows the limit toast.
                if (selectedCount != maxCount || images[position].isSelected) {
                    albumAdapter.toggleSelection(position)

                    // Reads isSelected after toggleSelection, so the count follows the item's new
                    // state.
                    if (images[position].isSelected) {
                        selectedCount++
                    } else {
                        selectedCount--
                    }

                } else {
                    ToastUtils.showToast("最多支持选择${maxCount}张")
                }
                findViewById<TextView>(R.id.tv_selector_number).text = "已选择图片${selectedCount}张"
            }
        }

        // 完成
        ClickBinder.bind(findViewById(R.id.tv_next_step), object : ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(this@PhotoPickerActivity) {
                    // The selection check runs inside the callback passed to showInterstitial.
                    if (selectedCount > 0) {
                        collectSelectedPaths()
                    } else {
                        ToastUtils.showToast("请选择图片")
                    }

                }
            }
        })

    }


    @SuppressLint("SuspiciousIndentation")
    private fun collectSelectedPaths() {
        // A fresh list on each press, so copies from an earlier press are not counted.
        selectedPaths = mutableListOf()
        for (i in images.indices) {
            if (images[i].isSelected && !images[i].path.isNullOrEmpty() && File(images[i].path).exists()) {
                    // Each copy gets a millisecond-timestamp name with a .jpg suffix, whatever the
                    // source type.
                    val copy = FileUtils.createFile(this,  "${System.currentTimeMillis()}.jpg")
                    copyFile(images[i].path, copy.absolutePath)
                    selectedPaths.add(copy.absolutePath)

                    // When the copies reach selectedCount the screen returns and finishes; only
                    // this latest copy's path is sent back, which with maxCount 1 is the one
                    // chosen image.
                    if (selectedPaths.size == selectedCount) {
                        returnResult(copy.absolutePath)
                    }
            }

        }

    }


    override fun initListeners() {
    }


}
