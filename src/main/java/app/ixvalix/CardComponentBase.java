package app.ixvalix;

import app.contracts.AnalyticsComponent;
import app.ui.ResourceProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Only position, count, onComplete and size are set on construction. Expanded starts false, and
 * analyticsComponent and resourcesSurface start null until assigned.
 */
public abstract class CardComponentBase {

	public final        int      position;
	public final        int      count;
	public              boolean  expanded;
	public              AnalyticsComponent analyticsComponent;
	public              ResourceProvider   resourcesSurface;
	@NotNull
	public final        Function0<Unit> onComplete;
	public final        int      size;

	public CardComponentBase(final int position, final int count, final @NotNull Function0<Unit> onComplete, final int size){

		this.position = position;
		this.count = count;
		this.onComplete = onComplete;
		this.size = size;
	}
}
