package app.inject.lanveno

import app.viewmodel2.ViewModelFactory

/**
 * The on-demand graph as the home screen sees it: the factory of the on-demand view models.
 */
interface LanveNoProvider {
    val viewModelFactory: ViewModelFactory
}
