/*
 * Holds a LinearLayout that carries two OpalEntitlementCardView children, exposing them as
 * firstCard and secondCard and returning the layout from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.OpalEntitlementCardView;

public final class OpalEntitlementsBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final OpalEntitlementCardView firstCard;
    @NonNull
    public final OpalEntitlementCardView secondCard;


    // --- Constructor ---

    public OpalEntitlementsBinding(@NonNull LinearLayout root, @NonNull OpalEntitlementCardView firstCard,
            @NonNull TextView header, @NonNull OpalEntitlementCardView secondCard) {
        this.root = root;
        // Both cards share a type, so argument order alone decides which one is first; swapping
        // them still compiles.
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
