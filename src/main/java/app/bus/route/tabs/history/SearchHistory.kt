/*
 * Keeps a short history of picked map places as JSON in a preference store. addSearchAddress reads
 * the whole list, skips places already stored, trims it and writes it back. poiItems turns the
 * stored records back into AMap PoiItem objects.
 */
package app.bus.route.tabs.history

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.common.util.PreferenceStore

object SearchHistory {
    private const val KEY = "map_search_address"

    fun saveSearchAddresses(records: List<SimplePoi>) {
        // An empty list is stored as an empty string, which loadSearchAddresses returns as an empty list
        // without parsing.
        val json = if (records.isEmpty()) ""
        else Gson().toJson(records)
        PreferenceStore.put(KEY, json)
    }

    fun poiItems(): List<PoiItem> {
        return loadSearchAddresses().map {
            PoiItem(it.poiId, LatLonPoint(it.latitude, it.longitude), it.title, it.snippet)
        }
    }

    fun addSearchAddress(poi: PoiItem) {
        val list = loadSearchAddresses()
        // A place counts as a duplicate only when its title, latitude and longitude all match
        // exactly; snippet and poiId are not compared.
        if (list.any { it.title == poi.title && it.latitude == poi.latLonPoint.latitude && it.longitude == poi.latLonPoint.longitude }) {
            return
        }
        // Keep at most 10 entries, dropping the oldest one
        if (list.size >= 10) {
            list.removeAt(0)
        }
        // Appending keeps the list in oldest-to-newest order, which is why index 0 is the one
        // dropped.
        list.add(SimplePoi(poi.title, poi.snippet, poi.latLonPoint.latitude, poi.latLonPoint.longitude, poi.poiId))
        saveSearchAddresses(list)
    }


    fun loadSearchAddresses(): ArrayList<SimplePoi> {
        val json = PreferenceStore.load(KEY)
        if (json.isNullOrEmpty()) return arrayListOf()
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SimplePoi objects rather than maps.
        val type = object : TypeToken<List<SimplePoi>>() {}.type
        return Gson().fromJson(json, type)
    }

    data class SimplePoi(
        val title: String,
        val snippet: String,
        val latitude: Double,
        val longitude: Double,
        val poiId: String
    )
}
