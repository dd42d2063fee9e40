/*
 * Binds the fragment_cpc_transaction_list layout, whose root is a ThemedSwipeRefreshLayout.
 * inflate creates the layout without attaching it, adds it to parent when asked, and passes the
 * root to bind. bind first builds a LinearTextButtonBinding from the header LinearLayout and four
 * views inside the tree. It then looks up the remaining children with findViewById and hands them,
 * with the header binding, to the constructor. The resulting object only stores references and
 * holds no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.ThemedSwipeRefreshLayout;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusView;

public final class CpcAccountStatusBinding implements ViewBinding {
    /**
     * The layout root itself; getRoot returns it, and every other view here is found beneath it,
     * including a second refresh layout.
     */
    @NonNull
    public final ThemedSwipeRefreshLayout outerRefreshLayout;

    @NonNull
    public final Group group;

    @NonNull
    public final CpcAccountStatusView statusView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearTextButtonBinding headerBinding;

    /**
     * A separate ThemedSwipeRefreshLayout, found inside the root by
     * cpc_transactions_inner_refresh.
     */
    @NonNull
    public final ThemedSwipeRefreshLayout innerRefreshLayout;

    @NonNull
    public final RecyclerView transactionsList;

    /**
     * Filled from the view with id cpc_transactions_rewards_container.
     */
    @NonNull
    public final FrameLayout emptyContainer;

    public CpcAccountStatusBinding(@NonNull ThemedSwipeRefreshLayout rootView, @NonNull Group group,
            @NonNull CpcAccountStatusView statusView, @NonNull ConstraintLayout contentLayout,
            @NonNull LinearTextButtonBinding headerBinding, @NonNull ThemedSwipeRefreshLayout innerRefreshLayout,
            @NonNull RecyclerView transactionsList, @NonNull FrameLayout emptyContainer) {
        this.outerRefreshLayout = rootView;
        this.group = group;
        this.statusView = statusView;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.innerRefreshLayout = innerRefreshLayout;
        this.transactionsList = transactionsList;
        this.emptyContainer = emptyContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return outerRefreshLayout;
    }

    @NonNull
    public static CpcAccountStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, not parent, and bind
        // receives the view it expects.
        View root = inflater.inflate(R.layout.fragment_cpc_transaction_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpcAccountStatusBinding bind(@NonNull View rootView) {
        // The header is its own binding: the retry button and the three empty-state texts.
        LinearLayout header = rootView.findViewById(R.id.cpc_transactions_empty_header);
        // Built before the outer binding because that constructor takes it complete.
        LinearTextButtonBinding headerBinding = new LinearTextButtonBinding(header,
                rootView.findViewById(R.id.cpc_transaction_history_empty_try_again),
                rootView.findViewById(R.id.txt_no_activities),
                rootView.findViewById(R.id.cpc_transactions_empty_second_text),
                rootView.findViewById(R.id.cpc_transactions_empty_third_text));
        // The cast needs the layout root to be a ThemedSwipeRefreshLayout; any other type throws
        // ClassCastException here.
        return new CpcAccountStatusBinding((ThemedSwipeRefreshLayout) rootView,
                rootView.findViewById(R.id.cpc_transaction_content_group),
                rootView.findViewById(R.id.cpc_transactions_status_view),
                rootView.findViewById(R.id.cpc_transactions_content),
                headerBinding,
                rootView.findViewById(R.id.cpc_transactions_inner_refresh),
                rootView.findViewById(R.id.cpc_transactions_list),
                rootView.findViewById(R.id.cpc_transactions_rewards_container));
    }
}
