/*
 * Shows a hint overlay built from a ViewModel that the host must assign before the view is
 * created. The overlay has a close button, an icon and a title, then one row per item pair. In
 * each row the first string takes the title colour. The binding exists only between onCreateView
 * and onDestroyView.
 */
package app.feedback.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.IconRowBinding
import app.binding.TextPairBinding

internal class FeedbackDetailHintOverlayFragment : Fragment() {
    /**
     * Each item pair holds two string resource ids, shown as the first and second text of one row.
     */
    data class ViewModel(
        @DrawableRes val image: Int,
        val scaleType: ImageView.ScaleType,
        @ColorRes val titleColor: Int,
        @StringRes val title: Int,
        val items: ArrayList<Pair<Int, Int>>
    )

    private var binding: IconRowBinding? = null
    /**
     * lateinit, so onViewCreated throws if the host has not set it first.
     */
    lateinit var viewModel: ViewModel

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = IconRowBinding.inflate(layoutInflater, parent, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        binding!!.closeButton.setOnClickListener(BackClickListener(this))
        // The close listener is set even without a context; with no context, nothing else is
        // filled in.
        val context = context ?: return

        val color: Int = ContextCompat.getColor(context, viewModel.titleColor)
        binding!!.titleText.announceForAccessibility(this.getString(viewModel.title))
        binding!!.titleText.text = context.getString(viewModel.title)
        binding!!.iconImage.setImageDrawable(ContextCompat.getDrawable(context, viewModel.image))
        binding!!.iconImage.scaleType = viewModel.scaleType

        // map is used only for its side effect: each pair inflates a row attached directly to
        // contentLayout, and the returned list is discarded.
        viewModel.items.map {
            val parent = binding!!.contentLayout
            // This local binding shadows the field and refers to the new row, not the overlay.
            val binding = TextPairBinding.inflate(layoutInflater, parent, true)
            binding.firstTextView.setTextColor(color)
            binding.firstTextView.text = this.getString(it.first)
            binding.secondTextView.text = this.getString(it.second)
            this.view
        }
    }

}
