package com.pellarex.ui.pet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.sin

/**
 * Recording wave: moving bars while recording, blank after reset.
 */
class WaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 6f
        strokeCap = Paint.Cap.ROUND
    }
    private var running = false
    private var phase = 0f

    fun start() {
        running = true
        postInvalidateOnAnimation()
    }

    fun reset() {
        running = false
        phase = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!running) return
        val bars = 24
        val step = width / bars.toFloat()
        val middle = height / 2f
        for (i in 0 until bars) {
            val half = middle * (0.2f + 0.8f * abs(sin(phase + i * 0.5f)))
            val x = step * (i + 0.5f)
            canvas.drawLine(x, middle - half, x, middle + half, paint)
        }
        phase += 0.15f
        postInvalidateOnAnimation()
    }
}
