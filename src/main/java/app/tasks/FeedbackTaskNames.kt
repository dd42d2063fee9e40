package app.tasks

import au.com.calvelix.travel.application.domain.models.Feedback

// The names the feedback tasks use for the fields of the Feedback model.

/** The feedback's service mode ("On Demand", "Opal App", ...). */
internal val Feedback.serviceType: String?
    get() = mode

/** The taxonomy id sent with the case (Taxonomy_Symptom_Id__c). */
internal var Feedback.taxonomyId: String?
    get() = occurrenceTaxonomy
    set(value) {
        occurrenceTaxonomy = value
    }

/** The first level of the option tree: the chosen topic. */
internal val Feedback.levelOneName: String?
    get() = topic

internal val Feedback.levelTwoName: String?
    get() = taxonomyLevelTwoName

/** The option chosen under [levelTwoName]. */
internal val Feedback.selectedName: String?
    get() = taxonomyLevelThreeName

/** The on-demand operator chosen from the saved locations. */
internal val Feedback.onDemandOptionName: String?
    get() = taxonomyLevelThreeName
