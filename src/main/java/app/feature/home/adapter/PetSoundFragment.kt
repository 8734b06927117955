/*
 * Shows a two-tab list of cat and dog sounds, plays the tapped clip through a single MediaPlayer,
 * and gives each row a picture URL taken from the server or from preferences. refreshPetList
 * chooses between the in-memory list, a cached JSON array of picture URLs and a network query in
 * queryPetList. Both paths build the fixed name and audio items and hand out pictures in rotation
 * before passing the list to the adapter. playingPosition, player and the adapter's playing
 * position change together, only through playUrl and resetPlayer. When no app key is stored,
 * loadAccountInfo fetches one and then retries the refresh for currentType.
 */
package app.feature.home.adapter

import android.content.Intent
import android.media.MediaPlayer
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.petdata.bean.PetSoundItem
import com.google.gson.Gson
import com.lxwd.translate.duoduo.R
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.pellarex.ui.pet.PetSoundActivity
import com.pellarex.ui.setting.SettingActivity

import app.common.util.ClickBinder
import app.common.util.NetworkUtil
import app.common.util.PreferenceStore
import app.common.util.StatusBarHelper
import app.common.util.ToastUtils
import app.feature.home.fragment.BaseHomeFragment
import app.network.ApiServiceProvider
import app.permission.ScreenHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 宠物声音
 */
class PetSoundFragment : BaseHomeFragment()  {

    // 当前播放的索引
    private var playingPosition: Int = -1
    /**
     * At most one player is held; resetPlayer releases it and sets null, and playUrl stores the
     * next one.
     */
    private var player: MediaPlayer? = null

    /**
     * Assigned in initView; resetPlayer and refreshPetList both use it, so neither may run before
     * initView.
     */
    private lateinit var adapter: PetAdapter

    /**
     * Decides which of dogList and catList an item click indexes into. It starts as CAT to match
     * the tab that initView selects.
     */
    private var currentType = PetType.CAT

    /**
     * Keeps the latest network fetch so that refreshPetList and onDestroyView can cancel it.
     */
    private var petListJob: Job? = null

    /**
     * Filled by a refresh; refreshPetList reuses a non-empty list only while that type's cached
     * URL string is also present.
     */
    private var dogList = mutableListOf<PetSoundItem>()

    private var catList = mutableListOf<PetSoundItem>()

    /**
     * type is the value sent to petByClass, and cacheKey is the preference key that holds that
     * type's cached picture URL JSON.
     */
    enum class PetType(val type: Int, val cacheKey: String) {
        // The two keys differ, so each tab keeps its own picture cache.
        DOG(0, "cw_dog_list_pic"), CAT(1, "cw_cat_list_pic")
    }

    override fun getLayoutId(): Int = R.layout.fragment_pet_sound

