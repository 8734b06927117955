/*
 * Runs a pet-sound screen where the user picks cat or dog, taps a button that shows a recording
 * panel with a wave animation, and on the stop tap gets either a random phrase for that pet or a
 * random sound clip to play. initContent wires every button. refreshUi resets the screen,
 * startRecording runs a callback when the stop button is tapped, and playUrl and releasePlayer
 * create and tear down the MediaPlayer. The fields petType, player, prepared and selectedSound are
 * shared by all of these. A tap on the sound row reads player and prepared to decide whether to
 * start, pause or resume.
 */
package com.pellarex.ui.pet

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.permission.ScreenHelper
import app.common.util.StatusBarHelper
import com.petdata.bean.PetSoundItem
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseActivity

/**
 * Views are looked up with findViewById each time they are used, so no view references are kept in
 * fields.
 */
class PetSoundActivity : BaseActivity() {

    //宠物类型定义
    enum class PetType { CAT, DOG }

    /**
     * Chooses the phrase list, the sound list, the head image and the label text, and starts as
     * CAT so the first refreshUi shows the cat screen.
     */
    private var petType: PetType = PetType.CAT
    /**
     * Non-null from the moment playUrl stores it until releasePlayer runs; the sound-row tap uses
     * null to mean a new player must be created.
     */
    private var player: MediaPlayer? = null
    /**
     * True only from onPrepared until the next release, so a tap cannot start a player that is
     * still preparing.
     */
    private var prepared = false
    /**
     * Set only when the human-recording flow finishes and cleared by every reset; while null, a
     * tap on the sound row does nothing.
     */
    private var selectedSound: PetSoundItem? = null

