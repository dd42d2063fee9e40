package au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the edit auto top-up view held by the module, read on every get call.
 */
public final class EditElmeLinModuleProvider implements e {
    public final EditElmeLinViewHolder module;

    @Override
    public final Object get() {
        EditElmeLinPresenter.EditElmeLinView view = this.module.view;
        d_2.d(view);
        return view;
    }

    public EditElmeLinModuleProvider(EditElmeLinViewHolder module) {
        this.module = module;
    }
}
