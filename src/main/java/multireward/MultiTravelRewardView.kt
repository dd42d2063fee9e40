package multireward

import android.content.Context
import android.widget.ImageButton
import android.widget.LinearLayout

/**
 * The weekly travel rewards of a contactless card used on several devices: an info button above one
 * row per device ([Binding.buttonRow]).
 */
class MultiTravelRewardView(context: Context) : LinearLayout(context) {

    class Binding(val multiTravelRewardInfoButton: ImageButton, val buttonRow: LinearLayout)

    val binding: Binding

    init {
        orientation = VERTICAL
        val infoButton = ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_dialog_info)
        }
        val rows = LinearLayout(context).apply { orientation = VERTICAL }
        addView(infoButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rows, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding = Binding(infoButton, rows)
    }
}
