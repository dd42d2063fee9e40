/*
 * Ties a CoordinatorLayout root to a BottomNavigationBarView, a SwipeDisabledViewPager and a
 * nested ConstraintRootBinding page, all set once in the constructor; getRoot returns the
 * coordinator.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.bottomnavigation.BottomNavigationBarView;
import au.com.calvelix.travel.application.presentation.common.views.SwipeDisabledViewPager;

public final class MainPagerBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final BottomNavigationBarView bottomNavigation;

    /**
     * Held as a binding object rather than a view, so the included layout's views are reached
     * through that object's fields.
     */
    @NonNull
    public final ConstraintRootBinding page;

    @NonNull
    public final SwipeDisabledViewPager viewPager;

    public MainPagerBinding(@NonNull final CoordinatorLayout root,
            @NonNull final BottomNavigationBarView bottomNavigation,
            @NonNull final ConstraintRootBinding page,
            @NonNull final SwipeDisabledViewPager viewPager) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.page = page;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
