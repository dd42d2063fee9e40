/*
 * A vertical LinearLayout that shows a title above a Spinner, both inflated from a layout into
 * this view. The title comes from the first styled attribute, and setItemsArray fills the spinner
 * from a string array resource.
 */
package au.com.calvelix.travel.application.presentation.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.ArrayRes;

import styleable.StyleableAttributes;

public class LabelledSpinner extends LinearLayout {
    public final Spinner spinner;

    public LabelledSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.LABELLED_SPINNER, 0, 0);

        // Index 0 is the first attribute of the LABELLED_SPINNER set; if that attribute is absent,
        // the result is null.
        String title = a.getString(0);

        a.recycle();

        // attachToRoot true adds the layout's children directly to this view, so child 0 must be
        // the title TextView and child 1 the Spinner, as the casts below assume.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_labelled_spinner, this, true);

        setOrientation(VERTICAL);
        setLayoutParams(
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                )
        );

        TextView titleText = (TextView) getChildAt(0);
        titleText.setText(title);

        spinner = (Spinner)getChildAt(1);
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setItemsArray(@ArrayRes int stringArrayResourceId) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), stringArrayResourceId, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
    }
}
