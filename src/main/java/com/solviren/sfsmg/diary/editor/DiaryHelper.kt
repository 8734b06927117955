/*
 * Edits one diary entry kept in companion-object fields rather than passed in the Intent:
 * openEditor stores the entry copy and the listener, then starts this activity, whose initContent
 * fills the views from them. Row and button clicks hand this activity to action objects that call
 * back its public apply, update and setEditable methods.
 */
package com.solviren.sfsmg.diary.editor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.module.base.feature.notes.bean.FeelItem
import app.module.base.feature.notes.bean.PetBean
import app.module.base.feature.notes.bean.WeatherBean
import app.module.base.feature.notes.dialog.DiaryMenuDialog
import com.lxwd.translate.duoduo.R
import com.solviren.notes.diary.editor.bean.DiaryEntity
import com.solviren.notes.diary.editor.listener.DiaryStatusListener
import com.solviren.notes.diary.editor.util.DiaryRepository
import com.solviren.sfsmg.base.BaseActivity

/** The diary editor: a new entry opens editable, a saved one read-only with an edit/delete menu. */
class DiaryHelper : BaseActivity() {

    /**
     * True makes the top button save; false makes it open the edit/delete menu.
     */
    private var editable = false

    override fun getLayoutId(): Int = R.layout.activity_diary_editor

    override fun initContent(savedInstanceState: Bundle?) {
        // Without a draft (started other than through openEditor) the screen just closes.
        val entry = draft ?: return finish()
        // Indexes 0, 1 and 2 are year, month and day, unpadded: a month of 5 shows as 5月.
        findViewById<TextView>(R.id.tv_date).text = entry.date?.let { "${it[0]}年${it[1]}月${it[2]}日" }
        findViewById<EditText>(R.id.et_title).setText(entry.title)
        findViewById<EditText>(R.id.et_content).setText(entry.content)
        updateWeatherView()
        updateFeelView()
        updatePetView()
        // An id of 0 marks a never-saved entry.
        if (entry.id == 0L) EnableEditingAction(this)()
    }

    override fun initListeners() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.iv_save).setOnClickListener {
            if (editable) SaveDraftAction(this)() else DiaryMenuDialog(this, DraftActionListener(this)).show()
        }
        findViewById<View>(R.id.ll_select_weather).setOnClickListener { ShowWeatherDialogAction(this)() }
        findViewById<View>(R.id.ll_select_feel).setOnClickListener { ShowFeelDialogAction(this)() }
        findViewById<View>(R.id.ll_img).setOnClickListener { ShowPetDialogAction(this)() }
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun applyWeather(weather: WeatherBean) {
        // Changes only the draft; the matching update method must follow to show it.
        draft?.weather = weather
    }

    fun applyFeel(feel: FeelItem) {
        draft?.feel = feel
    }

    fun applyPet(pet: PetBean) {
        draft?.pet = pet
    }

    fun updateWeatherView() {
        // A null value keeps the label's current text.
        draft?.weather?.let { findViewById<TextView>(R.id.tv_weather).text = it.name }
    }

    fun updateFeelView() {
        draft?.feel?.let { findViewById<TextView>(R.id.tv_feel).text = it.name }
    }

    fun updatePetView() {
        draft?.pet?.let { findViewById<TextView>(R.id.tv_pet).text = it.name }
    }

    fun performSave() {
        val entry = draft ?: return
        // Typed text reaches the draft only here, so leaving by the back arrow drops it.
        entry.title = findViewById<EditText>(R.id.et_title).text.toString()
        entry.content = findViewById<EditText>(R.id.et_content).text.toString()
        DiaryRepository.save(entry)
        callback?.onDiaryStatusChanged("save")
        finish()
    }

    companion object {
        /**
         * Static: shared by every instance and replaced by each openEditor call; nothing here
         * clears it.
         */
        private var draft: DiaryEntity? = null
        private var callback: DiaryStatusListener? = null

        /** Opens the editor on a copy of [entry]; [listener] hears of the save or delete. */
        fun openEditor(activity: Activity, entry: DiaryEntity, listener: DiaryStatusListener) {
            draft = entry.copy()
            callback = listener
            activity.startActivity(Intent(activity, DiaryHelper::class.java))
        }

        fun currentDraft(): DiaryEntity? = draft

        fun currentCallback(): DiaryStatusListener? = callback
    }
}
