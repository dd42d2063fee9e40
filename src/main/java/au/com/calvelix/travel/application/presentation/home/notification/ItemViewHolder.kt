/*
 * Holds one notification row's divider, title and description views. ButterKnife.bind in init
 * fills the lateinit fields by id from itemView, so they can be used as soon as the holder is
 * constructed.
 */
package au.com.calvelix.travel.application.presentation.home.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import au.com.calvelix.travel.R

import butterknife.BindView
import butterknife.ButterKnife

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.divider_2)
    lateinit var divider: View

    @BindView(R.id.txt_title_sub_header)
    lateinit var title: TextView

    @BindView(R.id.txt_description_notification)
    lateinit var description: TextView

    init {
        ButterKnife.bind(this, itemView)
    }
}
