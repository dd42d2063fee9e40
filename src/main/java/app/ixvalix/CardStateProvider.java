/*
 * Dagger factory that returns the CarouselView the given ViewSurfaceHolder currently holds.
 */
package app.ixvalix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardStateProvider implements Factory<IxvaLixPresenter.CarouselView> {

	public final ViewSurfaceHolder source;

	public CardStateProvider(final ViewSurfaceHolder source){

		this.source = source;
	}

	@Override
	public final IxvaLixPresenter.CarouselView get(){
		final IxvaLixPresenter.CarouselView captureCurrentViewIfNull = this.source.getViewSurface();
		// Dagger's check throws NullPointerException when the holder returns null, so this factory
		// never hands out a null view.
		Preconditions.checkNotNullFromProvides(captureCurrentViewIfNull);
		return captureCurrentViewIfNull;
	}
}
