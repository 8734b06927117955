package app.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /** [text] read with [pattern]; today when it does not parse. */
    fun parse(text: String, pattern: String): Date =
        try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(text) ?: Date()
        } catch (e: Exception) {
            Date()
        }

    fun format(timeMillis: Long): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date(timeMillis))
}
