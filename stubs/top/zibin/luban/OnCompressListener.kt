// Stand-in for Luban's (jitpack-only image compressor) compress callback.
package top.zibin.luban

import java.io.File

interface OnCompressListener {
    fun onStart()
    fun onSuccess(file: File)
    fun onError(error: Throwable)
}
