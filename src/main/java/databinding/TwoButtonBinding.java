/*
 * Binds layout_two_button: a sign-in button and a register button under a LinearLayout root.
 * inflate creates the layout detached, attaches it to parent when asked, and passes the root to
 * bind. bind looks up sign-in first and register second, and builds the binding only when both
 * exist. A missing one ends in a NullPointerException naming its resource id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.R;

/**
 * Binding of the two stacked buttons of the account sign-in splash: sign in, then register.
 */
public final class TwoButtonBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button opalAccountSignIn;

    @NonNull
    public final Button opalAccountRegister;

    public TwoButtonBinding(@NonNull LinearLayout rootView, @NonNull Button opalAccountSignIn,
            @NonNull Button opalAccountRegister) {
        this.rootView = rootView;
        this.opalAccountSignIn = opalAccountSignIn;
        this.opalAccountRegister = opalAccountRegister;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; whether the root joins it is decided by
        // attachToParent in the next step.
        View root = inflater.inflate(R.layout.layout_two_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoButtonBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. If sign-in is missing the message names sign-in,
        // even when register is missing too; if only register is missing, it names register.
        int id = R.id.opal_account_sign_in;
        Button signIn = ViewBindings.findChildViewById(rootView, id);
        if (signIn != null) {
            id = R.id.opal_account_register;
            Button register = ViewBindings.findChildViewById(rootView, id);
            if (register != null) {
                // The cast throws ClassCastException if the root is not a LinearLayout.
                return new TwoButtonBinding((LinearLayout) rootView, signIn, register);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
