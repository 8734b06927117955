/*
 * Collects a feedback submission: the user picks a type from a radio group, types an idea and an
 * 11-digit phone number, then taps commit. Listeners wired in initContent route each tap to a
 * handler here. The radio handler stores a numeric code in feedbackType and recolors the four
 * buttons, and onCommitClick validates both fields, builds a FeedbackRequest with that code and
 * passes it to FeedbackViewModel.submitFeedback. Whatever message the view model then posts to
 * feedbackResult is toasted and the screen closes. A customer-service dialog is built on first
 * use, kept in dialog and reused afterwards.
 */
package com.app.ui.activity

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.bean.model.FeedbackRequest
import com.lxwd.translate.duoduo.R
import com.logic.viewmodel.FeedbackViewModel
import com.solviren.sfsmg.base.BaseVmActivity

import app.common.util.StatusBarHelper
import app.common.util.ToastUtils
import core.util.common.AppInfo
import core.util.common.DeviceHelper
import core.util.common.StringUtils
import app.common.util.PreferenceStore
import core.text.common.PhoneValidator
import lib.view.tint.ColorTinter
import lib.viewmodel.ext.owner.activity.scope.getViewModel

class FeedbackActivity : BaseVmActivity<FeedbackViewModel>() {

    /**
     * Null until showFeedbackDialog first runs, then reused. The !! in onDialogCancelClick holds
     * because only a button inside this dialog calls it.
     */
    var dialog: Dialog? = null

    // 1 for rb_jy, 2 for rb_ts, 3 for rb_gz, 99 for rb_qt
    var feedbackType: Int = 1

    override fun getLayoutId(): Int = R.layout.activity_feedback
    override fun initListeners() {
    }

    override fun initView() {
        // Every posted value, whatever its content, is shown as a toast and then ends the
        // activity, so any result closes the screen. Passing this ties the subscription to the
        // activity's lifecycle.
        mViewModel.feedbackResult.observe(this) { message ->
            ToastUtils.showToast(message)
            finish()
        }
    }

    override fun createViewModel(): FeedbackViewModel =
        getViewModel(FeedbackViewModel::class, null, null)

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Reached from the tv_lxkf text view bound in initContent.
     */
    fun onCustomerServiceClick(view: View) {
        showFeedbackDialog()
    }

    fun onCloseClick(view: View) {
        finish()
    }


    /**
     * Bound to tv_cancel inside the dialog. Dismiss hides the dialog but keeps the instance for
     * the next showFeedbackDialog call.
     */
    fun onDialogCancelClick(view: View) {
        dialog!!.dismiss()
    }

    /**
     * Bound to tv_copy inside the dialog. It puts the fixed text under the label "Label" on the
     * system clipboard, replacing its previous content, and confirms with a short toast while the
     * dialog stays open.
     */
    fun onCopyQqClick(view: View) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", "100200300")
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    fun onFeedbackTypeChanged(
        radioGroup: RadioGroup?,
        checkedId: Int
    ) {
        // Each branch stores its code and tints all four buttons: the chosen one gets
        // feedback_type_checked and the other three get feedback_type_unchecked, so exactly one
        // looks selected. For example, checking rb_ts sets feedbackType to 2 and only rb_ts gets
        // the checked color. An id outside these four, such as -1 when the group is cleared,
        // matches no branch and leaves both the code and the tints unchanged.
        when (checkedId) {
            R.id.rb_gz -> {
                this.feedbackType = 3
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_jy
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_ts
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_gz
                    ), resources.getColor(R.color.feedback_type_checked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_qt
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
            }

            R.id.rb_jy -> {
                this.feedbackType = 1
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_jy
                    ), resources.getColor(R.color.feedback_type_checked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_ts
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_gz
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_qt
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
            }

            R.id.rb_qt -> {
                this.feedbackType = 99
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_jy
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_ts
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_gz
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_qt
                    ), resources.getColor(R.color.feedback_type_checked)
                )
            }

