package app.ui.language

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxwd.translate.duoduo.R

class RouteNavFragment(mcontext: Context) :BaseQuickAdapter<ConnectionItem, BaseViewHolder>(2131492967) {
    val adapterContext = mcontext
    init {
        // Taps on the selector reach the adapter's child-click listener.
        addChildClickViewIds(R.id.item_selector)
    }
    override fun convert(holder: BaseViewHolder, item: ConnectionItem) {
        val imageView=holder.getView<ImageView>(R.id.iv)
        Glide.with(adapterContext)
            .load(item.connectionState)
            .into(imageView)

        if(item.sessionKey){
            holder.setImageResource(R.id.item_selector,2131558546)
        }else{
            holder.setImageResource(R.id.item_selector,2131558547)
        }

    }
    /**
     * Flips only this row's flag and redraws just that row, so other rows keep their state;
     * position must be within data.
     */
    fun toggleSelection(position: Int) {
        data[position].sessionKey =  ! data[position].sessionKey

        notifyItemChanged(position)
    }
}
