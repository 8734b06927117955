package app.storage.core.file

import android.content.Context
import android.os.Environment
import java.io.File

/** The app's picture files (captures, copies, crops, rotations, saved translations). */
object FileUtils {

    /** A new file [name] in the app's picture folder (the folder is created when missing). */
    fun createFile(context: Context, name: String): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "pictures")
        dir.mkdirs()
        return File(dir, name)
    }

    fun read(path: String?): ByteArray = File(path ?: "").readBytes()
}

fun Context.createImageFile(name: String): File = FileUtils.createFile(this, name)
