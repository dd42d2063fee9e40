/*
 * Holds one read-only EntryNavigator reference and adds no behaviour.
 */
package au.com.calvelix.travel.application.presentation.newtrip.entrypoint

class EntryViewWrapper(val viewSurface: EntryPointViewModel.EntryNavigator)