    /**
     * Phrases shown when a cat recording is stopped; the list is not empty, so random() in
     * randomPhrase always returns an item.
     */
    private val catPhrases = listOf(
        "铲屎官，这是什么？", "好想去和老鼠玩一下啊",
        "想换个罐头吃吃", "我们出去玩吧",
        "快来给我梳毛毛", "铲屎官，你终于回来啦",
        "本喵饿了，想吃东西", "我想玩那个仙女棒",
        "这个好丑，换一个吧", "想吃小鱼干",
        "铲屎官又想干什么", "隔壁的猫猫好可爱，想和它一起玩",
        "好脏哦，想洗澡澡", "去给我开个罐头",
        "不要丢下我一个人在家", "不要打扰我思考",
        "干嘛又逗我", "你又想干嘛呢",
        "昨天睡的不好，今天需要补一补", "来根猫条吧",
        "本喵的头也是你可以摸的？", "来个人陪我玩吧",
        "快帮我剪指甲", "铲屎官今天怎么还没出门",
        "最近的猫粮不好吃啊", "给我吃一口",
        "你最近是不是吃多了，胖里胖气的", "快给本喵倒水喝",
        "主人，给我买个新玩具", "那个胖家伙是谁，危险",
        "唉！为何人类总是听不懂我说的话", "铲屎官难得不犯傻",
        "天气转凉了，注意保暖", "本喵是绝对绝对不会喜欢被撸的",
        "这傻气的家伙竟然是我主人", "别挡着我放飞自我",
        "舔舔毛，我要干净哒", "别撸啦，毛都被撸秃了",
        "天天吃这个条条，想换口味", "今天的午餐不咋地",
        "这人怎么这么傻呼呼", "要不要考虑给我换个窝",
        "说好要出去玩的呢", "怎么好久不带我出去玩",
        "想要新的猫条，现在这个好难吃啊，讨厌", "起风了呀，有点冷",
        "求喂食，本喵饿啦", "我很厉害哒，别惹我生气",
        "这人总盯着我干嘛，算了，先舔舔毛", "想抓玩具玩",
        "哼，看什么看，没看过小仙猫吗？", "让我蹭蹭",
        "放开我，不准再摸我啦！", "铲屎官变蠢了呜呜呜",
        "呜呜呜你刚刚为什么不看我，你不爱我了吗", "这个好可爱啊，喜欢",
        "暗中观察，铲屎官要干嘛", "蹭蹭，快陪我玩呀",
        "惹，真是个黏人的家伙", "快起开，你好重啊",
        "你凶我，你果然不爱我了呜呜呜", "快给本喵买小鱼干！不然我不理你啦！",
        "本喵要走猫步，不要打扰我", "哎呀，铲屎官好烦哦，我还得陪她无聊的玩耍",
        "我的小拳拳想捶你", "好想瘫在主人的怀抱里",
        "难过啊，铲屎官怎么还不去赚钱养我", "咦~主人你几天没洗澡了 熏晕我了",
        "本喵可是很高贵哒！", "隐身隐身，不要拿铲屎官撸我啦！"

    )
    /**
     * Dog counterpart of catPhrases, used whenever petType is DOG.
     */
    private val dogPhrases = listOf(
        "主人你怎么回事", "主人，今天的狗粮不好吃",
        "爱我你怕了吗", "今日份怀疑狗生",
        "别烦我，我要自己玩", "我爱狗粮爱狗粮",
        "主人，想要陪你到老", "坏主人，就知道调戏我",
        "哼，不给你摸", "不想和坏蛋主人玩啦",
        "补觉去了，别烦我", "主人，你为什么不多陪陪我呀",
        "主人又想干什么", "今天伙食不错，谁叫我胃口好呢",
        "今天你吃的啥", "有趣，想和主人玩",
        "不要欺负我啦", "主人你这样真的好傻哦",
        "一边玩去，别打扰我睡觉", "本汪想去找朋友玩",
        "主人我好想你哦，你终于在家了", "下次早点回来陪我吧主人",
        "我家主人好二啊", "我爱你，主人",
        "快带我出去玩，运动这件事还要我提醒你吗", "你刚才吃了啥，我也好饿啊",
        "主人你有点点小可爱哦", "全世界最好的主人",
        "最爱你啦，给我根骨头就更爱你啦", "天气还不错，一起出去玩不",
        "什么鬼？", "这是什么东西啊？", "想吃，饿了",
        "主人，你是不是对我有意见", "主人，祝你今天发大财",
        "我可以拆家了吗", "快点下班陪我吧主人",
        "昨晚我听到了你的打鼾声", "好饿好饿", "你今天好看 主人",
        "今天天气好好啊，想出去玩", "我想去晒太阳", "今天天气怎么样？",
        "饿了，我要吃肉肉", "本汪我要去草坪 撒尿",
        "看不下去了，我主人傻掉了", "今天吃啥啊，开始期待了",
        "主人要开心哦", "我听不懂", "我只想拆家",
        "待会是先拆沙发还是先拆床", "一起玩耍鸭", "给我换点吃的",
        "主人我爱你，就像老鼠爱大米", "我爱狗粮，想加餐", "今天的午餐好难吃",
        "别闹了", "今晚想和你一起睡觉", "不要离开我，主人",
        "主人心情不好吗", "想和主人一起玩耍呀", "带我出去玩",
        "看到别的汪比我高，好羡慕", "你最近的智商下降了哈哈",
        "我不想再当单身狗了", "我想和别的汪赛跑", "不是这样玩的", "给我加餐，我要长高高",
        "我们接下来要干嘛？", "又想背着我自己出去玩"
    )


    /**
     * Picks one phrase at random from the list for the given type; nothing from the recording step
     * is passed in, so the text depends only on type.
     */
    private fun randomPhrase(type: PetType): String =
        if (type == PetType.CAT) catPhrases.random() else dogPhrases.random()

