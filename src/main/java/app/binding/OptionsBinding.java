/*
 * Holds the views of a scrolling options panel in final public fields: dividers, text labels, two
 * ConstraintLayout sections, a radio group, an image and a button. It is built only through the
 * constructor. Its parameter names differ from the fields they fill, so arguments must be matched
 * by position.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class OptionsBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final View divider3;

    @NonNull
    public final TextView optionsLabel;

    @NonNull
    public final LinearLayout scrollViewContainer;

    @NonNull
    public final TextView txtLabel;

    @NonNull
    public final View divider2;

    @NonNull
    public final TextView paymentModalSubtitle;

    @NonNull
    public final ImageView paymentModalImage;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout clDynamic2;

    @NonNull
    public final TextView paySmallPrintLabel;

    @NonNull
    public final View divider6;

    @NonNull
    public final ConstraintLayout clDynamic1;

    @NonNull
    public final TextView paymentModalText3;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final View divider4;

    @NonNull
    public final TextView statusPeriod;

    @NonNull
    public final Button optionsRadioButton;

    public OptionsBinding(
            @NonNull final NestedScrollView rootView,
            @NonNull final View dividerOne,
            @NonNull final TextView confirmButton,
            @NonNull final LinearLayout reviewPaymentContainer,
            @NonNull final TextView reviewPaymentTxt,
            @NonNull final View dividerTwo,
            @NonNull final TextView paymentMethodText,
            @NonNull final ImageView rowImage,
            @NonNull final View dividerThree,
            @NonNull final ConstraintLayout selectPaymentCard,
            @NonNull final TextView cardNumberText,
            @NonNull final View dividerFour,
            @NonNull final ConstraintLayout expiredPaymentCard,
            @NonNull final TextView cardExpiryText,
            @NonNull final RadioGroup paymentsCardRG,
            @NonNull final View divider5,
            @NonNull final TextView paymentCardText,
            @NonNull final Button receiptNeeded

    ) {
        this.rootView = rootView;
        // Divider numbers do not carry over: dividerOne fills divider3, dividerTwo fills divider2,
        // dividerThree fills divider, dividerFour fills divider6 and divider5 fills divider4.
        this.divider3 = dividerOne;
        // confirmButton is typed as a TextView and fills optionsLabel.
        this.optionsLabel = confirmButton;
        this.scrollViewContainer = reviewPaymentContainer;
        // reviewPaymentTxt fills txtLabel, while reviewPaymentContainer above fills
        // scrollViewContainer, a LinearLayout distinct from the NestedScrollView root.
        this.txtLabel = reviewPaymentTxt;
        this.divider2 = dividerTwo;
        this.paymentModalSubtitle = paymentMethodText;
        this.paymentModalImage = rowImage;
        this.divider = dividerThree;
        // selectPaymentCard fills clDynamic2 and expiredPaymentCard fills clDynamic1, so the
        // numbers run opposite to the argument order.
        this.clDynamic2 = selectPaymentCard;
        this.paySmallPrintLabel = cardNumberText;
        this.divider6 = dividerFour;
        this.clDynamic1 = expiredPaymentCard;
        this.paymentModalText3 = cardExpiryText;
        this.radioGroup = paymentsCardRG;
        this.divider4 = divider5;
        this.statusPeriod = paymentCardText;
        // receiptNeeded, the only Button argument, becomes optionsRadioButton, which is typed as a
        // Button and not a RadioButton.
        this.optionsRadioButton = receiptNeeded;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
