/*
 * Gives typed access to the balance block's three text views. inflate creates the layout from
 * opal_card_balance and hands it to bind. bind looks each view up in a fixed order and throws
 * naming the first one it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.R;

/**
 * Binding of a card's balance block: the blocked badge, the balance and the pending amount.
 */
public final class OpalCardBalanceBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView lorvaRioBalanceBadgeBlocked;
    @NonNull
    public final TextView lorvaRioBalance;
    @NonNull
    public final TextView lorvaRioBalancePending;

    public OpalCardBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView lorvaRioBalanceBadgeBlocked,
            @NonNull TextView lorvaRioBalance, @NonNull TextView lorvaRioBalancePending) {
        this.rootView = rootView;
        this.lorvaRioBalanceBadgeBlocked = lorvaRioBalanceBadgeBlocked;
        this.lorvaRioBalance = lorvaRioBalance;
        this.lorvaRioBalancePending = lorvaRioBalancePending;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OpalCardBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached first, so attaching is decided by attachToParent alone; passing true
        // needs a non-null parent, because addView is then called on it.
        View root = inflater.inflate(R.layout.opal_card_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OpalCardBalanceBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress, so if the pending text is missing, id is still
        // lorva_rio_balance_pending when the throw below builds its message.
        int id = R.id.lorva_rio_balance_badge_blocked;
        TextView badge = ViewBindings.findChildViewById(rootView, id);
        if (badge != null) {
            id = R.id.lorva_rio_balance;
            TextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance != null) {
                id = R.id.lorva_rio_balance_pending;
                TextView pending = ViewBindings.findChildViewById(rootView, id);
                if (pending != null) {
                    // The root must be a LinearLayout; any other type makes this cast throw
                    // ClassCastException instead of the missing-view error.
                    return new OpalCardBalanceBinding((LinearLayout) rootView, badge, balance, pending);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
