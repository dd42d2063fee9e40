/*
 * A LinearLayout that pairs a spinner with a hint text and a second text that shows errors and
 * carries the content description. The constructor inflates a layout, looks up three required
 * child views and builds a SpinnerFormBinding2 from them, throwing if any view is missing. Every
 * later setter and getter works through that binding.
 */
package au.com.calvelix.travel.application.presentation.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;

import app.binding.SpinnerFormBinding2;

public class SpinnerInputLayoutView extends LinearLayout {

    public final SpinnerFormBinding2 binding;

    /** Set and cleared by SpinnerInputLayoutView_ViewBinding. */
    public TextView mHint;
    public Spinner mSpinner;
    public TextView mError;

    public SpinnerInputLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot false and then added, so the layout root is this view's
        // single child and can be cast to LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_spinner_input, this, false);
        addView(view);

        // id always holds the last id looked up, so the exception names the first missing view;
        // for example, it names find_view_by_id2 when the second view is absent.
        int id = R.id.find_view_by_id;
        View findViewById = ViewBindings.findChildViewById(view, id);
        if (findViewById != null) {
            id = R.id.find_view_by_id2;
            View findViewById2 = ViewBindings.findChildViewById(view, id);
            if (findViewById2 != null) {
                id = R.id.find_view_by_id3;
                View findViewById3 = ViewBindings.findChildViewById(view, id);
                if (findViewById3 != null) {
                    binding = new SpinnerFormBinding2(
                            (LinearLayout) view,
                            (TextView) findViewById,
                            (TextView) findViewById2,
                            (AppCompatSpinner) findViewById3
                    );
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setupSpinner(final Context context, String title, String description) {
        // Returns early in the layout editor preview, leaving the texts and the offset unset.
        if (isInEditMode()) {
            return;
        }

        binding.subtitleText.setText(title);
        binding.titleText.setContentDescription(description);
        // getDimension gives pixels as a float, and the cast truncates them, so 12.75 becomes 12.
        binding.spinner.setDropDownVerticalOffset(
                (int) context.getResources().getDimension(R.dimen.spinner_input_drop_down_vertical_offset)
        );
    }

    public final void setPrompt(CharSequence prompt) {
        // An empty or null prompt hides titleText but keeps its space, and uses the hint text as
        // the spinner prompt; any other prompt shows titleText and clears the spinner prompt.
        binding.titleText.setVisibility(TextUtils.isEmpty(prompt) ? INVISIBLE : VISIBLE);
        binding.spinner.setPrompt(TextUtils.isEmpty(prompt) ? binding.subtitleText.getText() : "");
    }

    public final void setHintVisible(Boolean visible) {
        // A null Boolean throws on unboxing, and INVISIBLE keeps the hint's space in the layout.
        binding.subtitleText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows message in the error text below the spinner; an empty message hides it. */
    public final void setErrorMessage(CharSequence message) {
        binding.titleText.setText(message);
        // GONE, unlike the INVISIBLE used in setPrompt, also frees the error text's space.
        binding.titleText.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    /**
     * Returns the binding's text view, not the mHint field.
     */
    public TextView getHint() {
        return binding.subtitleText;
    }

    public Spinner getSpinner() {
        return binding.spinner;
    }
}
