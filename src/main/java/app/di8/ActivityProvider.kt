/*
 * Gets the held fragment's host activity as a BaseActivity for injection.
 */
package app.di8

import toolbar.BaseActivity
import dagger.internal.Preconditions

class ActivityProvider {
    companion object {
        fun provideActivity(fragmentHolder: FragmentHolder): BaseActivity {
            // The cast throws when the fragment has no activity or its host is not a BaseActivity.
            val activity = fragmentHolder.mFragment.activity as BaseActivity
            Preconditions.checkNotNullFromProvides(activity)
            return activity
        }
    }
}
