package au.com.calvelix.travel.application.presentation.home.lorvario.block;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the card block view from the holder, reading it on every get call.
 */
public final class BlockCardProviderFactory implements e {

    public final BlockViewSurfaceHolder holder;

    public BlockCardProviderFactory(BlockViewSurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        CardBlockPresenter.CardBlockView view = this.holder.viewSurface;
        d_2.d(view);
        return view;
    }
}
