/*
 * Switches the diary screen into edit mode and is run by DraftActionListener.onEdit after the
 * interstitial. It sets the helper's editable flag, swaps the save icon, then enables the title,
 * content, image, weather and feel controls.
 */
package com.solviren.sfsmg.diary.editor

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.lxwd.translate.duoduo.R

class EnableEditingAction(private val helper: DiaryHelper) : () -> Unit {

    override fun invoke() {
        helper.setEditable(true)
        helper.findViewById<ImageView>(R.id.iv_save).setImageResource(R.mipmap.diary_save)
        helper.findViewById<EditText>(R.id.et_title).isEnabled = true
        helper.findViewById<EditText>(R.id.et_content).isEnabled = true
        helper.findViewById<LinearLayout>(R.id.ll_img).isEnabled = true
        helper.findViewById<LinearLayout>(R.id.ll_select_weather).isEnabled = true
        helper.findViewById<LinearLayout>(R.id.ll_select_feel).isEnabled = true
    }
}
