/*
 * Gives typed access to the four views of a tooltip row. inflate creates the row from
 * recycled_item_cpc_tooltip without attaching it, adds it to parent when asked, and passes it to
 * bind. bind checks the divider, illustration, title and details in that order and throws on the
 * first one that is missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.R;

/**
 * Binding of one contactless-card tooltip row: divider, illustration, title and details.
 */
public final class RecycledItemCpcTooltipBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView cpcTooltipItemDivider;
    @NonNull
    public final ImageView cpcTooltipItemIllustration;
    @NonNull
    public final TextView cpcTooltipItemTitle;
    @NonNull
    public final TextView cpcTooltipItemDetails;

    /**
     * Public, so a caller can wrap views it found itself; unlike bind, this constructor checks
     * nothing.
     */
    public RecycledItemCpcTooltipBinding(@NonNull LinearLayout rootView, @NonNull ImageView cpcTooltipItemDivider,
            @NonNull ImageView cpcTooltipItemIllustration, @NonNull TextView cpcTooltipItemTitle,
            @NonNull TextView cpcTooltipItemDetails) {
        this.rootView = rootView;
        this.cpcTooltipItemDivider = cpcTooltipItemDivider;
        this.cpcTooltipItemIllustration = cpcTooltipItemIllustration;
        this.cpcTooltipItemTitle = cpcTooltipItemTitle;
        this.cpcTooltipItemDetails = cpcTooltipItemDetails;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecycledItemCpcTooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters during inflation while false defers attaching;
        // attachToParent true then needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.recycled_item_cpc_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecycledItemCpcTooltipBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed check it still holds the ID that
        // was not found; with no illustration, for example, the message names
        // cpc_tooltip_item_illustration.
        int id = R.id.cpc_tooltip_item_divider;
        ImageView divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = R.id.cpc_tooltip_item_illustration;
            ImageView illustration = ViewBindings.findChildViewById(rootView, id);
            if (illustration != null) {
                id = R.id.cpc_tooltip_item_title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = R.id.cpc_tooltip_item_details;
                    TextView details = ViewBindings.findChildViewById(rootView, id);
                    if (details != null) {
                        return new RecycledItemCpcTooltipBinding((LinearLayout) rootView, divider, illustration, title, details);
                    }
                }
            }
        }
        // getResourceName resolves the numeric ID to its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
