/*
 * Serves two roles that read navController differently. As a bottom-navigation listener it must
 * hold a NavController, passed with saveState to NavigationUI. As an Rx predicate built by
 * FragmentTaskDispatcher it must hold that dispatcher, and saveState carries the activity-running
 * flag. Each role casts the field, so the wrong object throws ClassCastException.
 */
package app.navigation;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationBarView;

import io.reactivex.rxjava3.functions.Predicate;

public final class NavigationItemListener implements Predicate, NavigationBarView.OnItemSelectedListener {
    public final Object navController;
    public final boolean saveState;

    public NavigationItemListener(Object navController, boolean saveState) {
        this.navController = navController;
        this.saveState = saveState;
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return NavigationUI.onNavDestinationSelected(menuItem, (NavController) this.navController, this.saveState);
    }

    @Override // io.reactivex.rxjava3.functions.Predicate
    public final boolean test(Object obj) {
        Fragment fragment = ((FragmentTaskDispatcher) this.navController).fragment;
        // An item passes only while the fragment is added and not detached, and only if the flag
        // was true when the stream was built.
        return fragment.isAdded() && this.saveState && !fragment.isDetached();
    }
}
