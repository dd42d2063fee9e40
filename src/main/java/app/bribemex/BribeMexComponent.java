package app.bribemex;

import androidx.annotation.NonNull;

import app.di8.FragmentHolder;
import app.signin.callbacks.Origin;

/**
 * Builds the presenter of a {@link BribeMexFragment}; the fragment sets its sheet closer, the
 * origin of the flow and itself on the {@link Builder}, then injects.
 */
public interface BribeMexComponent {
    void inject(@NonNull BribeMexFragment bribeMexFragment);

    interface Builder {
        @NonNull
        Builder viewSurface(@NonNull BribeMexPresenter.SheetCloser sheetCloser);

        @NonNull
        Builder origin(@NonNull Origin origin);

        @NonNull
        Builder fragmentHolder(@NonNull FragmentHolder fragmentHolder);

        @NonNull
        BribeMexComponent build();
    }
}
