package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsListItemView;

/**
 * Binding for a LinearLayout with two buttons and exactly nine OptionsListItemView rows. Adding a
 * row needs both a new field and a new constructor argument.
 */
public final class OptionsListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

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
     * All nine option arguments share one type, so their order alone maps each row to firstOption
     * through ninthOption.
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
}
