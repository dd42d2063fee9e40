/*
 * Binds the options_list merge layout: inflate adds its children straight into the given parent,
 * and bind then looks up two buttons and nine OptionsListItemView rows by id under that parent,
 * which itself becomes the root. The getters give named access to some positional fields, and the
 * order of findViewById calls in bind alone decides which id lands in which field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsListItemView;

public final class OptionsListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    /**
     * The fourth through ninth rows map to last updated, low balance, remove, status, top up and
     * card type, in that order.
     */
    @NonNull
    public final OptionsListItemView firstOption;

    @NonNull
    public final OptionsListItemView secondOption;

    @NonNull
    public final OptionsListItemView thirdOption;

    @NonNull
    public final OptionsListItemView fourthOption;

    @NonNull
    public final OptionsListItemView fifthOption;

    @NonNull
    public final OptionsListItemView sixthOption;

    @NonNull
    public final OptionsListItemView seventhOption;

    @NonNull
    public final OptionsListItemView eighthOption;

    @NonNull
    public final OptionsListItemView ninthOption;

    /**
     * Assigns each argument in order with no lookup; bind is what ties ids to fields.
     */
    public OptionsListBinding(@NonNull final LinearLayout root,
            @NonNull final Button primaryButton, @NonNull final Button secondaryButton,
            @NonNull final OptionsListItemView firstOption,
            @NonNull final OptionsListItemView secondOption,
            @NonNull final OptionsListItemView thirdOption,
            @NonNull final OptionsListItemView fourthOption,
            @NonNull final OptionsListItemView fifthOption,
            @NonNull final OptionsListItemView sixthOption,
            @NonNull final OptionsListItemView seventhOption,
            @NonNull final OptionsListItemView eighthOption,
            @NonNull final OptionsListItemView ninthOption) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
        this.sixthOption = sixthOption;
        this.seventhOption = seventhOption;
        this.eighthOption = eighthOption;
        this.ninthOption = ninthOption;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /** The activate-this-card button of the card options (shown for inactive cards). */
    @NonNull
    public Button getButtonActivateThisCard() {
        return primaryButton;
    }

    /** The hide-card button of the card options. */
    @NonNull
    public Button getButtonHideCard() {
        return secondaryButton;
    }

    /** The card number row (rows are in id order: auto top up, block transfer, card number, ...). */
    @NonNull
    public OptionsListItemView getLorvaRioOptionsCardNumber() {
        return thirdOption;
    }

    /** The card state row. */
    @NonNull
    public OptionsListItemView getLorvaRioOptionsStatus() {
        // seventhOption because status is the seventh row id passed in bind; reordering those
        // calls would change what this returns.
        return seventhOption;
    }

    /**
     * options_list is a merge layout, so it is always inflated into parent, which must be a
     * LinearLayout and becomes the root.
     */
    @NonNull
    public static OptionsListBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @NonNull android.view.ViewGroup parent, boolean attachToParent) {
        // The returned view is not used; after this call the merged children live inside parent,
        // so parent is what bind receives.
        inflater.inflate(au.com.calvelix.travel.R.layout.options_list, parent);
        return bind(parent);
    }

    @NonNull
    public static OptionsListBinding bind(@NonNull View rootView) {
        // findViewById returns null for an id absent from rootView, and that null is stored as
        // given; its generic return type is inferred from each parameter, so a view of the wrong
        // class throws ClassCastException, as does a rootView that is not a LinearLayout.
        return new OptionsListBinding((LinearLayout) rootView,
                rootView.findViewById(au.com.calvelix.travel.R.id.button_activate_this_card),
                rootView.findViewById(au.com.calvelix.travel.R.id.button_hide_card),
                rootView.findViewById(au.com.calvelix.travel.R.id.lorva_rio_options_auto_top_up),
                rootView.findViewById(au.com.calvelix.travel.R.id.lorva_rio_options_block_transfer),
                rootView.findViewById(au.com.calvelix.travel.R.id.lorva_rio_options_card_number),
                rootView.findViewById(au.com.calvelix.travel.R.id.lorva_rio_options_last_updated),
                rootView.findViewById(au.com.calvelix.travel.R.id.lorva_rio_options_low_balance),
                rootView.findViewById(au.com.calvelix.travel.R.id.lorva_rio_options_remove),
                rootView.findViewById(au.com.calvelix.travel.R.id.lorva_rio_options_status),
                rootView.findViewById(au.com.calvelix.travel.R.id.lorva_rio_options_top_up),
                rootView.findViewById(au.com.calvelix.travel.R.id.lorva_rio_options_card_type));
    }
}
