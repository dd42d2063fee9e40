/*
 * Maps inflated layout views to the binding objects the data-binding library asks for.
 * getDataBinder first turns a layout resource id into a local index from 1 to 7 through
 * layoutIdsByViewId. It then checks that the root view's tag is the expected "layout/<name>_0"
 * string and builds the matching binding. getLayoutId runs the reverse lookup, from a tag string
 * to a layout id, through LayoutIds. BrNames turns bindable-property indexes into names.
 * collectDependencies supplies the base-adapters mapper as this mapper's one dependency.
 */
package au.com.calvelix.travel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CpcExistingCardsBinding;
import app.binding.CreditCardBinding;
import app.binding.CreditCardFormBinding;
import app.binding.DirtyFlagBinding;
import app.binding.IdMappedDataBinding;
import app.binding.TopUpBindingImpl;
import app.binding.TopUpSelectorBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Despite the name, the keys are layout resource ids and the values are the local indexes used
     * by the switch in getDataBinder. SparseIntArray.get returns 0 for a key it does not hold, so
     * 0 is never used as an index and reads as "unknown".
     */
    public static final SparseIntArray layoutIdsByViewId = new SparseIntArray(7);

    static {
        layoutIdsByViewId.put(R.layout.activity_cpc_existing_cards, 1);
        layoutIdsByViewId.put(R.layout.fragment_billing_details, 2);
        layoutIdsByViewId.put(R.layout.layout_confirm_top_up, 3);
        layoutIdsByViewId.put(R.layout.layout_enable_top_up, 4);
        layoutIdsByViewId.put(R.layout.layout_top_up, 5);
        layoutIdsByViewId.put(R.layout.layout_tripplanner_item, 6);
        layoutIdsByViewId.put(R.layout.view_card_blocked, 7);
    }

    /**
     * convertBrIdToString reads this table. It has 31 entries, for indexes 0 to 30, and any other
     * index gives null from SparseArray.get.
     */
    public static final class BrNames {
        public static final SparseArray<String> brNames = new SparseArray<>(31);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "addButtonVisible");
            brNames.put(2, "elmeLinExplanation");
            brNames.put(3, "balanceAfter");
            brNames.put(4, "balanceAfterVisible");
            brNames.put(5, "billingDetailsButtonText");
            brNames.put(6, "blockedCardVisible");
            brNames.put(7, "cardNumber");
            brNames.put(8, "cvv");
            brNames.put(9, "disclaimerVisible");
            brNames.put(10, "enableElmeLinVisible");
            brNames.put(11, "enableButtonDescription");
            brNames.put(12, "expiry");
            brNames.put(13, "explanation");
            brNames.put(14, "fareType");
            brNames.put(15, "highBalanceCardVisible");
            brNames.put(16, "linkCardButtonDescription");
            brNames.put(17, "linkLorvaRioVisible");
            brNames.put(18, "maskedCreditCard");
            brNames.put(19, "maskedCreditCardDescription");
            brNames.put(20, "name");
            brNames.put(21, "lorvaRioName");
            brNames.put(22, "payButtonDescription");
            brNames.put(23, "payButtonText");
            brNames.put(24, "saveOptionVisible");
            brNames.put(25, "screenConfig");
            brNames.put(26, "selectorCardVisible");
            brNames.put(27, "topUpAmount");
            brNames.put(28, "topUpAmounts");
            brNames.put(29, "topUpBalance");
            brNames.put(30, "viewModel");
        }
    }

    /**
     * The keys are the tag strings found on layout roots, each ending in "_0", and the values are
     * layout resource ids. getLayoutId uses this map to reverse the tag check made in
     * getDataBinder.
     */
    public static final class LayoutIds {
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(7);

        static {
            layoutIdsByTag.put("layout/activity_cpc_existing_cards_0", Integer.valueOf(R.layout.activity_cpc_existing_cards));
            layoutIdsByTag.put("layout/fragment_billing_details_0", Integer.valueOf(R.layout.fragment_billing_details));
            layoutIdsByTag.put("layout/layout_confirm_top_up_0", Integer.valueOf(R.layout.layout_confirm_top_up));
            layoutIdsByTag.put("layout/layout_enable_top_up_0", Integer.valueOf(R.layout.layout_enable_top_up));
            layoutIdsByTag.put("layout/layout_top_up_0", Integer.valueOf(R.layout.layout_top_up));
            layoutIdsByTag.put("layout/layout_tripplanner_item_0", Integer.valueOf(R.layout.layout_tripplanner_item));
            layoutIdsByTag.put("layout/view_card_blocked_0", Integer.valueOf(R.layout.view_card_blocked));
        }
    }

    /**
     * Returns null for a layout id this mapper does not hold. Throws RuntimeException when the
     * root view has no tag, and IllegalArgumentException when the tag does not match the layout.
     * Example: a view from layout_top_up maps to index 5, and with the tag
     * "layout/layout_top_up_0" it gets a TopUpBindingImpl.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdsByViewId.get(layoutId);
        // Unknown layout ids come back as 0 from the SparseIntArray, so they leave here before the
        // view's tag is read.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is read once, before the switch, so every known layout fails in the same way
        // when its root has no tag.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 1:
                if ("layout/activity_cpc_existing_cards_0".equals(tag)) {
                    return new CpcExistingCardsBinding(view, dataBindingComponent);
                }
                throw new IllegalArgumentException("The tag for activity_cpc_existing_cards is invalid. Received: " + tag);
            case 2:
                if ("layout/fragment_billing_details_0".equals(tag)) {
                    return new CreditCardFormBinding(view, dataBindingComponent);
                }
                throw new IllegalArgumentException("The tag for fragment_billing_details is invalid. Received: " + tag);
            case 3:
                if ("layout/layout_confirm_top_up_0".equals(tag)) {
                    return new CreditCardBinding(view, dataBindingComponent);
                }
                throw new IllegalArgumentException("The tag for layout_confirm_top_up is invalid. Received: " + tag);
            case 4:
                if ("layout/layout_enable_top_up_0".equals(tag)) {
                    return new TopUpSelectorBinding(view, dataBindingComponent);
                }
                throw new IllegalArgumentException("The tag for layout_enable_top_up is invalid. Received: " + tag);
            case 5:
                if ("layout/layout_top_up_0".equals(tag)) {
                    return new TopUpBindingImpl(view, dataBindingComponent);
                }
                throw new IllegalArgumentException("The tag for layout_top_up is invalid. Received: " + tag);
            case 6: {
                if ("layout/layout_tripplanner_item_0".equals(tag)) {
                    // Asks for 16 slots, and the reads below use indexes 0 to 15. The slot count
                    // and the casts must change together, or an index runs past the array.
                    Object[] bindings = IdMappedDataBinding.mapBindings(dataBindingComponent, view, 16, null, IdMappedDataBinding.sViewsWithIds);
                    // The casts check the types of the bound views
                    ImageView image7 = (ImageView) bindings[7];
                    ImageView image6 = (ImageView) bindings[6];
                    ImageView image12 = (ImageView) bindings[12];
                    ImageView image13 = (ImageView) bindings[13];
                    LinearLayout layout1 = (LinearLayout) bindings[1];
                    LinearLayout layout5 = (LinearLayout) bindings[5];
                    LinearLayout layout10 = (LinearLayout) bindings[10];
                    TextView text8 = (TextView) bindings[8];
                    TextView text3 = (TextView) bindings[3];
                    TextView text2 = (TextView) bindings[2];
                    TextView text9 = (TextView) bindings[9];
                    TextView text11 = (TextView) bindings[11];
                    TextView text15 = (TextView) bindings[15];
                    TextView text14 = (TextView) bindings[14];
                    TextView text4 = (TextView) bindings[4];
                    // The binding is created only after the casts, so a view of the wrong type
                    // throws ClassCastException before any binding object exists.
                    IdMappedDataBinding binding = new IdMappedDataBinding(dataBindingComponent, view, 0);
                    // -1L sets every bit of the 64-bit dirty mask before invalidateAll is called.
                    binding.mDirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for layout_tripplanner_item is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/view_card_blocked_0".equals(tag)) {
                    // Follows the same steps as case 6 but with a two-slot array: slot 0 is the
                    // root layout and slot 1 is the text view.
                    Object[] bindings = DirtyFlagBinding.mapBindings(dataBindingComponent, view, 2, null, DirtyFlagBinding.viewIdMap);
                    // The cast checks the type of the bound view
                    TextView text1 = (TextView) bindings[1];
                    DirtyFlagBinding binding = new DirtyFlagBinding(dataBindingComponent, view, 0);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_card_blocked is invalid. Received: " + tag);
            }
            // Reached only for an index outside 1 to 7, and the static map holds no such value.
            default:
                return null;
        }
    }

    /**
     * Multi-root variant, which never builds a binding. It returns null for a null or empty array,
     * for an unknown layout, or when the first view has a tag. It throws only when a known
     * layout's first view has no tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int layoutId) {
        if (viewArr == null || viewArr.length == 0 || layoutIdsByViewId.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Returns the layout id for a tag string, or 0 for null or an unknown tag. For example,
     * "layout/view_card_blocked_0" gives R.layout.view_card_blocked.
     */
    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // num is assigned inside the condition, so a null tag returns 0 without touching the map.
        if (str == null || (num = LayoutIds.layoutIdsByTag.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    /**
     * Returns the property name for a bindable index, or null when the index has no entry. For
     * example, 27 gives "topUpAmount" and 31 gives null.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        return BrNames.brNames.get(localId);
    }

    /**
     * Builds a one-element list holding a new base-adapters mapper instance on every call.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
