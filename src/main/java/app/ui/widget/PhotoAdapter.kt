package app.ui.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/** Pages of the photo pager, one photo file each. */
class PhotoAdapter(private val context: Context) : RecyclerView.Adapter<PhotoAdapter.Holder>() {
    private var paths: List<String> = emptyList()

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setData(paths: List<String>?) {
        this.paths = paths ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = paths.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Glide.with(context).load(File(paths[position])).into(holder.image)
    }
}
