/*
 * Callbacks that receive the reorder-cards activity and its recycler view, each marked non-null,
 * so an implementation can attach to both.
 */
package synovio;

import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.ReorderOpalCardsActivity;
import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.recyclerview.ReorderOpalCardsRecyclerView;

import org.jetbrains.annotations.NotNull;

public interface ReorderCardsListener {
    void bindActivity(@NotNull ReorderOpalCardsActivity activity);

    void bindRecyclerView(@NotNull ReorderOpalCardsRecyclerView recyclerView);
}
