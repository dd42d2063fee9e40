package topics

import android.view.View
import au.com.calvelix.travel.application.presentation.help.feedback.topic.TopicListAdapter

/**
 * Row click of the feedback topic list: passes the row's current position to the adapter's
 * listener.
 */
class TopicClickListener(
    private val adapter: TopicListAdapter,
    private val holder: TopicListAdapter.TopicViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.onTopicSelected(holder.adapterPosition)
    }
}
