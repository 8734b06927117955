/*
 * Shows a confirm dialog that is 80% of the screen width, with a title, a message and two buttons.
 * Its setters store text and only write to the views once onCreate has set the created flag.
 * onCreate then replays the stored title and message. Confirm calls the listener before
 * dismissing, while cancel only dismisses and can be hidden.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.lxwd.translate.duoduo.R

/** A title, a message and cancel/confirm buttons; both buttons close it, confirm tells the listener first. */
class ConfirmDialog @JvmOverloads constructor(
    context: Context,
    private var title: String,
    private var message: String,
    private val showCancel: Boolean = true
) : Dialog(context) {

    private var listener: OnConfirmListener? = null
    /**
     * Stays false until onCreate has set the content view, so setters called earlier store their
     * text without looking up views.
     */
    private var created = false

    interface OnConfirmListener {
        fun onConfirm()
    }

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // For example, a screen 1080 px wide gives a dialog 864 px wide, and its height wraps the
        // content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_dialog_cancel).apply {
            visibility = if (showCancel) View.VISIBLE else View.GONE
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        // This is set before the replay so that setTitle and setMessage write to the views.
        created = true
        setTitle(title)
        setMessage(message)
    }

    override fun setTitle(title: CharSequence?) {
        // A null title is stored as empty, and an empty title hides the title view.
        this.title = title?.toString() ?: ""
        if (created) findViewById<TextView>(R.id.tv_dialog_title).apply {
            text = this@ConfirmDialog.title
            visibility = if (this@ConfirmDialog.title.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun setMessage(message: String) {
        this.message = message
        if (created) findViewById<TextView>(R.id.tv_dialog_content).text = message
    }

    fun setContent(content: String) = setMessage(content)
}
