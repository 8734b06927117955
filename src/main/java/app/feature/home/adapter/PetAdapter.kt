/*
 * Shows PetSoundItem entries in item_pet_s rows, each with a title, a cover with rounded corners
 * and a checkbox icon. setPlayingPosition writes selectedPosition, and convert reads it to decide
 * which row shows the checked icon. showPets replaces the data, and setOnPetClickListener passes
 * the listener to the base adapter.
 */
package app.feature.home.adapter

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity

import com.lxwd.translate.duoduo.R
import com.petdata.bean.PetSoundItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellarex.ui.pet.RoundedImageView

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import app.common.utils.DisplayUtils

class PetAdapter(activity: FragmentActivity) :
    BaseQuickAdapter<PetSoundItem, BaseViewHolder>(R.layout.item_pet_s) {

    @JvmField
    var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: PetSoundItem) {
        holder.setText(R.id.tvTitle, item.name)
            .getView<RoundedImageView>(R.id.ivCover)
            .apply {
                transformation = RoundedCornersTransformation(
                    15,
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            }
            .loadImage(item.pic, DisplayUtils.dp2px(80f))
        val ivSelect = holder.getView<ImageView>(R.id.ivSelect)
        // Both branches set the icon, so a recycled holder never keeps the previous row's check
        // state.
        if (holder.adapterPosition == selectedPosition) {
            ivSelect.setImageResource(R.drawable.ic_checkbox_p)
        } else {
            ivSelect.setImageResource(R.drawable.ic_checkbox_s)
        }
    }

    /**
     * Only stores the value; rows already on screen keep their icon until convert runs for them
     * again.
     */
    fun setPlayingPosition(position: Int) {
        selectedPosition = position
    }

    fun showPets(list: MutableList<PetSoundItem>) = setNewData(list)

    fun setOnPetClickListener(listener: OnItemClickListener) = setOnItemClickListener(listener)
}
