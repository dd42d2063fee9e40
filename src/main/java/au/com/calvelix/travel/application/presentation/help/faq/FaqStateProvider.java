package au.com.calvelix.travel.application.presentation.help.faq;

import Lb.d_2;
import Lb.e;

public final class FaqStateProvider implements e {
    public final FaqViewSurfaceHolder component;

    public FaqStateProvider(FaqViewSurfaceHolder instance) {
      this.component = instance;
    }

    @Override
    public final Object get() {
      FaqPresenter.FaqViewSurface instance = component.viewSurface;
      d_2.d(instance);
      return instance;
    }
}
