package com.solviren.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Crop frame drawn over the crop view: dragging near a corner resizes it, elsewhere moves it.
 */
class CropOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    val frameRect = Rect()
    private val border = Paint().apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 4f }
    private val touchSlop = 60
    private var corner = -1
    private var lastX = 0
    private var lastY = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        frameRect.set(w / 8, h / 8, w * 7 / 8, h * 7 / 8)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipRect(frameRect, Region.Op.DIFFERENCE)
        canvas.drawColor(0x99000000.toInt())
        canvas.restore()
        canvas.drawRect(frameRect, border)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val corners = listOf(frameRect.left to frameRect.top, frameRect.right to frameRect.top,
                    frameRect.left to frameRect.bottom, frameRect.right to frameRect.bottom)
                corner = corners.indexOfFirst { abs(it.first - x) < touchSlop && abs(it.second - y) < touchSlop }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = x - lastX
                val dy = y - lastY
                val moved = Rect(frameRect)
                when (corner) {
                    -1 -> moved.offset(dx, dy)
                    0 -> { moved.left += dx; moved.top += dy }
                    1 -> { moved.right += dx; moved.top += dy }
                    2 -> { moved.left += dx; moved.bottom += dy }
                    else -> { moved.right += dx; moved.bottom += dy }
                }
                if (moved.width() >= touchSlop && moved.height() >= touchSlop &&
                    Rect(0, 0, width, height).contains(moved)) {
                    frameRect.set(moved)
                    invalidate()
                }
            }
        }
        lastX = x
        lastY = y
        return true
    }
}
