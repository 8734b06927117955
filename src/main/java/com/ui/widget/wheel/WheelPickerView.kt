/*
 * Lays the items out as fixed-height text rows in a scroll view three rows tall, maps the scroll
 * offset to a selected row, colours it and reports it to the listener. When a touch ends, snap
 * polls until scrolling stops, then centres the selected row. Setting items rebuilds the rows and
 * resets the selection to 1 without notifying.
 */
package com.ui.widget.wheel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.common.bean.LanguageBean

/**
 * A three-row wheel: the middle row is the selection. Items come with a blank entry at each end,
 * so the selected position runs from 1 to size - 2 and equals the index in [items].
 */
class WheelPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * 40 dp in pixels: at density 2.0 each row is 80 px.
     */
    private val itemHeight = (40 * resources.displayMetrics.density).toInt()
    private var listener: ((Int, LanguageBean) -> Unit)? = null
    private var selectedIndex = 1

    var selectedTextColor: Int = Color.BLACK
        set(value) {
            field = value
            refreshColors()
        }

    var items: List<LanguageBean> = emptyList()
        set(value) {
            field = value
            rows.removeAllViews()
            for (item in value) {
                rows.addView(TextView(context).apply {
                    text = item.getLable()
                    gravity = Gravity.CENTER
                    textSize = 16f
                }, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight))
            }
            selectedIndex = 1
            scrollTo(0, 0)
            refreshColors()
        }

    init {
        isVerticalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        addView(rows)
    }

    fun setOnWheelViewListener(listener: (position: Int, item: LanguageBean) -> Unit) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Forces exactly three rows of height, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * 3, MeasureSpec.EXACTLY))
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Rounds to the nearest row: with 80 px rows, t = 130 gives 1 + 170 / 80 = 3. maxOf keeps
        // the range valid with fewer than three items, where coerceIn would throw.
        val index = (1 + (t + itemHeight / 2) / itemHeight).coerceIn(1, maxOf(1, items.size - 2))
        // The size check stops an empty list, where index is still 1, from reaching items[1].
        if (index != selectedIndex && index < items.size) {
            selectedIndex = index
            refreshColors()
            listener?.invoke(index, items[index])
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.onTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) postDelayed(::snap, 100)
        return handled
    }

    /** Waits for a fling to settle, then centres the selected row. */
    private fun snap() {
        val y = scrollY
        postDelayed({
            // Rechecks every 50 ms until two readings match, then centres the selected row: index
            // 3 with 80 px rows scrolls to 160.
            if (y != scrollY) snap() else smoothScrollTo(0, (selectedIndex - 1) * itemHeight)
        }, 50)
    }

    private fun refreshColors() {
        for (i in 0 until rows.childCount) {
            (rows.getChildAt(i) as TextView).setTextColor(if (i == selectedIndex) selectedTextColor else Color.GRAY)
        }
    }
}