            R.id.rb_ts -> {
                this.feedbackType = 2
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_jy
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_ts
                    ), resources.getColor(R.color.feedback_type_checked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_gz
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
                ColorTinter.setTint(
                    findViewById(
                        R.id.rb_qt
                    ), resources.getColor(R.color.feedback_type_unchecked)
                )
            }
        }
    }


    fun onCommitClick(view: View) {
        // Outer gate: the raw, untrimmed phone text must be exactly 11 characters and pass
        // PhoneValidator, or the phone-error toast shows and nothing is sent. For example, a
        // 10-character entry fails on length, so the validator is never called.
        if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11 && PhoneValidator.isValidPhone(findViewById<EditText>(R.id.et_phone).text.toString())) {
            // Inner gate: both fields must be non-empty after trimming characters at or below a
            // space, and the length is checked again. An idea made only of spaces trims to empty
            // and gives the empty-content toast, even with a valid phone.
            if (!(StringUtils.isEmpty(
                    findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }) || StringUtils.isEmpty(
                        findViewById<EditText>(
                            R.id.et_phone
                        ).text.toString().trim { it <= ' ' })) && findViewById<EditText>(
                    R.id.et_phone
                ).text.toString().length == 11
            ) {
                // Fields come from fixed values, the app and device helpers, and the trimmed
                // inputs, and feedbackType carries the last radio choice. No result is read here;
                // the reply arrives through feedbackResult, observed in initView.
                val request = FeedbackRequest()
                request.appSource = "ddcwfy"
                request.appVersion = AppInfo.getVersionName()
                request.deviceId = DeviceHelper.getDeviceId()
                request.content =
                    findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                request.contactInformation =
                    findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                request.feedbackType = this.feedbackType
                mViewModel.submitFeedback(request)
            } else {
                ToastUtils.showToast("反馈内容或者联系人不能为空")
            }
        } else {
            ToastUtils.showToast("请输入正确的手机号码")
        }
    }

    /**
     * Sets the "isFirst_main" flag to true on every pause, whether or not feedback was sent.
     */
    override fun onPause() {
        super.onPause()
        PreferenceStore.put("isFirst_main", true)
    }
    /**
     * Creates the dialog with the CustomerServiceDialog style only on the first call. Every call
     * sets the content view again and rebinds the cancel and copy buttons, because setContentView
     * with a layout id inflates new views that carry no listeners.
     */
    fun showFeedbackDialog() {
        if (dialog == null) {
            dialog = Dialog(this, R.style.CustomerServiceDialog)

        }
        dialog!!.setContentView(R.layout.dialog_customer_service)
        dialog!!.findViewById<View>(R.id.tv_cancel)
            .setOnClickListener { onDialogCancelClick(it) }
        dialog!!.findViewById<View>(R.id.tv_copy)
            .setOnClickListener { onCopyQqClick(it) }
        // Tapping outside the dialog also dismisses it, just as the cancel button does.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
    }
    override fun initContent(savedInstanceState: Bundle?) {
        // Sets "isFirst4" to true each time the screen is created.
        PreferenceStore.put("isFirst4", true)
        StatusBarHelper.fitTopBar(this, findViewById<ConstraintLayout>(R.id.rl_top))
        StatusBarHelper.init(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener { view ->
            onBackClick(
                view
            )
        })
        // This watcher only warns; it does not cut the text. Once the idea reaches 200 characters,
        // every further change that leaves it at 200 or more shows the limit toast again,
        // deletions included.
        findViewById<EditText>(R.id.et_idea)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (findViewById<EditText>(R.id.et_idea).getText().length >= 200) {
                        ToastUtils.showToast("已达到最大输入限制")
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                }
            })
        findViewById<EditText>(R.id.et_phone)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                }
            })
        // Forwards every checked change to onFeedbackTypeChanged, which keeps feedbackType and the
        // button tints in step.
        findViewById<RadioGroup>(R.id.rg_feedback)
            .setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { radioGroup, checkedId ->
                onFeedbackTypeChanged(
                    radioGroup,
                    checkedId
                )
            })
        // A view holds one click listener, so this binding replaces the one set earlier on
        // iv_back. Taps now run onCloseClick, which calls finish() just as onBackClick does.
        findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener(View.OnClickListener { view -> onCloseClick(view) })
        // tv_commit runs the two-stage validation in onCommitClick.
        findViewById<TextView>(R.id.tv_commit)
            .setOnClickListener(View.OnClickListener { view -> onCommitClick(view) })
        // tv_lxkf opens the customer-service dialog.
        findViewById<TextView>(R.id.tv_lxkf)
            .setOnClickListener(View.OnClickListener { view ->
                this.onCustomerServiceClick(
                    view
                )
            })
    }
}
