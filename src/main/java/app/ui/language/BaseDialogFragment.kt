package app.ui.language

import android.os.Bundle
import android.view.View

open class BaseDialogFragment : CommonDialogFragment(){


    /**
     * Determines whether this fragment can cancel the dialog with {@code KEY_BACK} or touching
     * outside of the dialog bounds.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    /**
     * The specific Layout id which you should override
     */
    override open fun getLayoutId():Int {
        return 0
    }

    override fun initView(view:View, savedInstanceState:Bundle? ) {

    }

    /**
     * 1.0 is the strongest dim behind the dialog.
     */
    override fun getDimAmount(): Float {
        return 1.0f;
    }

    override fun isFullScreen(): Boolean {
        return false;
    }

    override fun getStyleId(): Int {
        return 0;
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }

}
