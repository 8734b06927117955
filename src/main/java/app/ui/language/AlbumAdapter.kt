/*
 * Shows a grid of photos that Glide loads by path, each with a checked or unchecked icon taken
 * from its PhotoItem's isSelected flag. toggleSelection flips that flag and redraws only that one
 * row.
 */
package app.ui.language

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxwd.translate.duoduo.R

class AlbumAdapter(mcontext: Context) :BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.item_translate_album) {
    val adapterContext = mcontext
    init {
        // Makes taps on the selector icon reach the adapter's child-click listener.
        addChildClickViewIds(R.id.item_selector)
    }
    override fun convert(holder: BaseViewHolder, item: PhotoItem) {
        val imageView=holder.getView<ImageView>(R.id.iv)
        Glide.with(adapterContext)
            .load(item.path)
            .into(imageView)

        if(item.isSelected){
            holder.setImageResource(R.id.item_selector,R.mipmap.ic_album_checked)
        }else{
            holder.setImageResource(R.id.item_selector,R.mipmap.ic_album_unchecked)
        }

    }
    fun toggleSelection(position: Int) {
        // Flips the flag on the item in place, then notifyItemChanged reruns convert for that
        // position to swap the icon.
        data[position].isSelected =  ! data[position].isSelected

        notifyItemChanged(position)
    }
}
