package au.com.calvelix.travel.application.presentation.notification.about

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.application.R
import app.binding.RecyclerViewBinding
import app.notification.list.NotificationAdapter

/**
 * [NotificationsHelpListView] is a custom [LinearLayout] that shows each line of a text as a row
 * of a list.
 *
 * @constructor Standard Android Linear Layout contructor call through to super.
 */
class NotificationsHelpListView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * [binding] is an instance of the [RecyclerViewBinding] that is created when we inflate the
     * layout for the [NotificationsHelpListView] component.
     */
    val binding: RecyclerViewBinding

    /// Lifecycle

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).run {
            // Inflating with this view as root attaches the layout, so bind(this) can find
            // recyclerView.
            inflate(R.layout.recycler_view, this@NotificationsHelpListView)
        }
        binding = RecyclerViewBinding.bind(this)

        // UI Map
        orientation = VERTICAL
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Default rows come from a string resource. A later setContent call replaces them.
        setContent(context.getString(R.string.notifications_help_list))
    }

    /// State

    // Shows each line of the value as a separate row.
    fun setContent(value: String) {
        // The value is split only on "\n", so "a\nb\n" gives three rows: "a", "b" and "". An empty
        // value gives one empty row.
        val lines = value.split("\n")
        // Each call installs a new adapter, replacing all previous rows.
        binding.recyclerView.adapter = NotificationAdapter(lines)
    }
}
