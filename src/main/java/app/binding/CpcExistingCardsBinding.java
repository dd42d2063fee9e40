/*
 * Data-binding class that shows or hides parts of an existing-cards screen according to the screen
 * mode held in a config object. The constructor lets mapBindings gather the layout's views into a
 * 23-slot array, hands most of them to the superclass and marks everything dirty. setConfig stores
 * the config, sets a dirty bit and asks for a rebind. executeBindings later takes and clears the
 * bits under the lock, derives visibilities and a background colour from the mode, and applies
 * them. Each method here reads and writes mDirtyFlags inside synchronized(this).
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import au.com.calvelix.travel.application.presentation.common.views.RadioGroupWithErrorView;
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CPCExistingCardsScreenMode;
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsScreenConfig;

public final class CpcExistingCardsBinding extends ExistingCardsBinding {

    /**
     * Maps each view ID to its slot in the bindings array, using slots 7 to 22. Slots 0 to 6 are
     * left to views carrying binding tags, with the root in slot 0.
     */
    @Nullable
    public static final SparseIntArray sViewsWithPpis = new SparseIntArray();
    static {
        sViewsWithPpis.put(R.id.cpc_existing_cards_view_7, 7);
        sViewsWithPpis.put(R.id.cpc_existing_cards_view_3, 8);
        sViewsWithPpis.put(R.id.cpc_existing_cards_view_10, 9);
        sViewsWithPpis.put(R.id.cpc_existing_cards_view_9, 10);
        sViewsWithPpis.put(R.id.cpc_existing_cards_view_8, 11);
        sViewsWithPpis.put(R.id.cpc_existing_cards_view_5, 12);
        sViewsWithPpis.put(R.id.cpc_existing_cards_view_6, 13);
        sViewsWithPpis.put(R.id.cpc_existing_cards_migrated_card_radio_group, 14);
        sViewsWithPpis.put(R.id.cpc_existing_cards_vw_horizontal_divider1, 15);
        sViewsWithPpis.put(R.id.cpc_existing_cards_view_2, 16);
        sViewsWithPpis.put(R.id.cpc_existing_cards_view_1, 17);
        sViewsWithPpis.put(R.id.cpc_existing_cards_vw_horizontal_divider2, 18);
        sViewsWithPpis.put(R.id.cpc_existing_cards_vw_migrated_cards_title, 19);
        sViewsWithPpis.put(R.id.cpc_existing_cards_view_4, 20);
        sViewsWithPpis.put(R.id.cpc_existing_cards_vw_horizontal_divider3, 21);
        sViewsWithPpis.put(R.id.cpc_existing_cards_btn_add_another_card, 22);
    }
    @NonNull
    public final ConstraintLayout containerLayout;

    public CpcExistingCardsBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 23 is the array size and must exceed the highest slot used, which is 22 for the
        // add-another-card button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithPpis));
    }
    private CpcExistingCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the view from a fixed slot, so these indices must stay in step with the
        // ID map and the layout's tags. A wrong index gives a ClassCastException or puts the wrong
        // view in a superclass field.
        super(bindingComponent, root, (View) bindings[15]
            , (View) bindings[18]
            , (ConstraintLayout) bindings[6]
            , (Button) bindings[22]
            , (TextView) bindings[19]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (View) bindings[21]
            , (RadioGroupWithErrorView) bindings[14]
            , (Button) bindings[3]
            );
        // The binding tags on the mapped views, the slot-0 root and containerLayout are cleared
        // once each view is held.
        this.llMigrationCardsContainer.setTag(null);
        this.vwMigratedCardsSubtitle.setTag(null);
        this.vwMigratedCards.setTag(null);
        this.imageCardImage.setTag(null);
        this.btnContinue.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[4];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // This must come after every field is set, so the rebind it requests finds all views in
        // place. It also replaces the all-ones starting value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and 0x1 a changed config. executeBindings acts
                // when either bit is set, so a full pass runs even with no config.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the ID this binding uses for config, the same ID setConfig passes to
        // notifyPropertyChanged. Any other ID returns false. A non-config object under ID 25 fails
        // the cast.
        if (25 == variableId) {
            setConfig((CpcExistingCardsScreenConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfig(@Nullable CpcExistingCardsScreenConfig Config) {
        this.donotuseConfig = Config;
        synchronized(this) {
            // The bit is ORed in and keeps a pending 0x2. A config set before the first rebind
            // therefore leaves the flags at 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a reported field change never triggers a rebind
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing happen in one locked step. A setConfig that lands after this sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CpcExistingCardsScreenConfig config = this.donotuseConfig;
        // config.screenMode
        CPCExistingCardsScreenMode configScreenMode = null;
        // config.screenMode == CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD
        boolean configScreenModeUNABLE_TO_LINK_CARDConfigScreenMode = false;
        // config.screenMode == CPCExistingCardsScreenMode.SELECT_CARD
        boolean configScreenModeSELECT_CARDConfigScreenMode = false;
        int contentLayoutColor = 0;
        int rootLayoutAndroidVisibility = 0;
        Drawable contentLayoutBackground = null;
        int containerLayoutAndroidVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null config, configScreenMode stays null and both comparisons give false.
                // The select-card views and containerLayout become GONE, and the default
                // background colour is used.
                if (config != null) {
                    // read config.screenMode
                    configScreenMode = config.getScreenMode();
                }


                // read config.screenMode == CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD
                configScreenModeUNABLE_TO_LINK_CARDConfigScreenMode = (configScreenMode) == (CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD);
                // read config.screenMode == CPCExistingCardsScreenMode.SELECT_CARD
                configScreenModeSELECT_CARDConfigScreenMode = (configScreenMode) == (CPCExistingCardsScreenMode.SELECT_CARD);
            if((dirtyFlags & 0x3L) != 0) {
                if(configScreenModeUNABLE_TO_LINK_CARDConfigScreenMode) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(configScreenModeSELECT_CARDConfigScreenMode) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // background color depends on whether a card is being selected
                contentLayoutColor = ((configScreenModeSELECT_CARDConfigScreenMode) ? (getColorFromResource(vwMigratedCards, R.color.cpc_existing_cards_select_background)) : (getColorFromResource(vwMigratedCards, R.color.cpc_existing_cards_default_background)));
            if((dirtyFlags & 0x3L) != 0) {
                if(configScreenModeSELECT_CARDConfigScreenMode) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read config.screenMode == CPCExistingCardsScreenMode.SELECT_CARD ? View.VISIBLE : View.GONE
                rootLayoutAndroidVisibility = ((configScreenModeSELECT_CARDConfigScreenMode) ? (View.VISIBLE) : (View.GONE));

                if((dirtyFlags & 0x3L) != 0) {

                    contentLayoutBackground = Converters.convertColorToDrawable(contentLayoutColor);
                }
                // read config.screenMode == CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD ? View.VISIBLE : View.GONE
                containerLayoutAndroidVisibility = ((configScreenModeUNABLE_TO_LINK_CARDConfigScreenMode) ? (View.VISIBLE) : (View.GONE));
        }
        // With SELECT_CARD, the four views taking rootLayoutAndroidVisibility become VISIBLE, the
        // select colour is applied and containerLayout is GONE. With UNABLE_TO_LINK_CARD, those
        // visibilities are reversed and the default colour is used.
        if ((dirtyFlags & 0x3L) != 0) {

            this.llMigrationCardsContainer.setVisibility(rootLayoutAndroidVisibility);
            this.vwMigratedCardsSubtitle.setVisibility(rootLayoutAndroidVisibility);
            ViewBindingAdapter.setBackground(this.vwMigratedCards, contentLayoutBackground);
            this.imageCardImage.setVisibility(rootLayoutAndroidVisibility);
            this.btnContinue.setVisibility(rootLayoutAndroidVisibility);
            this.containerLayout.setVisibility(containerLayoutAndroidVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
