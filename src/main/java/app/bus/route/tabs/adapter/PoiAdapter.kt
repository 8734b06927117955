/*
 * RecyclerView adapter that binds each PoiItem's title and snippet into item_route_poi rows.
 * setNewData replaces the whole list and redraws every row. Each bind sets a click listener that
 * passes that row's item to the callback from setOnPoiClick. The callback is read at click time,
 * so it may be set after binding.
 */
package app.bus.route.tabs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.lxwd.translate.duoduo.R

/** Search tips and history: a place's name and district per row; a tap hands the place on. */
class PoiAdapter : RecyclerView.Adapter<PoiAdapter.PoiHolder>() {

    private var items: List<PoiItem> = emptyList()
    /**
     * While null, a tap on a row does nothing.
     */
    private var onPoiClick: ((PoiItem) -> Unit)? = null

    fun setOnPoiClick(listener: (PoiItem) -> Unit) {
        onPoiClick = listener
    }

    fun setNewData(list: List<PoiItem>) {
        // The list is kept by reference, so later changes to it show only after another notify.
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PoiHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_route_poi, parent, false))

    override fun onBindViewHolder(holder: PoiHolder, position: Int) {
        val poi = items[position]
        holder.itemView.findViewById<TextView>(R.id.tv_poi_title).text = poi.title
        holder.itemView.findViewById<TextView>(R.id.tv_poi_snippet).text = poi.snippet
        holder.itemView.setOnClickListener { onPoiClick?.invoke(poi) }
    }

    class PoiHolder(view: View) : RecyclerView.ViewHolder(view)
}
