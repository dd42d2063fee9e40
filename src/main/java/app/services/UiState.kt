/*
 * Screen state: an optional pending user event and an immutable service list, empty by default.
 */
package app.services

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class UiState(
    val userEvent: UserEvent? = null,
    val services: ImmutableList<ServiceDTO> = persistentListOf()
)
