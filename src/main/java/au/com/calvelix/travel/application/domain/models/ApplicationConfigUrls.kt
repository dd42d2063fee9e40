/*
 * Carries one nullable URL setting and, as a data class, compares and prints it by value.
 */
package au.com.calvelix.travel.application.domain.models

data class ApplicationConfigUrls(
    val opalServiceGetCardUrl: String?,
)
