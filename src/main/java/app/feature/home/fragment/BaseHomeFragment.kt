/*
 * Runs initView and then initData on the first resume while the fragment is not hidden, and only
 * once for each created view. dataLoaded guards that call, and onDestroyView resets it and empties
 * viewCache so a recreated view loads again.
 */
package app.feature.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseHomeFragment : Fragment() {

    // Set once initView/initData have run for the current view; reset when the view is destroyed.
    @JvmField
    var dataLoaded = false
    @JvmField
    var viewCache = mutableMapOf<Int, View>()

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()
    abstract fun initData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataLoaded = false
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        // A fragment that is hidden at this point is skipped and loads on a later resume once it
        // is shown.
        if (!dataLoaded && !isHidden) {
            lazyLoad()
            dataLoaded = true
        }
    }

    open fun lazyLoad() {
        initView()
        initData()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
