/*
 * Shows a list of photo paths in a ViewPager2 and lets the user page through them, delete one,
 * swap one for a new pick, preview a crop and preview a rotation. When any of three view-model
 * results arrives, it opens RecognizeResultActivity. initContent reads the intent extras, shapes
 * the layout by contentType and binds every button; most buttons pass a block or an action object
 * to ScreenHelper.showInterstitial. photos, cropPhotos and rotatedPhotos are path lists indexed by
 * page, and currentIndex follows the pager through onPageSelected. initView must run its observers
 * so the result handlers can start request 777, which onActivityResult answers by finishing with
 * result 999.
 */
package com.solviren.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.common.util.ClickBinder
import app.common.util.ToastUtils
import app.common.util.StatusBarHelper
import app.permission.ScreenHelper
import app.ui.dialog.ConfirmDialog
import app.ui.widget.PhotoAdapter
import app.ui.dialog.LoadingDialog
import com.bean.model.AnimalClassifyResult
import com.bean.model.ClassifyResult
import com.photo.model.PhotoResult
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseVmActivity
import java.io.File
import lib.viewmodel.ext.ViewModelExt

class PhotoRecognizeActivity : BaseVmActivity<IdentifyViewModel>() {

    /**
     * Created on first access. initContent attaches it to the pager and loads it with
     * photos.paths, and the delete, crop, rotate and replace steps later refresh it through
     * setData or notifyItemChanged.
     */
    val adapter: PhotoAdapter by lazy { PhotoAdapter(this) }

    var photos: PhotoResult? = null // 原始图片路径
    /**
     * Kept aligned with photos by index: a delete removes the same index here when it exists, and
     * a replacement from the picker writes the same index. Crop and rotate previews read from it
     * first.
     */
    var cropPhotos: PhotoResult? = null // 裁剪后的图片路径
    /**
     * Read only by the tv_to_left_one click, which copies its entry at the current page into
     * photos when it is long enough.
     */
    var rotatedPhotos: PhotoResult? = null // 转向后的图片路径

    /**
     * Written only by onPageSelected. The crop-complete, rotate-complete and picker-replacement
     * steps use it to choose which adapter item or path slot to touch.
     */
    var currentIndex: Int = 0 // 当前图片索引

    /**
     * Only the values 33, 44 and 55 change the layout here. Any other value, including the default
     * 0 when the extra is missing, leaves the non-recognition buttons in place.
     */
    var contentType: Int = 0
    var cardType: String? = null
    /**
     * When true, initContent hides the delete icon, so onDeleteClicked cannot be reached from the
     * screen.
     */
    private var isEdit: Boolean = false

    var progressDialog: LoadingDialog? = null

    var confirmDialog: ConfirmDialog? = null

    /**
     * Both trailing arguments are passed as null. The returned model is the mViewModel that
     * initView observes.
     */
    override fun createViewModel(): IdentifyViewModel {
        return ViewModelExt.getViewModel(this, IdentifyViewModel::class, null, null)
    }

