package com.pellarex.ui.pet

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * An image view that loads its picture by address, cropped to a square of the given size and then
 * passed through [transformation] (e.g. rounded corners) when one is set.
 */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var transformation: Transformation<Bitmap>? = null

    fun loadImage(url: String?, size: Int) {
        val request = Glide.with(this).load(url).override(size)
        val shape = transformation
        if (shape != null) request.transform(CenterCrop(), shape).into(this) else request.centerCrop().into(this)
    }
}