    /**
     * Builds a new list on each call; each item pairs a label with a URL that playUrl later passes
     * to MediaPlayer.setDataSource.
     */
    private fun catSounds(): List<PetSoundItem> = listOf(
        PetSoundItem("爱睡觉", "https://pet-sounds.example/cat/1.mp3"),
        PetSoundItem("表示好奇", "https://pet-sounds.example/cat/2.mp3"),
        PetSoundItem("表示惊恐", "https://pet-sounds.example/cat/3.mp3"),
        PetSoundItem("表示友好", "https://pet-sounds.example/cat/4.mp3"),
        PetSoundItem("想吃东西", "https://pet-sounds.example/cat/5.mp3"),
        PetSoundItem("打呼噜1", "https://pet-sounds.example/cat/6.mp3"),
        PetSoundItem("打呼噜2", "https://pet-sounds.example/cat/7.mp3"),
        PetSoundItem("打架", "https://pet-sounds.example/cat/8.mp3"),
        PetSoundItem("愤怒", "https://pet-sounds.example/cat/9.mp3"),
        PetSoundItem("害怕", "https://pet-sounds.example/cat/10.mp3"),
        PetSoundItem("可怜乞求", "https://pet-sounds.example/cat/11.mp3"),
        PetSoundItem("猫嚼食物", "https://pet-sounds.example/cat/12.ogg"),
        PetSoundItem("猫咪对话", "https://pet-sounds.example/cat/13.mp3"),
        PetSoundItem("母猫唤小猫", "https://pet-sounds.example/cat/14.mp3"),
        PetSoundItem("求抚摸", "https://pet-sounds.example/cat/15.mp3"),
        PetSoundItem("撒娇", "https://pet-sounds.example/cat/16.mp3"),
        PetSoundItem("猫抢食物", "https://pet-sounds.example/cat/17.mp3"),
        PetSoundItem("找主人", "https://pet-sounds.example/cat/18.mp3"),
        PetSoundItem("刚出生小猫", "https://pet-sounds.example/cat/19.mp3"),
        PetSoundItem("兴奋", "https://pet-sounds.example/cat/20.mp3")
    )

    override fun getLayoutId(): Int = R.layout.activity_pet_sound

    override fun initContent(bundle: Bundle?) {
        //最顶部状态栏兼容处理
        StatusBarHelper.fitTopBar(this, findViewById<RelativeLayout>(R.id.ly_top_title))       //兼容顶部状态栏
        StatusBarHelper.setLightStatus(this, true)

        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }


        //默认切换宠物
        refreshUi()

        //切换
        findViewById<ImageView>(R.id.btn_cat).setOnClickListener {
            // The field must change before refreshUi, because refreshUi reads petType to pick the
            // selected button, the head image and the label.
            petType = PetType.CAT
            refreshUi()
        }
        findViewById<ImageView>(R.id.btn_dog).setOnClickListener {
            petType = PetType.DOG
            refreshUi()
        }

        //录猫狗叫声
        findViewById<ImageView>(R.id.iv_pet_type_label).setOnClickListener {
            // The pet flow goes on only inside the callback given to
            // ScreenHelper.requestPermission, which passes the record permissions and request code
            // 5.
            ScreenHelper.requestPermission(
                this,
                ScreenHelper.recordPermissions(),
                5
            ) {
                // When stop is tapped here, only the phrase text changes; the player and the sound
                // row are left alone, so a clip that is already playing keeps playing.
                startRecording {
                    findViewById<TextView>(R.id.tv_content).text = randomPhrase(petType)
                }
            }
        }

