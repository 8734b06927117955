package com.navigation.app.route.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.amap.api.services.route.BusStep
import com.lxwd.translate.duoduo.R

/** The steps of a bus plan: each row is the walk of a step (if any) and the bus it takes (if any). */
class RouteStepAdapter(private val context: Context, private val steps: List<BusStep>) : BaseAdapter() {

    override fun getCount() = steps.size

    override fun getItem(position: Int) = steps[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_route_step, parent, false)
        val step = steps[position]
        val walkView = view.findViewById<TextView>(R.id.tv_step_walk)
        val busView = view.findViewById<TextView>(R.id.tv_step_bus)
        val walk = step.walk
        walkView.visibility = if (walk == null) View.GONE else View.VISIBLE
        if (walk != null) walkView.text = "步行${walk.distance.toInt()}米，约${(walk.duration + 59) / 60}分钟"
        val line = step.busLines.firstOrNull()
        busView.visibility = if (line == null) View.GONE else View.VISIBLE
        if (line != null) {
            busView.text = "乘坐${line.busLineName}：${line.departureBusStation.busStationName}上车，" +
                "经过${line.passStationNum}站，${line.arrivalBusStation.busStationName}下车"
        }
        return view
    }
}
