/*
 * Shows disruption notifications in a RecyclerView as an active section followed by an upcoming
 * section. Each section is led by a header row that exists only when its list is non-empty. When
 * there are active items, position 0 is the active header, 1..A are the active rows, A+1 is the
 * upcoming header and the rest are upcoming rows. When there are none, position 0 is the upcoming
 * header. Header rows report view type 0 and item rows report 1, and that type decides which
 * holder class gets inflated.
 */
package app.di3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification

class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var notifications: List<DisruptionNotification> = emptyList()
    /**
     * Both lists must be assigned before the adapter is used, because every count, type and bind
     * call reads them.
     */
    lateinit var disruptionUpcomingNotifications: ArrayList<DisruptionNotification>
    lateinit var disruptionActiveNotifications: ArrayList<DisruptionNotification>

    /**
     * Only valid for upcoming rows. It subtracts the rows above: one header when there are no
     * active items, or else two headers plus the active rows. Example: with 2 active items,
     * position 4 gives 4 - (2 + 2) = index 0.
     */
    fun getNotification(position: Int): DisruptionNotification {
        return when {
            disruptionActiveNotifications.isEmpty() -> {
                disruptionUpcomingNotifications[position - 1]
            } else -> {
                disruptionUpcomingNotifications[position - (2 + disruptionActiveNotifications.size)]
            }
        }
    }

    fun isActiveHeader(position: Int): Boolean {
        return position == 0 && disruptionActiveNotifications.isNotEmpty()
    }

    fun isUpcomingHeader(position: Int): Boolean {
        return position == 0 && disruptionActiveNotifications.isEmpty() ||
            disruptionActiveNotifications.isNotEmpty() && position == disruptionActiveNotifications.size + 1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Item rows (type 1) get NotificationViewHolder on the second item layout. Headers get
        // NotificationViewHolder2, which the header branches of the bind cast to.
        return if (viewType == 1) {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.activity_notification_recycler_item_2, viewGroup, false)
            NotificationViewHolder(
                view
            )
        } else {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.activity_notification_recycler_item, viewGroup, false)
            NotificationViewHolder2(
                view
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isActiveHeader(position) || isUpcomingHeader(position)) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            isActiveHeader(position) -> {
                val headerViewHolder = (holder as NotificationViewHolder2)
                headerViewHolder.titleView.setText(R.string.active_notifications_header_title)
                headerViewHolder.contentView.visibility = View.GONE
            }
            isUpcomingHeader(position) -> {
                val headerViewHolder = (holder as NotificationViewHolder2)
                headerViewHolder.titleView.setText(R.string.upcoming_notifications_header_title)
                headerViewHolder.contentView.visibility = View.VISIBLE
            }
            // Active rows occupy positions 1..size, so position - 1 indexes the active list.
            // Divider visibility is set on every bind because recycled holders keep their last
            // value, and the last active row hides it.
            position <= disruptionActiveNotifications.size && !isActiveHeader(position) -> {
                val viewHolder = (holder as NotificationViewHolder)
                val notification = disruptionActiveNotifications[position - 1]
                viewHolder.titleView.text = notification.title
                viewHolder.bodyView.text = notification.description
                viewHolder.dividerView.visibility = View.VISIBLE
                if (position == disruptionActiveNotifications.size) {
                    viewHolder.dividerView.visibility = View.GONE
                }
            }
            // Every position after the upcoming header is an upcoming row, and the final row
            // (itemCount - 1) hides its divider.
            position >= disruptionActiveNotifications.size + 1 && !isUpcomingHeader(position) -> {
                val viewHolder = (holder as NotificationViewHolder)
                viewHolder.titleView.text = getNotification(position).title
                viewHolder.bodyView.text = getNotification(position).description
                viewHolder.dividerView.visibility = View.VISIBLE
                if (position == itemCount - 1) {
                    viewHolder.dividerView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each non-empty list adds one header row. For example, 2 active and 3 upcoming items give 5
     * rows plus 2 headers, 7 rows in all.
     */
    override fun getItemCount(): Int {
        var count = disruptionActiveNotifications.size + disruptionUpcomingNotifications.size
        if (disruptionUpcomingNotifications.isNotEmpty()) count++ // upcoming header
        if (disruptionActiveNotifications.isNotEmpty()) count++ // active notifications header
        return count
    }

    override fun getItemId(position: Int): Long {
        return 0
    }
}
