/*
 * A LinearLayout row that inflates options_list_item and binds its four child views by hand. It
 * then applies the optional XML attributes for title, action text, trailing icon and text colour.
 * At runtime, the companion's bind sets the action text, colour, icon, subtitle and click state.
 * showLoading and hideLoading toggle the progress bar, and setTitle replaces the title.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.options

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import app.binding.OptionsListItemBinding
import app.functional.getColorCompat
import app.functional.setAccessibilityLabel

class OptionsListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    val binding: OptionsListItemBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with attachToRoot false and then added. The row therefore holds
        // the inflated LinearLayout as its only child, and the binding's root is that child, not
        // this view.
        val view = inflater.inflate(R.layout.options_list_item, this, false)
        addView(view)

        // The exception names the missing id's resource, so a layout that lacks any of the four
        // ids fails while the row is being built.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        val action = ViewBindings.findChildViewById<TextView>(view, R.id.options_item_action)
            ?: throw missingView(R.id.options_item_action)
        val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.options_item_progress)
            ?: throw missingView(R.id.options_item_progress)
        val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.options_item_subtitle)
            ?: throw missingView(R.id.options_item_subtitle)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.options_item_title)
            ?: throw missingView(R.id.options_item_title)
        // This cast requires the root of options_list_item to be a LinearLayout.
        binding = OptionsListItemBinding(view as LinearLayout, action, progress, subtitle, title)

        // Apply any provided stylings
        context.obtainStyledAttributes(attrs, R.styleable.OpalOptionsListItemView, 0, 0)
            .apply {
                // An absent attribute gives null, which leaves the title empty. The TypedArray is
                // recycled once all four attributes are read, because apply hands the same array
                // on to recycle().
                binding.optionsItemTitle.text = getString(
                    R.styleable.OpalOptionsListItemView_title
                )
                binding.optionsItemAction.text = getString(
                    R.styleable.OpalOptionsListItemView_text
                )
                // The icon goes in the right slot. A missing attribute gives 0, which sets no
                // drawable.
                binding.optionsItemAction.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    getResourceId(
                        R.styleable.OpalOptionsListItemView_iconResourceId,
                        0
                    ),
                    0
                )
                // 0 counts as unset, so a fully transparent colour given in XML is ignored and the
                // layout's colour is kept.
                getColor(
                    R.styleable.OpalOptionsListItemView_textColor,
                    0
                )
                    .let { if (it != 0) binding.optionsItemAction.setTextColor(it) }
            }.recycle()
    }

    /** Shows the row's progress indicator while its action loads. */
    fun showLoading() {
        binding.optionsItemProgress.visibility = View.VISIBLE
    }

    fun hideLoading() {
        // GONE, not INVISIBLE, so the progress bar takes no space while hidden.
        binding.optionsItemProgress.visibility = View.GONE
    }

    fun setTitle(text: String) {
        binding.optionsItemTitle.text = text
    }

    /**
     * bind is an extension declared in the companion, so callers need the companion in scope to
     * call it on a row.
     */
    companion object {
        /**
         * Shows [text] with its colour and trailing icon; the view is clickable only while
         * [listener] is set.
         */
        fun OptionsListItemView.bind(
            text: String,
            subtitleVisibleText: String? = null,
            @ColorRes textColorRes: Int = R.color.black,
            @DrawableRes iconResourceRes: Int,
            listener: View.OnClickListener? = null,
        ) {
            with(binding.optionsItemAction) {
                this.text = text
                // textColorRes is a colour resource resolved here. It replaces any colour set
                // through XML, and black is used when no value is passed.
                setTextColor(context.getColorCompat(textColorRes))
            }
            // iconResourceRes has no default. Passing 0 clears the trailing icon.
            binding.optionsItemAction.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                iconResourceRes,
                0
            )
            // The subtitle is shown when set and hidden when null. It also becomes the
            // accessibility label, and null is passed through.
            binding.optionsItemSubtitle.text = subtitleVisibleText
            binding.optionsItemSubtitle.visibility =
                if (subtitleVisibleText != null) View.VISIBLE else View.GONE
            setAccessibilityLabel(
                label = subtitleVisibleText
            )

            setOnClickListener(listener)
            // setOnClickListener(null) does not reset clickability, so the flag is set explicitly.
            // A null listener leaves the row unclickable.
            isClickable = listener != null
        }
    }
}
