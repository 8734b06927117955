package com.photo.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Photos handed between the camera, the album and the recognition page under the "photos" extra.
 */
class PhotoResult(
    var paths: MutableList<String>?,
    var title: String? = null,
    var name: String? = null,
    var cardType: String? = null,
    var state: Int = 0,
    var time: Long = 0
) : Parcelable {
    var qrtext: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(paths)
        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(cardType)
        dest.writeInt(state)
        dest.writeLong(time)
        dest.writeString(qrtext)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PhotoResult> {
        override fun createFromParcel(source: Parcel): PhotoResult =
            PhotoResult(source.createStringArrayList(), source.readString(), source.readString(),
                source.readString(), source.readInt(), source.readLong()).apply { qrtext = source.readString() }

        override fun newArray(size: Int): Array<PhotoResult?> = arrayOfNulls(size)
    }
}
