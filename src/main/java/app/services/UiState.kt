package app.services

import Nc.c_2
import Oc.j_2

/**
 * Both fields have defaults, so UiState() is a starting state with no user event.
 */
data class UiState(
    val userEvent: UserEvent? = null,
    val services: c_2<ServiceDTO> = j_2.b
)
