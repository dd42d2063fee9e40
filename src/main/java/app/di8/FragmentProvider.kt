/*
 * Supplies the held fragment as a BaseFragment on each get call.
 */
package app.di8

import app.base.BaseFragment
import dagger.internal.Factory
import dagger.internal.Preconditions

class FragmentProvider(private val fragmentHolder: FragmentHolder) : Factory<BaseFragment> {
    override fun get(): BaseFragment {
        // The cast throws if the held fragment is not a BaseFragment.
        val fragment = fragmentHolder.mFragment as BaseFragment
        Preconditions.checkNotNullFromProvides(fragment)
        return fragment
    }
}
