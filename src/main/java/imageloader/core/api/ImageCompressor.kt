/*
 * load keeps the application context and the source file. launch reports onStart on the calling
 * thread and runs compress on one executor shared by every instance, so jobs run one after
 * another. It then posts the file, or any Throwable, to the main thread.
 */
package imageloader.core.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import media.image.compress.ImageFileListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executors

/**
 * Compresses one image into the cache dir as JPEG. The three limits are, in order, the longest
 * width and height in pixels and the size in KB; launch starts the job.
 */
class ImageCompressor private constructor(private val context: Context, private val file: File) {
    private var maxWidth = Int.MAX_VALUE
    private var maxHeight = Int.MAX_VALUE
    private var maxKb = Int.MAX_VALUE

    fun setMaxWidth(value: Int) { maxWidth = value }

    fun setMaxHeight(value: Int) { maxHeight = value }

    fun setMaxKb(value: Int) { maxKb = value }

    fun launch(listener: ImageFileListener) {
        val main = Handler(Looper.getMainLooper())
        listener.onStart()
        executor.execute {
            try {
                val out = compress()
                main.post { listener.onImageSaved(out) }
            } catch (e: Throwable) {
                main.post { listener.onError(e) }
            }
        }
    }

    private fun compress(): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        // Halves the decode size until both sides fit: 4000×3000 with 1080 limits stops at sample
        // 4, giving 1000×750.
        while (bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight) sample *= 2
        // A file that is not an image keeps sample 1 above, since its bounds decode fails, then
        // fails here.
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not an image: $file")
        val bytes = ByteArrayOutputStream()
        var quality = 90
        do {
            bytes.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes)
            quality -= 10
        } while (bytes.size() > maxKb.toLong() * 1024 && quality > 10)
        bitmap.recycle()
        val out = File(context.cacheDir, "compress_${System.currentTimeMillis()}.jpg")
        out.writeBytes(bytes.toByteArray())
        return out
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()

        fun load(context: Context, file: File): ImageCompressor = ImageCompressor(context.applicationContext, file)
    }
}
