/*
 * Holds a notification sub-header row's heading text and divider. ButterKnife fills them from
 * itemView in init, so both are ready once the holder is constructed.
 */
package au.com.calvelix.travel.application.presentation.home.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import au.com.calvelix.travel.R

import butterknife.BindView
import butterknife.ButterKnife

class SubHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.txt_sub_header_notification)
    lateinit var subHeader: TextView

    @BindView(R.id.divider_1)
    lateinit var divider: View

    init {
        ButterKnife.bind(this, itemView)
    }
}
