package app.di8

import fragments.BaseFragment

class FragmentProvider(private val fragmentHolder: FragmentHolder) : Lb.e<BaseFragment> {
    override fun get(): BaseFragment {
        // Throws ClassCastException unless the held fragment is a BaseFragment.
        val fragment = fragmentHolder.mFragment as BaseFragment
        Lb.d_2.d(fragment)
        return fragment
    }
}
