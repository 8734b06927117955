package com.solviren.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Crop view: shows the photo at a file path (upright by its EXIF angle) and cuts out a frame
 * given in view coordinates.
 */
class ImageUtils @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var bitmap: Bitmap? = null

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setFilePath(path: String?) {
        bitmap = path?.let { BitmapFactory.decodeFile(it) }?.let { rotateBitmap(it, readPictureDegree(path)) }
        setImageBitmap(bitmap)
    }

    /** The part of the photo under [rect]; an empty overlap gives the whole photo. */
    fun crop(rect: Rect): Bitmap {
        val source = bitmap!!
        val inverse = Matrix().also { imageMatrix.invert(it) }
        val area = RectF(rect).apply { offset(-paddingLeft.toFloat(), -paddingTop.toFloat()) }
        inverse.mapRect(area)
        val cut = Rect()
        area.round(cut)
        if (!cut.intersect(0, 0, source.width, source.height)) cut.set(0, 0, source.width, source.height)
        return Bitmap.createBitmap(source, cut.left, cut.top, cut.width(), cut.height())
    }

    companion object {
        fun readPictureDegree(path: String): Int = try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }

        fun rotateBitmap(bitmap: Bitmap?, degree: Int): Bitmap? {
            if (bitmap == null || degree == 0) return bitmap
            val matrix = Matrix().apply { postRotate(degree.toFloat()) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