    /**
     * Extras are read first because every later branch depends on contentType and photos. If there
     * is no "photos" extra, the pager gets no adapter, the count text stays unset and
     * onPageSelected skips all count and arrow updates.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.fitTopBar(this, rlTop)

        val intent = intent
        if (intent != null) {
            // Null when the extra is absent. Every later use goes through photos!!, so only the
            // null-checked paths stay clear of a NullPointerException.
            photos = intent.getParcelableExtra("photos")
            contentType = intent.getIntExtra("contentType", 0)
            cardType = intent.getStringExtra("cardType")
            isEdit = intent.getBooleanExtra("isEdit", false)
            if (isEdit) {
                findViewById<View>(R.id.iv_delete).visibility = View.GONE
            }
        }

        // 左上角返回按钮
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackClicked(it) }

        // 重拍（仅识别类）
        if (contentType == 33 || contentType == 44 || contentType == 55) {
            // Only for the three recognition types is the right-hand text set and bound to
            // onReshootClicked, which ends at the same exit dialog as the back arrow.
            findViewById<TextView>(R.id.tv_right).text = "重拍"
            findViewById<View>(R.id.tv_right).setOnClickListener { v -> onReshootClicked(v) }
        }

        // 标题
        when (contentType) {
            33 -> findViewById<TextView>(R.id.tv_title).text = "果蔬识别"
            44 -> findViewById<TextView>(R.id.tv_title).text = "动物识别"
            55 -> findViewById<TextView>(R.id.tv_title).text = "菜品识别"
        }

        // ViewPager 配置
        findViewById<ViewPager2>(R.id.imgs_viewpager).offscreenPageLimit = 1
        // The pager adapter and the count are set only when photos arrived. For three paths, the
        // label starts as "1/3".
        if (photos != null) {
            val vp = findViewById<ViewPager2>(R.id.imgs_viewpager)
            vp.adapter = adapter
            adapter.setData(photos!!.paths)
            val tvCount = findViewById<TextView>(R.id.tv_photo_number)
            // The "1" assumes the pager opens on page 0. If paths is null, the !! throws here
            // during initContent.
            tvCount.text = "1/" + photos!!.paths!!.size
        }

        // 识别类按钮启用
        if (contentType == 33 || contentType == 44 || contentType == 55) {
            // Recognition types hide the crop, reshoot and done controls and show only the single
            // action button, whose click passes RecognizePhotoAction to
            // ScreenHelper.showInterstitial.
            findViewById<View>(R.id.tv_corp_photo).visibility = View.GONE
            findViewById<View>(R.id.tv_agin_shoot).visibility = View.GONE
            findViewById<View>(R.id.ly_complte).visibility = View.GONE
            findViewById<TextView>(R.id.tv_immediate_verification).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_immediate_verification).text = "立即识别"
        }

        // 分页切换
        findViewById<ViewPager2>(R.id.imgs_viewpager)
                .registerOnPageChangeCallback(
                        object : ViewPager2.OnPageChangeCallback() {
                            // Runs on every page change, including the first selection when the
                            // adapter is set. It keeps currentIndex and the "n/size" label in step
                            // with the pager.
                            override fun onPageSelected(position: Int) {
                                currentIndex = position
                                // Page 0 skips ScreenHelper.showInterstitial. Other pages run it with an
                                // empty callback.
                                if (position != 0) {
                                    ScreenHelper.showInterstitial(this@PhotoRecognizeActivity, NoOpAction)
                                }
                                if (photos != null) {
                                    val currentPosition = position + 1
                                    findViewById<TextView>(R.id.tv_photo_number).text =
                                            currentPosition.toString() +
                                                    "/" +
                                                    photos!!.paths!!.size
                                    // Arrow states by 1-based position. One photo disables both
                                    // arrows. For three photos, position 0 gives 1: back off and
                                    // next on. Position 1 gives 2: both on. Position 2 gives 3,
                                    // which equals size: next off and back on.
                                    if (photos!!.paths!!.size == 1) {
                                        findViewById<View>(R.id.iv_next_photo).setEnabled(false)
                                        findViewById<ImageView>(R.id.iv_next_photo)
                                                .setImageResource(R.mipmap.recognize_next_photo_off)
                                        findViewById<View>(R.id.iv_back_photo).setEnabled(false)
                                        findViewById<ImageView>(R.id.iv_back_photo)
                                                .setImageResource(R.mipmap.recognize_back_photo_off)
                                    } else if (currentPosition == 1) {
                                        findViewById<View>(R.id.iv_back_photo).setEnabled(false)
                                        findViewById<ImageView>(R.id.iv_back_photo)
                                                .setImageResource(R.mipmap.recognize_back_photo_off)
                                        findViewById<View>(R.id.iv_next_photo).setEnabled(true)
                                        findViewById<ImageView>(R.id.iv_next_photo)
                                                .setImageResource(R.mipmap.recognize_next_photo_on)
                                    } else if (currentPosition == photos!!.paths!!.size) {
                                        findViewById<View>(R.id.iv_next_photo).setEnabled(false)
                                        findViewById<ImageView>(R.id.iv_next_photo)
                                                .setImageResource(R.mipmap.recognize_next_photo_off)
                                        findViewById<View>(R.id.iv_back_photo).setEnabled(true)
                                        findViewById<ImageView>(R.id.iv_back_photo)
                                                .setImageResource(R.mipmap.recognize_back_photo_on)
                                    } else {
                                        findViewById<View>(R.id.iv_next_photo).setEnabled(true)
                                        findViewById<ImageView>(R.id.iv_next_photo)
                                                .setImageResource(R.mipmap.recognize_next_photo_on)
                                        findViewById<View>(R.id.iv_back_photo).setEnabled(true)
                                        findViewById<ImageView>(R.id.iv_back_photo)
                                                .setImageResource(R.mipmap.recognize_back_photo_on)
                                    }
                                }
                            }
                        }
                )

        // 上/下一张按钮
        findViewById<View>(R.id.iv_back_photo).setOnClickListener { onBackPhotoClicked(it) }
        // The arrow clicks move one page. onPageSelected then disables the arrow at either end, so
        // a click past the edge is unlikely.
        findViewById<View>(R.id.iv_next_photo).setOnClickListener { onNextClicked(it) }

        // Deleting removes the path at the pager's current item, or closes the screen when one
        // photo or fewer remains.
        findViewById<View>(R.id.iv_delete).setOnClickListener { onDeleteClicked(it) }

        // 重拍
        ClickBinder.bind(
                findViewById<TextView>(R.id.tv_agin_shoot),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        // The reshoot text and the top-right reshoot both lead to showExitDialog;
                        // confirming there finishes this activity.
                        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity) {
                            showExitDialog()
                        }
                    }
                }
        )

        // 复制
        ClickBinder.bind(
                findViewById<TextView>(R.id.tv_copy),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        // A new ClipboardCopyAction is built on each click and handed to the
                        // interstitial helper with this activity.
                        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity, ClipboardCopyAction(this@PhotoRecognizeActivity))
                    }
                }
        )

        // 裁剪入口
        ClickBinder.bind(
                findViewById<TextView>(R.id.tv_corp_photo),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        // Enters crop mode, which hides the pager and loads the current page's
                        // path into crop_view.
                        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity) {
                            // 展示裁剪视图
                            setCropMode(true)
                        }
                    }
                }
        )

        // 裁剪取消/完成
        ClickBinder.bind(
                findViewById<ImageView>(R.id.iv_corp_colse),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        // Closing the crop view only restores the pager layout and clears
                        // crop_view; no adapter item is refreshed.
                        setCropMode(false)
                    }
                }
        )
        ClickBinder.bind(
                findViewById<ImageView>(R.id.iv_corp_complate),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        // Leaves crop mode first, which clears crop_view, then redraws the visible
                        // page.
                        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity) {
                            setCropMode(false)
                            // Refreshes the adapter item at currentIndex, the page shown.
                            adapter.notifyItemChanged(currentIndex)
                        }
                    }
                }
        )

        // 旋转入口
        ClickBinder.bind(
                findViewById<TextView>(R.id.tv_to_left),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity) {
                            // Switches to the rotate layout, then loads the current page into
                            // iv_to_left.
                            showPagerView()

                            // Source choice: cropPhotos is used when it covers the current item.
                            // Otherwise it falls back to photos. With cropPhotos null, photos is
                            // used only while the index is in range; an out-of-range index leaves
                            // the preview as it was.
                            if (cropPhotos != null) {
                                if (cropPhotos!!.paths!!.size >
                                                findViewById<ViewPager2>(R.id.imgs_viewpager)
                                                        .getCurrentItem()
                                ) {
                                    findViewById<ImageView>(R.id.iv_to_left)
                                            .setImageURI(
                                                    Uri.fromFile(
                                                            File(
                                                                    cropPhotos!!.paths!![
                                                                            findViewById<ViewPager2>(
                                                                                            R.id.imgs_viewpager
                                                                                    )
                                                                                    .getCurrentItem()]
                                                            )
                                                    )
                                            )
                                } else {
                                    findViewById<ImageView>(R.id.iv_to_left)
                                            .setImageURI(
                                                    Uri.fromFile(
                                                            File(
                                                                    photos!!.paths!![
                                                                            findViewById<ViewPager2>(
                                                                                            R.id.imgs_viewpager
                                                                                    )
                                                                                    .getCurrentItem()]
                                                            )
                                                    )
                                            )
                                }
                            } else {
                                if (photos!!.paths!!.size >
                                                findViewById<ViewPager2>(R.id.imgs_viewpager)
                                                        .getCurrentItem()
                                ) {
                                    findViewById<ImageView>(R.id.iv_to_left)
                                            .setImageURI(
                                                    Uri.fromFile(
                                                            File(
                                                                    photos!!.paths!![
                                                                            findViewById<ViewPager2>(
                                                                                            R.id.imgs_viewpager
                                                                                    )
                                                                                    .getCurrentItem()]
                                                            )
                                                    )
                                            )
                                }
                            }
                        }
                    }
                }
        )
        ClickBinder.bind(
                findViewById<TextView>(R.id.tv_to_left_one),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity) {
                            // Every link is checked: photos, its paths, the page index and the
                            // length of rotatedPhotos. If any check fails, the click does nothing.
                            if (photos != null && photos!!.paths != null) {
                                // Uses the pager's current item rather than currentIndex; both
                                // track the same page once onPageSelected has run.
                                val cur =
                                        findViewById<ViewPager2>(R.id.imgs_viewpager)
                                                .getCurrentItem()
                                if (cur >= 0 && cur < photos!!.paths!!.size) {
                                    if (rotatedPhotos != null &&
                                                    rotatedPhotos!!.paths != null &&
                                                    rotatedPhotos!!.paths!!.size > cur
                                    ) {
                                        // Replaces the entry in photos itself, so later reads of
                                        // photos.paths at this index, such as the crop source, get
                                        // the rotated path.
                                        photos!!.paths!![cur] = rotatedPhotos!!.paths!![cur]
                                        findViewById<ImageView>(R.id.iv_to_left)
                                                .setImageURI(
                                                        Uri.fromFile(
                                                                File(photos!!.paths!![cur])
                                                        )
                                                )
                                    }
                                }
                            }
                        }
                    }
                }
        )

        // 旋转视图关闭/完成
        ClickBinder.bind(
                findViewById<ImageView>(R.id.iv_left_colse),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        // Closing the rotate panel hides the pager and ry_to_left and shows
                        // nv_img_two and the bottom bar.
                        showDetailView()
                    }
                }
        )
        ClickBinder.bind(
                findViewById<ImageView>(R.id.iv_left_complate),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        // Completing a rotation only redraws the current adapter item. The
                        // preview's rotation value stays on iv_to_left.
                        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity) {
                            // 刷新当前项的缩略图
                            adapter.notifyItemChanged(currentIndex)
                        }
                    }
                }
        )
        ClickBinder.bind(
                findViewById<TextView>(R.id.tv_to_left_one_action),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity) {
                            // 顺时针旋转预览图 90°
                            val preview = findViewById<ImageView>(R.id.iv_to_left)
                            // Adds 90 degrees per click and never wraps: 0, 90, 180, 270, 360,
                            // then 450, which draws the same as 90.
                            preview.rotation = preview.rotation + 90f
                        }
                    }
                }
        )
        ClickBinder.bind(
                findViewById<TextView>(R.id.tv_immediate_verification),
                object : ClickBinder.OnClickListener {
                    override fun onClick() {
                        // A new RecognizePhotoAction is built per click. Results come back through
                        // the LiveData observers set in initView.
                        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity, RecognizePhotoAction(this@PhotoRecognizeActivity))
                    }
                }
        )
    }

    /**
     * The back arrow, onBackPressed and both reshoot controls all share showExitDialog, so leaving
     * always asks for confirmation first.
     */
    private fun onBackClicked(view: View) {
        showExitDialog()
    }

