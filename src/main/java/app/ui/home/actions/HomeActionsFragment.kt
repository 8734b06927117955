/*
 * Home screen fragment that shows a banner in a placeholder frame once per view setup and routes
 * every tap through an interstitial before navigating. initView arms a stored flag, pads the top
 * bar for the status bar, and wires five image views to open the camera translate screen, plus an
 * underlined text link that opens a detail page. onResume consumes the flag, so whether the banner
 * appears depends on initView running before onResume.
 */
package app.ui.home.actions

import android.graphics.Paint
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.lxwd.translate.duoduo.R
import com.client.app.activity.TranslateCameraActivity

import app.feature.home.fragment.BaseHomeFragment
import app.common.util.ClickBinder
import app.common.util.StatusBarHelper
import app.common.util.PreferenceStore
import app.feature.home.navigation.ActivityNavigator
import app.permission.ScreenHelper
import u30dau30c3uc560u30c8uc644uc644ub46cu30dau30da.u30c8uc560uc560u30c8u30daub46cuc560ub46c.u30c8uc560uc560u30c8u30daub46cuc560ub46c.ub46cub46cuc644uc560ub46cu30c3u30c3.ActivityStarter

class HomeActionsFragment: BaseHomeFragment() {

    // layout resource id
    override fun getLayoutId(): Int = R.layout.fragment_translate_home

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The flag is a one-shot switch: initView stores true, and the first resume after that
        // reads true, writes false and shows the banner. Later resumes skip the banner until
        // initView runs again. Because false is written before the banner call, a banner call that
        // throws is not retried on the next resume.
        if (PreferenceStore.getBoolean("isFirst1")) {
            PreferenceStore.put("isFirst1", false)
            ScreenHelper.showBanner(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_n_a))
        }
    }

    override fun initView() {
        // Arms the banner for the next onResume; since this runs on every view setup, a recreated
        // view shows the banner again.
        PreferenceStore.put("isFirst1", true)
        StatusBarHelper.fitTopBar(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setFullscreen(requireActivity(), true)

        val iv_tran_one = requireView().findViewById<ImageView>(R.id.iv_tran_one)
        // Each of the five image bindings passes the navigation as the callback of
        // showInterstitial, so the camera screen opens only if that helper invokes the callback.
        // The empty array is the argument list handed to ActivityStarter.
        ClickBinder.bind(iv_tran_one, object: ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(requireActivity()) {
                    ActivityStarter.startActivity(requireActivity(), TranslateCameraActivity::class.java, arrayOf())
                }
            }
        })

        val iv_tran = requireView().findViewById<AppCompatImageView>(R.id.iv_tran)
        ClickBinder.bind(iv_tran, object: ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(requireActivity()) {
                    ActivityStarter.startActivity(requireActivity(), TranslateCameraActivity::class.java, arrayOf())
                }
            }
        })

        val iv_tran_two = requireView().findViewById<ImageView>(R.id.iv_tran_two)
        ClickBinder.bind(iv_tran_two, object: ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(requireActivity()) {
                    ActivityStarter.startActivity(requireActivity(), TranslateCameraActivity::class.java, arrayOf())
                }
            }
        })
        val iv_tran_three = requireView().findViewById<ImageView>(R.id.iv_tran_three)
        ClickBinder.bind(iv_tran_three, object: ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(requireActivity()) {
                    ActivityStarter.startActivity(requireActivity(), TranslateCameraActivity::class.java, arrayOf())
                }
            }
        })
        val iv_tran_four = requireView().findViewById<ImageView>(R.id.iv_tran_four)
        ClickBinder.bind(iv_tran_four, object: ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(requireActivity()) {
                    ActivityStarter.startActivity(requireActivity(), TranslateCameraActivity::class.java, arrayOf())
                }
            }
        })

        // Assigning flags replaces the paint's whole flag set with underline alone rather than
        // adding underline to the existing flags. The same view is looked up again on the next
        // line for the click binding.
        requireView().findViewById<TextView>(R.id.tv_home_bah).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        val tv_home_bah = requireView().findViewById<TextView>(R.id.tv_home_bah)
        ClickBinder.bind(tv_home_bah, object: ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(requireActivity()) {
                    // Opens the detail screen with a fixed address and title, again only from
                    // inside the interstitial callback.
                    ActivityNavigator.openDetailActivity(
                        requireActivity(),
                        "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                        "备案"
                    )
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
