/*
 * Dagger factory supplying the edit view exposed by an EditElmeLinViewHolder. Each get asks the
 * holder again and fails with NullPointerException if it returns null.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class EditElmeLinModuleProvider implements Factory {
    public final EditElmeLinViewHolder module;

    @Override
    public final Object get() {
        EditElmeLinPresenter.EditElmeLinView view = this.module.getView();
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }

    public EditElmeLinModuleProvider(EditElmeLinViewHolder module) {
        this.module = module;
    }
}
