package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the card edit screen. getRoot returns the ConstraintLayout, and every field
 * is set once in the constructor.
 */
public final class CardEditBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final RadioButton cardRadio;
    @NonNull
    public final LinearLayout cardOptions;
    @NonNull
    public final RadioButton otherRadio;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final LinearLayout footer;


    // --- Constructor ---

    public CardEditBinding(@NonNull ConstraintLayout root, @NonNull ImageButton backButton, @NonNull Button doneButton,
            @NonNull LinearLayout header, @NonNull RadioButton cardRadio, @NonNull LinearLayout cardOptions,
            @NonNull RadioButton otherRadio, @NonNull EditText nameInput, @NonNull LinearLayout footer) {
        // Arguments are stored as given; the NonNull annotations are the only constraint on them.
        this.root = root;
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.header = header;
        this.cardRadio = cardRadio;
        this.cardOptions = cardOptions;
        this.otherRadio = otherRadio;
        this.nameInput = nameInput;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
