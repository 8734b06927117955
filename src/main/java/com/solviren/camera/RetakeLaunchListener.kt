/*
 * On confirm, stores the pager position and opens CameraActivity for a result, passing
 * contentType, cardType and two flags set to 1.
 */
package com.solviren.camera

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import app.ui.dialog.ConfirmDialog
import com.lxwd.translate.duoduo.R

class RetakeLaunchListener(
    private val activity: PhotoRecognizeActivity
) : ConfirmDialog.OnConfirmListener {

    override fun onConfirm() {
        // The position is stored only when photos exists; otherwise currentIndex keeps its old
        // value.
        if (activity.photos != null) {
            activity.currentIndex = activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem
        }
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra("contentType", activity.contentType)
            .putExtra("isagin", 1)
            .putExtra("isSelectorqNumber", 1)
            .putExtra("cardType", activity.cardType)
        // The result is delivered to the activity's onActivityResult with request code 600.
        activity.startActivityForResult(intent, 600)
    }
}