    private fun onReshootClicked(view: View) {
        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity) {
            showExitDialog()
        }
    }

    private fun onDeleteClicked(view: View) {
        ScreenHelper.showInterstitial(this@PhotoRecognizeActivity) {
            // return@showInterstitial only leaves this lambda, not onDeleteClicked.
            if (photos == null || photos!!.paths == null) return@showInterstitial

            // Example: three photos on page 1 remove index 1, leaving two. With one photo, or an
            // index out of range, the screen returns RESULT_CANCELED and closes instead.
            val pager = findViewById<ViewPager2>(R.id.imgs_viewpager)
            val current = pager.getCurrentItem()

            // 如果只剩一张，删除后回退到拍照页
            if (photos!!.paths!!.size <= 1 || current < 0 ||
                            current >= photos!!.paths!!.size
            ) {
                setResult(Activity.RESULT_CANCELED)
                finish()
                return@showInterstitial
            }

            // 1. 从数据源移除
            photos!!.paths!!.removeAt(current)

            // 2. 同步从裁剪副本移除（若存在）
            cropPhotos?.paths?.apply {
                // cropPhotos may be shorter than photos. It loses the same index only when it has
                // one, so both lists stay aligned.
                if (current < size) {
                    removeAt(current)
                }
            }

            // 3. 刷新 Adapter
            adapter.setData(photos!!.paths)
        }
    }

    private fun onBackPhotoClicked(view: View) {
        val pager = findViewById<ViewPager2>(R.id.imgs_viewpager)
        // ViewPager2 clamps the target item to the adapter's range, so a back click on page 0
        // stays on page 0.
        pager.setCurrentItem(pager.getCurrentItem() - 1)
    }

    private fun onNextClicked(view: View) {
        val pager = findViewById<ViewPager2>(R.id.imgs_viewpager)
        pager.setCurrentItem(pager.getCurrentItem() + 1)
    }

    /**
     * The progress dialog is dismissed before any check, so it closes even when there is no
     * result. Any exception inside the try, such as a null photos, is swallowed after that.
     */
    private fun handleFruitResult(data: ClassifyResult?) {
        progressDialog?.dismiss()
        try {
            // Empty means a null data or result, a null result_num, or a result_num of 0 or less;
            // each shows a toast instead of opening the result screen.
            if (data?.result == null || data.result_num == null || data.result_num!! <= 0) {
                ToastUtils.showToast("无识别结果")
                return
            }
            // Of the three handlers, only this one adds the first photo's path, under the key
            // "iamgePath", always index 0 whatever page is shown.
            val intent =
                    (Intent(this@PhotoRecognizeActivity, RecognizeResultActivity::class.java)
                            .putExtra("typeResult", 33)
                            .putExtra("dishData", data))
                            .putExtra("iamgePath", photos!!.paths!![0])

            // Request 777 is the code that onActivityResult watches for the result screen's reply.
            startActivityForResult(intent, 777)
        } catch (e: Exception) {
            /** ignore  */
        }
    }

    private fun handleAnimalResult(data: AnimalClassifyResult?) {
        progressDialog?.dismiss()
        try {
            // Only a null result counts as empty here; there is no count check as in the other two
            // handlers.
            if (data?.result == null) {
                ToastUtils.showToast("无识别结果")
                return
            }
            val intent =
                    Intent(this@PhotoRecognizeActivity, RecognizeResultActivity::class.java)
                            .putExtra("typeResult", 44)
                            .putExtra("dishData", data)

            startActivityForResult(intent, 777)
        } catch (e: Exception) {
            /** ignore  */
        }
    }

    private fun handleDishResult(data: ClassifyResult?) {
        progressDialog?.dismiss()
        try {
            if (data?.result == null || data.result_num == null || data.result_num!! <= 0) {
                ToastUtils.showToast("无识别结果")
                return
            }
            val intent =
                    Intent(this@PhotoRecognizeActivity, RecognizeResultActivity::class.java)
                            .putExtra("typeResult", 55)
                            .putExtra("dishData", data)

            startActivityForResult(intent, 777)
        } catch (e: Exception) {
            /** ignore  */
        }
    }

    /**
     * Each LiveData goes to one handler: dishResult to handleDishResult, animalResult to
     * handleAnimalResult, ingredientResult to handleFruitResult.
     */
    override fun initView() {
        val vm = mViewModel
        vm.dishResult.observe(this@PhotoRecognizeActivity) { data: ClassifyResult? ->
            handleDishResult(data)
        }
        vm.animalResult.observe(this@PhotoRecognizeActivity) { data: AnimalClassifyResult? ->
            handleAnimalResult(data)
        }
        vm.ingredientResult.observe(this@PhotoRecognizeActivity) { data: ClassifyResult? ->
            handleFruitResult(data)
        }
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    private fun showExitDialog() {
        if (confirmDialog == null)
                // Created once and reused. Later calls only rebind the listener and reset the
                // text.
                confirmDialog = ConfirmDialog(this@PhotoRecognizeActivity, "提示", "返回将放弃已拍摄页面，确认返回吗？")
        // The listener is replaced on each call. Confirming finishes without setResult, so the
        // caller gets RESULT_CANCELED.
        confirmDialog!!
                .setOnConfirmListener(
                        object : ConfirmDialog.OnConfirmListener {

                            override fun onConfirm() {
                                finish()
                            }
                        }
                )
        confirmDialog!!.show()
        // The title and message are set again after show on each call, on top of the values passed
        // to the constructor.
        confirmDialog!!.setTitle("提示")
        confirmDialog!!.setMessage("返回将放弃已拍摄页面，确认返回吗？")
    }

    /**
     * true swaps the pager, index bar and bottom bar for the crop frame and loads a path. false
     * reverses every visibility change and clears the crop view's path.
     */
    fun setCropMode(enabled: Boolean) {
        if (enabled) {
            findViewById<View>(R.id.fy_imags).visibility = View.GONE
            findViewById<View>(R.id.ly_selector_index).visibility = View.GONE
            findViewById<View>(R.id.ly_buttom).visibility = View.GONE
            findViewById<View>(R.id.fl_crop).visibility = View.VISIBLE
            findViewById<View>(R.id.ry_corp).visibility = View.VISIBLE
            if (cropPhotos != null) {
                // Unlike the rotate preview, a cropPhotos list too short for the current item does
                // not fall back to photos; crop_view keeps whatever it held.
                if (cropPhotos!!.paths!!.size >
                                findViewById<ViewPager2>(R.id.imgs_viewpager).getCurrentItem()
                ) {
                    findViewById<ImageUtils>(R.id.crop_view)
                            .setFilePath(
                                    cropPhotos!!.paths!![findViewById<ViewPager2>(
                                                    R.id.imgs_viewpager
                                            )
                                            .getCurrentItem()]
                            )
                }
            } else {
                if (photos!!.paths!!.size >
                                findViewById<ViewPager2>(R.id.imgs_viewpager).getCurrentItem()
                ) {
                    findViewById<ImageUtils>(R.id.crop_view)
                            .setFilePath(photos!!.paths!![findViewById<ViewPager2>(
                                            R.id.imgs_viewpager
                                    )
                                    .getCurrentItem()])
                }
            }
        } else {
            findViewById<View>(R.id.fy_imags).visibility = View.VISIBLE
            findViewById<View>(R.id.ly_selector_index).visibility = View.VISIBLE
            findViewById<View>(R.id.ly_buttom).visibility = View.VISIBLE
            findViewById<View>(R.id.fl_crop).visibility = View.GONE
            findViewById<View>(R.id.ry_corp).visibility = View.GONE
            // Passing null empties the crop view, so a later enable always reloads from the
            // current page.
            findViewById<ImageUtils>(R.id.crop_view).setFilePath(null)
        }
    }

    /**
     * Mirror of showPagerView: every view either method touches is flipped to the opposite
     * visibility.
     */
    fun showDetailView() {
        findViewById<View>(R.id.fy_imags).visibility = View.GONE
        findViewById<View>(R.id.nv_img_two).visibility = View.VISIBLE

        findViewById<View>(R.id.ry_to_left).visibility = View.GONE
        findViewById<View>(R.id.ly_buttom).visibility = View.VISIBLE
        findViewById<View>(R.id.ly_selector_index).visibility = View.GONE
    }

    /**
     * Called when entering rotation: it shows the pager and the ry_to_left panel and hides the
     * bottom bar.
     */
    fun showPagerView() {
        findViewById<View>(R.id.fy_imags).visibility = View.VISIBLE
        findViewById<View>(R.id.nv_img_two).visibility = View.GONE

        findViewById<View>(R.id.ry_to_left).visibility = View.VISIBLE
        findViewById<View>(R.id.ly_buttom).visibility = View.GONE
        findViewById<View>(R.id.ly_selector_index).visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_recognize
    }

    override fun initListeners() {}

    /**
     * The whole body sits in a try whose catch is empty, so a failed cast or an out-of-range index
     * leaves the screen unchanged and raises nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)

            // 从选图页返回：替换当前位置的图片
            if (requestCode == 600 && resultCode == 601 && data != null) {
                val result = data.getParcelableExtra<Parcelable>("photos")
                // The cast throws ClassCastException for any Parcelable other than PhotoResult,
                // and that exception is swallowed.
                if (result != null && (result as PhotoResult).paths != null) {
                    if (result.paths!!.size > 0) {
                        val current = photos
                        if (current != null) {
                            // Only the first returned path is used. It replaces the slot at
                            // currentIndex in photos and in cropPhotos, then that adapter item is
                            // redrawn.
                            current.paths!![currentIndex] = result.paths!![0]
                            if (cropPhotos != null) {
                                cropPhotos!!.paths!![currentIndex] = result.paths!![0]
                            }
                            adapter.notifyItemChanged(currentIndex)
                        }
                    }
                }
            }

            // The result screen's 778 and 779 both make this screen report 999 to its own caller
            // and close.
            if (requestCode == 777 && resultCode == 778) {
                setResult(999)
                finish()
            }
            if (requestCode == 777 && resultCode == 779) {
                setResult(999)
                finish()
            }
        } catch (e: Exception) {
        }
    }
}
