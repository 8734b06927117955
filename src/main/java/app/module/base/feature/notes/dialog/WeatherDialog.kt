package app.module.base.feature.notes.dialog

import android.app.AlertDialog
import android.content.Context
import app.module.base.feature.notes.bean.WeatherBean
import com.lxwd.translate.duoduo.R

/** Lets the user pick the diary's weather. */
class WeatherDialog(private val context: Context) {

    interface Listener {
        fun onWeatherSelected(selectedWeather: WeatherBean)
    }

    private var listener: Listener? = null

    fun setOnSelectListener(listener: Listener) {
        this.listener = listener
    }

    fun show() {
        val names = context.resources.getStringArray(R.array.diary_weather)
        AlertDialog.Builder(context)
            .setTitle("选择天气")
            .setItems(names) { _, which -> listener?.onWeatherSelected(WeatherBean(names[which])) }
            .show()
    }
}
