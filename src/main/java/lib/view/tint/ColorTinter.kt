package lib.view.tint

import android.content.res.ColorStateList
import android.widget.CompoundButton

object ColorTinter {
    /** Tints the button's check mark with one colour in every state. */
    fun setTint(button: CompoundButton, color: Int) {
        button.buttonTintList = ColorStateList.valueOf(color)
    }
}
