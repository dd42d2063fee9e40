package home

/**
 * The home screen's graph as HomeFragment sees it: inject sets the fragment's presenter and
 * view-model factory.
 */
interface HomeScreenComponent {
    fun inject(homeFragment: HomeFragment)
}
