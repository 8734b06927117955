package app.module.base.feature.notes.dialog

import android.app.AlertDialog
import android.content.Context
import app.module.base.feature.notes.bean.PetBean
import com.lxwd.translate.duoduo.R

/** Lets the user pick the diary's pet. */
class PetDialog(private val context: Context) {

    interface Listener {
        fun onPetSelected(pet: PetBean)
    }

    private var listener: Listener? = null

    fun setOnSelectListener(listener: Listener) {
        this.listener = listener
    }

    fun show() {
        val names = context.resources.getStringArray(R.array.diary_pet)
        AlertDialog.Builder(context)
            .setTitle("选择宠物")
            .setItems(names) { _, which -> listener?.onPetSelected(PetBean(names[which])) }
            .show()
    }
}