    override fun initView() {

        // Makes the next onResume show the banner again; onResume then clears the flag, so this
        // happens once per initView.
        PreferenceStore.put("isFirst4", true)
        StatusBarHelper.fitTopBar(requireActivity(), requireView().findViewById(R.id.ly_top_title))
        StatusBarHelper.setLightStatus(requireActivity(), true)
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.iv_setting), object : ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(requireActivity()) {
                    startActivity(Intent(requireContext(), SettingActivity::class.java))
                }
            }
        })

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.ry_cat), object : ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(requireActivity()) {
                    startActivity(Intent(requireContext(), PetSoundActivity::class.java))
                }
            }
        })

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.ry_dog), object : ClickBinder.OnClickListener {
            override fun onClick() {
                ScreenHelper.showInterstitial(requireActivity()) {
                    startActivity(Intent(requireContext(), PetSoundActivity::class.java))
                }
            }
        })

        // The adapter must exist before the first refreshPetList below, because that call passes
        // the list to it.
        adapter = PetAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_pet_list).adapter = adapter
        requireView().findViewById<RadioGroup>(R.id.rg_pet_type).setOnCheckedChangeListener { _, checkedId ->
            ScreenHelper.showInterstitial(requireActivity()) {
                // Positions belong to the list shown, so a switch stops the other list's sound.
                resetPlayer()
                // Any other checkedId does nothing beyond the reset above.
                when (checkedId) {
                    R.id.rb_gg -> {
                        currentType = PetType.DOG
                        // applyRadioStyle uses 2 for rb_gg and 1 for rb_mm.
                        applyRadioStyle(2)
                        refreshPetList(currentType)
                    }

                    R.id.rb_mm -> {
                        currentType = PetType.CAT
                        applyRadioStyle(1)
                        refreshPetList(currentType)
                    }
                }
            }
        }

        // The first tab is set directly, without going through the interstitial that tab switches
        // use.
        currentType = PetType.CAT
        applyRadioStyle(1)
        refreshPetList(PetType.CAT)

        adapter.setOnPetClickListener { _, _, position ->
            ScreenHelper.showInterstitial(requireActivity()) {
                // getOrNull turns an out-of-range position into a null url, which takes the toast
                // branch below.
                val list = if (currentType == PetType.DOG) dogList else catList
                val url = list.getOrNull(position)?.url
                if (url.isNullOrEmpty()) {
                    ToastUtils.showToast("无效音频，无法播放")
                    return@showInterstitial
                }

                // A second tap on the row that is playing stops it; a tap on any other row
                // replaces the sound.
                if (playingPosition == position) {
                    resetPlayer()
                } else {
                    playUrl(url, position)
                }
            }
        }

        ScreenHelper.showBanner(requireActivity(), requireView().findViewById(R.id.fy_pet_na))
    }

    override fun initData() {}

    /**
     * 1 gives rb_mm the selected style and 2 gives rb_gg the selected style. Any other value
     * leaves both unselected.
     */
    private fun applyRadioStyle(checkedType: Int) {
        val rbMm = requireView().findViewById<RadioButton>(R.id.rb_mm)
        val rbGg = requireView().findViewById<RadioButton>(R.id.rb_gg)
        rbMm.setTextAppearance(if (checkedType == 1) R.style.rb_tab_sel_style else R.style.rb_tab_unsel_style)
        rbGg.setTextAppearance(if (checkedType == 2) R.style.rb_tab_sel_style else R.style.rb_tab_unsel_style)
    }

    /**
     * Names and urls pair by index through zip, which stops at the shorter list; with 20 of each
     * this yields 20 items, none of them with a pic set.
     */
    private fun createCatItems(): List<PetSoundItem> {
        val names = listOf(
            "爱睡觉",
            "表示好奇",
            "表示惊恐",
            "表示友好",
            "想吃东西",
            "打呼噜1",
            "打呼噜2",
            "打架",
            "愤怒",
            "害怕",
            "可怜乞求",
            "猫嚼食物",
            "猫咪对话",
            "母猫唤小猫",
            "求抚摸",
            "撒娇",
            "猫抢食物",
            "找主人",
            "刚出生小猫",
            "兴奋"
        )

        val urls = listOf(
            "https://media.example/cat/1.mp3",
            "https://media.example/cat/2.mp3",
            "https://media.example/cat/3.mp3",
            "https://media.example/cat/4.mp3",
            "https://media.example/cat/5.mp3",
            "https://media.example/cat/6.mp3",
            "https://media.example/cat/7.mp3",
            "https://media.example/cat/8.mp3",
            "https://media.example/cat/9.mp3",
            "https://media.example/cat/10.mp3",
            "https://media.example/cat/11.mp3",
            "https://media.example/cat/12.ogg",
            "https://media.example/cat/13.mp3",
            "https://media.example/cat/14.mp3",
            "https://media.example/cat/15.mp3",
            "https://media.example/cat/16.mp3",
            "https://media.example/cat/17.mp3",
            "https://media.example/cat/18.mp3",
            "https://media.example/cat/19.mp3",
            "https://media.example/cat/20.mp3"
        )

        return names.zip(urls).map { (name, url) ->
            PetSoundItem(name = name, url = url)
        }
    }

    /**
     * Built the same way as the cat items: 20 names zipped with 20 URLs, with no pic set.
     */
    private fun createDogItems(): List<PetSoundItem> {
        val names = listOf(
            "狗吠",
            "惨叫",
            "小狗叫声",
            "有人来访",
            "着急",
            "想喝水",
            "呜咽声",
            "随便嚎嚎",
            "委屈",
            "警告",
            "警惕",
            "哼哼唧",
            "哀嚎",
            "哀鸣哭声",
            "咆哮",
            "打哈欠",
            "打呼噜声",
            "狗受伤声",
            "挑衅",
            "小奶狗嗷呜"
        )

        val urls = listOf(
            "https://media.example/dog/1.mp3",
            "https://media.example/dog/2.mp3",
            "https://media.example/dog/3.mp3",
            "https://media.example/dog/4.mp3",
            "https://media.example/dog/5.mp3",
            "https://media.example/dog/6.mp3",
            "https://media.example/dog/7.mp3",
            "https://media.example/dog/8.mp3",
            "https://media.example/dog/9.mp3",
            "https://media.example/dog/10.mp3",
            "https://media.example/dog/11.mp3",
            "https://media.example/dog/12.mp3",
            "https://media.example/dog/13.mp3",
            "https://media.example/dog/14.mp3",
            "https://media.example/dog/15.mp3",
            "https://media.example/dog/16.mp3",
            "https://media.example/dog/17.mp3",
            "https://media.example/dog/18.mp3",
            "https://media.example/dog/19.mp3",
            "https://media.example/dog/20.mp3"
        )

        return names.zip(urls).map { (name, url) ->
            PetSoundItem(name = name, url = url)
        }
    }

    /**
     * Checks run in this order: a missing cache triggers a query, a filled list is shown again,
     * and otherwise the cached URLs are parsed and merged.
     */
    private fun refreshPetList(type: PetType) {
        // A fetch still running for the earlier list must not replace this one.
        petListJob?.cancel()
        val cachedStr = PreferenceStore.getString(type.cacheKey)
        val existing = when (type) {
            PetType.DOG -> dogList
            PetType.CAT -> catList
        }

        // An empty cache forces a network query even when the in-memory list is already filled.
        if (cachedStr.isNullOrEmpty()) {
            queryPetList(type)
            return
        }

        if (existing.isNotEmpty()) {
            adapter.showPets(existing)
            return
        }

        // Unparsable JSON becomes null and falls through to a network query rather than throwing.
        val cachedUrls: Array<String>? = try {
            Gson().fromJson(cachedStr, Array<String>::class.java)
        } catch (_: Exception) {
            null
        }

        if (cachedUrls == null) {
            queryPetList(type)
            return
        }

        val baseList = when (type) {
            PetType.DOG -> createDogItems()
            PetType.CAT -> createCatItems()
        }
        val urls = cachedUrls.toList()
        // 缓存的图片地址按顺序循环分配给每一项
        val repeatedUrls = MutableList(baseList.size) { idx ->
            if (urls.isNotEmpty()) urls[idx % urls.size] else null
        }
        val merged = baseList.mapIndexed { idx, item ->
            item.copy(pic = repeatedUrls[idx])
        }.toMutableList()

        // The merged list is stored so the next refresh for this type takes the existing-list
        // branch.
        when (type) {
            PetType.DOG -> dogList = merged
            PetType.CAT -> catList = merged
        }
        adapter.showPets(merged)
    }

    /**
     * Safe to call with no player. It clears both playing markers and redraws the whole list so no
     * row still appears to be playing.
     */
    private fun resetPlayer() {
        player?.stop()
        player?.reset()
        player?.release()
        player = null
        // -1 means nothing is playing. It is used both as playingPosition and as the adapter's playing
        // position.
        playingPosition = -1
        adapter.setPlayingPosition(-1)
        adapter.notifyDataSetChanged()
    }

    /**
     * The row is marked as playing only in onPrepared, after start. Completion and error both go
     * back through resetPlayer. Returning true from the error listener marks the error as handled.
     */
    private fun playUrl(url: String, index: Int) {
        resetPlayer()
        val player = MediaPlayer()
        player.reset()
        player.setDataSource(url)
        player.setOnPreparedListener {
            player.start()
            playingPosition = index
            adapter.setPlayingPosition(index)
            adapter.notifyDataSetChanged()
        }
        player.setOnCompletionListener {
            resetPlayer()
        }
        player.setOnErrorListener { _, _, _ ->
            ToastUtils.showToast("音频播放失败")
            resetPlayer()
            true
        }
        try {
            player.prepareAsync()
        } catch (_: Exception) {
            ToastUtils.showToast("音频加载失败")
            resetPlayer()
        }
        // The field is set only after prepareAsync has been called. playingPosition changes only in
        // onPrepared, so until then a tap on the same row starts another load instead of stopping.
        this.player = player
    }

    /**
     * Offline use shows a toast and stops. A missing app key hands control to loadAccountInfo,
     * which refreshes again once a key has been stored.
     */
    private fun queryPetList(type: PetType) {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showToast("当前网络错误，请检查网络")
            return
        }

        val appKey = PreferenceStore.getString("appkey")

        if (appKey.isNullOrEmpty()) {
            loadAccountInfo()
            return
        }

        // This scope is not tied to the fragment's lifecycle: the next refresh and onDestroyView
        // cancel it.
        petListJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val api = ApiServiceProvider(
                    3
                ).getApi()
                // Sends type.type with the fixed values 1 and 10. The reply is used only when its
                // page is 1.
                val response = api.petByClass(
                    PreferenceStore.getString("appkey"),
                    type.type,
                    1,
                    10
                )
                // A non-zero status, a null result or another page leaves the shown list
                // unchanged, with no message.
                if (response.status != 0) return@launch
                val body = response.result ?: return@launch
                if (body.page != 1) return@launch
                val picUrls = try {
                    // Escaped slashes are turned back into plain ones. Any failure while mapping
                    // yields an empty list, which is still cached as an empty array.
                    body.list.map { it.pic.replace("\\/", "/") }
                } catch (_: Exception) {
                    emptyList()
                }
                // The cache is written before the list is built, so later refreshes can skip the
                // network for this type.
                PreferenceStore.put(type.cacheKey, Gson().toJson(picUrls))
                val baseList = when (type) {
                    PetType.DOG -> createDogItems()
                    PetType.CAT -> createCatItems()
                }
                // Hands out pictures in the same rotation as refreshPetList, index modulo the
                // number of URLs.
                val repeatedUrls = if (picUrls.isNotEmpty()) {
                    List(baseList.size) { idx -> picUrls[idx % picUrls.size] }
                } else {
                    List<String?>(baseList.size) { null }
                }
                val merged = baseList.mapIndexed { idx, item ->
                    item.copy(pic = repeatedUrls[idx])
                }.toMutableList()
                when (type) {
                    PetType.DOG -> dogList = merged
                    PetType.CAT -> catList = merged
                }
                adapter.showPets(merged)
            } catch (_: Exception) {
            }
        }

    }

    /**
     * Cancels any fetch still running and releases the player, so no sound or list update outlives
     * the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        petListJob?.cancel()
        resetPlayer()
    }

    override fun onResume() {
        super.onResume()
        // Reads and clears the flag set in initView, so the banner is shown again only on the
        // first resume after it.
        if (PreferenceStore.getBoolean("isFirst4")) {
            PreferenceStore.put("isFirst4", false)
            ScreenHelper.showBanner(requireActivity(), requireView().findViewById(R.id.fy_pet_na))
        }
    }

    /**
     * Each callback stores the keys it receives in preferences. Only the app key callback also
     * refreshes the list for the tab currently selected.
     */
    private fun loadAccountInfo() {
        KeyInfro.getAcccount("YOUR_APP_ID", false, "YOUR_ACCOUNT", object : AccountCallBack {
            override fun jishuInfro(appkey: String?) {
                PreferenceStore.put("appkey", appkey)
                // queryPetList reads the key stored just above, so the retry can pass the app key
                // check.
                refreshPetList(currentType)
            }

            override fun baiduInfro(bdak: String?, bdsk: String?) {
                PreferenceStore.put("baidu_ak", bdak)
                PreferenceStore.put("baidu_sk", bdsk)
            }

            override fun callshowInfro(callshowak: String?) {
                PreferenceStore.put("callshow_ak", callshowak)
            }

            override fun zijieInfro(ak: String?, sk: String?) {
                PreferenceStore.put("ak", ak)
                PreferenceStore.put("sk", sk)
            }
        })
    }
}
