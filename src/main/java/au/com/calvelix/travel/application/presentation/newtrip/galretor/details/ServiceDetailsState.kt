package au.com.calvelix.travel.application.presentation.newtrip.galretor.details

/**
 * Starts as UNDEFINED, for which announceSheetState does nothing until a real sheet state is set.
 */
data class ServiceDetailsState(val bottomSheetState: BottomSheetValue = BottomSheetValue.UNDEFINED) {

    /**
     * Supported bottom sheet states
     */
    enum class BottomSheetValue {
        COLLAPSED,

        HALF_EXPANDED,

        EXPANDED,

        /**
         * The default state, before any bottom sheet state has been set.
         */
        UNDEFINED
    }
}
