/*
 * Holds the views of a scrolling form in final public fields: five text inputs, each a
 * TextInputEditText paired with its TextInputLayout, plus two buttons. The constructor is the only
 * way to create it. It takes the views in a set order and stores each in a field whose name often
 * differs from its parameter.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final Button fifthButton;

    @NonNull
    public final TextView thirdOrFourthTemplateText;

    @NonNull
    public final TextInputEditText firstEditText;

    @NonNull
    public final TextInputEditText secondEditText;

    @NonNull
    public final TextInputEditText thirdOrFourthTemplate;

    @NonNull
    public final TextInputEditText fourthEditText;

    @NonNull
    public final TextInputEditText fifthEditText;

    @NonNull
    public final LinearLayout linear;

    @NonNull
    public final TextInputLayout firstTextInput;

    @NonNull
    public final TextInputLayout secondTextInput;

    @NonNull
    public final TextInputLayout thirdOrFourthTemplateTextInput;

    @NonNull
    public final TextInputLayout fourthTextInput;

    @NonNull
    public final TextInputLayout fifthTextInput;

    @NonNull
    public final LinearLayout bottomLinear;

    /**
     * The last parameter, textView3, fills thirdOrFourthTemplateText, which is declared among the
     * buttons rather than at the end. Match arguments by their position in this list, not by field
     * order.
     */
    public FormBinding(
            @NonNull final NestedScrollView rootView,
            @NonNull final Button btnNegative,
            @NonNull final Button btnPositive,
            @NonNull final TextInputEditText edtPasswordOne,
            @NonNull final TextInputEditText edtPasswordTwo,
            @NonNull final TextInputEditText edtPasswordThree,
            @NonNull final TextInputEditText edtPasswordFour,
            @NonNull final TextInputEditText edtPasswordFive,
            @NonNull final LinearLayout scrollViewContainer,
            @NonNull final TextInputLayout txtInputLayoutPasswordOne,
            @NonNull final TextInputLayout txtInputLayoutPasswordTwo,
            @NonNull final TextInputLayout txtInputLayoutPasswordThree,
            @NonNull final TextInputLayout txtInputLayoutPasswordFour,
            @NonNull final TextInputLayout txtInputLayoutPasswordFive,
            @NonNull final LinearLayout bottomContainer,
            @NonNull final TextView textView3
    ) {
        this.rootView = rootView;
        // btnNegative and btnPositive become fourthButton and fifthButton; the ordinals do not
        // count buttons, since these two are the only Button fields.
        this.fourthButton = btnNegative;
        this.fifthButton = btnPositive;
        this.firstEditText = edtPasswordOne;
        this.secondEditText = edtPasswordTwo;
        // edtPasswordThree goes to thirdOrFourthTemplate, and its layout
        // txtInputLayoutPasswordThree goes to thirdOrFourthTemplateTextInput below, so each input
        // stays paired with its layout by number.
        this.thirdOrFourthTemplate = edtPasswordThree;
        this.fourthEditText = edtPasswordFour;
        this.fifthEditText = edtPasswordFive;
        // linear holds scrollViewContainer and bottomLinear holds bottomContainer; both are
        // LinearLayouts separate from the NestedScrollView root.
        this.linear = scrollViewContainer;
        this.firstTextInput = txtInputLayoutPasswordOne;
        this.secondTextInput = txtInputLayoutPasswordTwo;
        this.thirdOrFourthTemplateTextInput = txtInputLayoutPasswordThree;
        this.fourthTextInput = txtInputLayoutPasswordFour;
        this.fifthTextInput = txtInputLayoutPasswordFive;
        this.bottomLinear = bottomContainer;
        this.thirdOrFourthTemplateText = textView3;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
