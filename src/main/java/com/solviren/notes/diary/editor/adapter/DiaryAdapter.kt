package com.solviren.notes.diary.editor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxwd.translate.duoduo.R
import com.solviren.notes.diary.editor.bean.DiaryEntity

/** The chosen day's diary entries. */
class DiaryAdapter : BaseQuickAdapter<DiaryEntity, BaseViewHolder>(R.layout.item_diary) {

    override fun convert(holder: BaseViewHolder, item: DiaryEntity) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_info, listOfNotNull(item.weather?.name, item.feel?.name, item.pet?.name).joinToString(" · "))
        holder.setText(R.id.tv_content, item.content)
    }
}
