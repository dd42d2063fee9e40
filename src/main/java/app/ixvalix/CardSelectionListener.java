/*
 * Callback that receives the selected card, which is declared non-null.
 */
package app.ixvalix;

import au.com.calvelix.travel.application.domain.models.Card;

import org.jetbrains.annotations.NotNull;

public interface CardSelectionListener {

	void onCardSelected(final @NotNull Card card);
}
