/*
 * Shows two wheel pickers, one for the source language and one for the target, filled from one
 * fixed list of label and code pairs, and reports the chosen pair to a listener. setupViews builds
 * both lists, records each wheel's position in formIndex and toIndex as it scrolls, and wires the
 * buttons. Cancel and the down arrow only dismiss. Confirm reads the two lists at the recorded
 * indexes, calls the listener with both labels and both codes, then dismisses.
 */
package app.ui.language

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.common.bean.LanguageBean
import com.lxwd.translate.duoduo.R
import com.ui.widget.wheel.WheelPickerView

class LanguageDialog(val mContext: FragmentActivity? = null) : BaseDialogFragment() {

    /**
     * When this is null, confirm only dismisses and reports nothing.
     */
    var listener: OnLanguageSelectedListener? = null
    var formList: MutableList<LanguageBean> = mutableListOf()
    var toList: MutableList<LanguageBean> = mutableListOf()

    /**
     * These are the positions used if no scroll is reported; index 1 is the auto entry in formList
     * and the en entry in toList.
     */
    var formIndex = 1
    var toIndex = 1

    interface OnLanguageSelectedListener {
        fun onLanguageSelected(
            fromTxt: String,
            toTxt: String,
            from: String,
            to: String
        )
    }


    /**
     * Builds a fresh list on each call, with an entry of empty label and code at each end, so the
     * auto entry and the languages sit at indexes 1 to 20.
     */
    fun getLanArray(): MutableList<LanguageBean> {
        val list = mutableListOf<LanguageBean>();
        list.add(LanguageBean("", ""))
        list.add(LanguageBean("自动检测", "auto"))
        list.add(LanguageBean("英语", "en"))
        list.add(LanguageBean("中文", "zh"))
        list.add(LanguageBean("日语", "jp"))
        list.add(LanguageBean("韩语", "kor"))
        list.add(LanguageBean("葡萄牙语", "pt"))
        list.add(LanguageBean("法语", "fra"))
        list.add(LanguageBean("德语", "de"))
        list.add(LanguageBean("意大利语", "it"))
        list.add(LanguageBean("西班牙", "spa"))
        list.add(LanguageBean("俄语", "ru"))
        list.add(LanguageBean("荷兰语", "nl"))
        list.add(LanguageBean("马来语", "may"))
        list.add(LanguageBean("瑞典语", "swe"))
        list.add(LanguageBean("印尼语", "id"))
        list.add(LanguageBean("波兰语", "pl"))
        list.add(LanguageBean("罗马尼亚语", "rom"))
        list.add(LanguageBean("土耳其语", "tr"))
        list.add(LanguageBean("希腊语", "el"))
        list.add(LanguageBean("匈牙利语", "hu"))
        list.add(LanguageBean("", ""))
        return list;
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_translate_language
    }

    fun setupViews() {
        // The lists are replaced rather than appended to, so a repeated call does not stack
        // duplicate entries.
        formList = mutableListOf()
        toList = mutableListOf()
        val lanArray = getLanArray()


        val formRy = requireView().findViewById<WheelPickerView>(R.id.ry_form)
        formRy.selectedTextColor = formRy.resources.getColor(com.baidu.ocr.ui.R.color.colorAccent)
        formList.addAll(lanArray)
        formRy.items = formList


        val toRy = requireView().findViewById<WheelPickerView>(R.id.ry_to)
        toRy.selectedTextColor = toRy.resources.getColor(com.baidu.ocr.ui.R.color.colorAccent)
        // After the removal below, every entry past index 0 sits one lower than in formList; for
        // example, en is formList[2] but toList[1].
        toList.addAll(lanArray)
        // the target list has no "auto" entry
        toList.removeAt(1)
        toRy.items = toList


        requireView().findViewById<WheelPickerView>(R.id.ry_form)
            .setOnWheelViewListener { position, item ->
                formIndex = position
            }
        requireView().findViewById<WheelPickerView>(R.id.ry_to)
            .setOnWheelViewListener { position, item ->
                toIndex = position
            }
        requireView().findViewById<TextView>(R.id.tv_cancle)
            .setOnClickListener {
                dismiss()
            }
        requireView().findViewById<ImageView>(R.id.iv_down)
            .setOnClickListener {
                dismiss()
            }
        requireView().findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener {
                listener?.let {

                    // Passes labels first, then codes, each in from-to order; with untouched
                    // wheels this sends auto to en.
                    if (formList.size > 0 && toList.size > 0) {
                        it.onLanguageSelected(
                            formList[formIndex].getLable(),
                            toList[toIndex].getLable(),
                            formList[formIndex].getContent(),
                            toList[toIndex].getContent()
                        )
                    }

                }
                dismiss()
            }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every lookup in setupViews goes through requireView(), which throws if the fragment has
        // no view yet.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
