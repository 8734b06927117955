// Stand-in for the jitpack-only quick RecyclerView adapter (BaseRecyclerViewAdapterHelper): one layout per row, click listeners.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    var data: MutableList<T> = data ?: mutableListOf()

    private val childClickViewIds = LinkedHashSet<Int>()
    private var onItemClickListener: OnItemClickListener? = null
    private var emptyLayoutResId = 0

    protected abstract fun convert(holder: VH, item: T)

    /** Child views that report their own clicks once a child-click listener exists; none is set here, so rows take the tap. */
    fun addChildClickViewIds(vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /** Shows the given list itself (not a copy), so the caller's list and [data] stay one. */
    open fun setNewData(list: MutableList<T>?) {
        data = list ?: mutableListOf()
        notifyDataSetChanged()
    }

    /** A layout shown as the only row while [data] is empty. */
    fun setEmptyView(layoutResId: Int) {
        emptyLayoutResId = layoutResId
        notifyDataSetChanged()
    }

    private fun showsEmpty() = data.isEmpty() && emptyLayoutResId != 0

    override fun getItemCount(): Int = if (showsEmpty()) 1 else data.size

    override fun getItemViewType(position: Int): Int = if (showsEmpty()) EMPTY_VIEW else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(if (viewType == EMPTY_VIEW) emptyLayoutResId else layoutResId, parent, false)) as VH
        if (viewType == EMPTY_VIEW) return holder
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, v, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!showsEmpty()) convert(holder, data[position])
    }

    private companion object {
        const val EMPTY_VIEW = 0x10000555
    }
}
