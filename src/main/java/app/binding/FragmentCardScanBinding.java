/*
 * Holds the views of the card scan screen exactly as supplied, with no inflation or lookup of its
 * own. The single public constructor stores each argument unchanged, and getRoot returns the
 * RelativeLayout passed first. The @NonNull marks are annotations only, and nothing here checks
 * the arguments at run time.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the card scan screen (fragment_scan); ScanFragment looks them up and builds this.
 */
public final class FragmentCardScanBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView cardImage;
    @NonNull
    public final ImageView pulseImage;
    @NonNull
    public final RelativeLayout progressContainer;
    @NonNull
    public final RelativeLayout promptContainer;
    @NonNull
    public final LinearLayout cardContainer;
    @NonNull
    public final LinearLayout messageContainer;
    @NonNull
    public final TextView messageTitleText;
    @NonNull
    public final TextView messageDetailText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View overlay;

    /**
     * Parameters are positional and several share a type: three RelativeLayouts counting the root,
     * two ImageViews, two LinearLayouts and four TextViews. A swapped pair of one type still
     * compiles and binds each field to the other's view.
     */
    public FragmentCardScanBinding(@NonNull RelativeLayout root, @NonNull Button actionButton,
            @NonNull ImageView cardImage, @NonNull ImageView pulseImage,
            @NonNull RelativeLayout progressContainer, @NonNull RelativeLayout promptContainer,
            @NonNull LinearLayout cardContainer, @NonNull LinearLayout messageContainer,
            @NonNull TextView messageTitleText, @NonNull TextView messageDetailText,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View overlay) {
        this.root = root;
        this.actionButton = actionButton;
        this.cardImage = cardImage;
        this.pulseImage = pulseImage;
        this.progressContainer = progressContainer;
        this.promptContainer = promptContainer;
        this.cardContainer = cardContainer;
        this.messageContainer = messageContainer;
        this.messageTitleText = messageTitleText;
        this.messageDetailText = messageDetailText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same object as the public root field.
        return root;
    }
}