        //录人声
        findViewById<ImageView>(R.id.iv_human_record).setOnClickListener {
            ScreenHelper.requestPermission(
                this,
                ScreenHelper.recordPermissions(),
                5
            ) {
                // Clears the same state as refreshUi except the phrase text and the pet buttons,
                // so an old clip is stopped and its row hidden before a new sound is picked.
                findViewById<ImageView>(R.id.iv_playing).visibility = View.GONE
                //重置
                findViewById<LinearLayout>(R.id.ly_pet_soud).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ly_recording).visibility = View.GONE
                findViewById<WaveView>(R.id.wave_view).reset()
                selectedSound = null
                releasePlayer()

                // The stop tap only shows the row and stores a new random sound; playback waits
                // until the user taps the row.
                startRecording {
                    findViewById<LinearLayout>(R.id.ly_pet_soud).visibility = View.VISIBLE
                    selectedSound =
                        pickRandomSound(petType)
                }
            }
        }


        //播放状态切换
        findViewById<LinearLayout>(R.id.ly_pet_soud).setOnClickListener {
            // For example, the first tap with a sound picked finds player null and calls playUrl;
            // a tap while it is preparing finds it not playing and not prepared, so it is ignored;
            // after it starts on its own, a tap pauses it, and the next tap resumes it through the
            // prepared branch.
            val mp = player
            if (mp != null) {
                if (mp.isPlaying) {
                    mp.pause()
                    findViewById<ImageView>(R.id.iv_play_state).setImageResource(R.mipmap.pet_play)
                    findViewById<ImageView>(R.id.iv_playing).visibility = View.GONE

                } else if (prepared) {
                    // While the sound is still being prepared the tap does nothing.
                    mp.start()
                    findViewById<ImageView>(R.id.iv_playing).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_play_state).setImageResource(R.mipmap.pet_pause)
                }
            } else {
                // selectedSound is null after a pet switch or before the human flow ends, so in
                // that case the tap does nothing.
                selectedSound?.let { playUrl(it.url) }
            }
        }
    }

    override fun initListeners() {}


    /**
     * Called at start and on every pet switch, even when the same pet is tapped again, so the
     * text, panels, wave view, picked sound and its player are always reset together.
     */
    private fun refreshUi() {
        findViewById<TextView>(R.id.tv_content).text = ""
        findViewById<ImageView>(R.id.btn_cat).setSelected(petType == PetType.CAT)
        findViewById<ImageView>(R.id.btn_dog).setSelected(petType == PetType.DOG)
        findViewById<ImageView>(R.id.iv_playing).visibility = View.GONE

        findViewById<LinearLayout>(R.id.ly_pet_soud).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ly_recording).visibility = View.GONE
        findViewById<WaveView>(R.id.wave_view).reset()
        selectedSound = null
        releasePlayer()

        // Only the head image and the prompt label depend on the pet; everything above this is
        // reset the same way for both pets.
        if (petType == PetType.CAT) {
            findViewById<ImageView>(R.id.iv_pet_type_head).setImageResource(R.mipmap.pet_cat_head)
            findViewById<TextView>(R.id.tv_pet_type_label).text = "点击开始识别猫咪声音"
        } else {
            findViewById<ImageView>(R.id.iv_pet_type_head).setImageResource(R.mipmap.pet_dog_head)
            findViewById<TextView>(R.id.tv_pet_type_label).text = "点击开始识别狗狗声音"
        }
    }

    /**
     * Shows the recording panel and starts the wave, then sets a new stop listener, which replaces
     * the earlier one, so only the latest onFinish runs; the stop tap hides the panel and resets
     * the wave before calling it.
     */
    private fun startRecording(onFinish: () -> Unit) {
        findViewById<LinearLayout>(R.id.ly_recording).visibility = View.VISIBLE
        findViewById<WaveView>(R.id.wave_view).start()

        //点击结束录音
        findViewById<TextView>(R.id.tv_stop_recording).setOnClickListener {
            findViewById<LinearLayout>(R.id.ly_recording).visibility = View.GONE
            findViewById<WaveView>(R.id.wave_view).reset()
            onFinish()
        }
    }

    /**
     * Takes down any earlier player the same way releasePlayer does, so that only one MediaPlayer
     * exists and prepared starts as false for the new one.
     */
    private fun playUrl(url: String) {
        // 释放旧的
        player?.stop()
        player?.reset()
        player?.release()
        player = null
        prepared = false

        val mp = MediaPlayer()
        mp.setDataSource(url)

        // Playback starts here on its own once async preparation ends; this is the only place
        // prepared becomes true.
        mp.setOnPreparedListener {
            prepared = true
            mp.start()
            findViewById<ImageView>(R.id.iv_play_state).setImageResource(R.mipmap.pet_pause)
            findViewById<ImageView>(R.id.iv_playing).visibility = View.VISIBLE
        }

        // Releasing on completion sets player to null, so the next row tap goes through the null
        // branch and plays selectedSound again from the start through playUrl.
        mp.setOnCompletionListener {
            releasePlayer()
            findViewById<ImageView>(R.id.iv_playing).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_play_state).setImageResource(R.mipmap.pet_play)

        }

        // Returning true marks the error as handled, so MediaPlayer does not then call the
        // completion listener; the player is released here instead.
        mp.setOnErrorListener { _, _, _ ->
            releasePlayer()
            findViewById<ImageView>(R.id.iv_playing).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_play_state).setImageResource(R.mipmap.pet_play)

            true
        }

        // Preparation runs in the background; the listeners above handle its result on completion
        // or error.
        mp.prepareAsync()
        // Stored while preparation is still running, so from here on a tap on the sound row goes
        // to this player, once prepared, instead of calling playUrl again.
        player = mp
    }


    //停止播放
    private fun releasePlayer() {
        // The safe calls make this a no-op when no player exists; prepared is cleared so the next
        // player must be prepared again before a tap can start it.
        player?.stop()
        player?.reset()
        player?.release()
        player = null
        prepared = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing here stops any clip that is still playing and frees the MediaPlayer when the
        // screen is destroyed.
        releasePlayer()
    }

    /**
     * Builds a fresh list for the type and returns one item at random; both lists are non-empty,
     * so random() always has an item.
     */
    private fun pickRandomSound(type: PetType): PetSoundItem {
        val list = if (type == PetType.CAT) catSounds() else dogSounds()
        return list.random()
    }


    /**
     * Dog counterpart of catSounds, with the same label and URL pairs, used by pickRandomSound
     * when petType is DOG.
     */
    private fun dogSounds(): List<PetSoundItem> = listOf(
        PetSoundItem("狗吠", "https://pet-sounds.example/dog/1.mp3"),
        PetSoundItem("惨叫", "https://pet-sounds.example/dog/2.mp3"),
        PetSoundItem("小狗叫声", "https://pet-sounds.example/dog/3.mp3"),
        PetSoundItem("有人来访", "https://pet-sounds.example/dog/4.mp3"),
        PetSoundItem("着急", "https://pet-sounds.example/dog/5.mp3"),
        PetSoundItem("想喝水", "https://pet-sounds.example/dog/6.mp3"),
        PetSoundItem("呜咽声", "https://pet-sounds.example/dog/7.mp3"),
        PetSoundItem("随便嚎嚎", "https://pet-sounds.example/dog/8.mp3"),
        PetSoundItem("委屈", "https://pet-sounds.example/dog/9.mp3"),
        PetSoundItem("警告", "https://pet-sounds.example/dog/10.mp3"),
        PetSoundItem("警惕", "https://pet-sounds.example/dog/11.mp3"),
        PetSoundItem("哼哼唧", "https://pet-sounds.example/dog/12.mp3"),
        PetSoundItem("哀嚎", "https://pet-sounds.example/dog/13.mp3"),
        PetSoundItem("哀鸣哭声", "https://pet-sounds.example/dog/14.mp3"),
        PetSoundItem("咆哮", "https://pet-sounds.example/dog/15.mp3"),
        PetSoundItem("打哈欠", "https://pet-sounds.example/dog/16.mp3"),
        PetSoundItem("打呼噜声", "https://pet-sounds.example/dog/17.mp3"),
        PetSoundItem("狗受伤声", "https://pet-sounds.example/dog/18.mp3"),
        PetSoundItem("挑衅", "https://pet-sounds.example/dog/19.mp3"),
        PetSoundItem("小奶狗嗷呜", "https://pet-sounds.example/dog/20.mp3")
    )
}
