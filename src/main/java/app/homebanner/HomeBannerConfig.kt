/*
 * Home banner settings, every field nullable: status flag, category, title and description with
 * colour strings, background and chevron colours, URL and analytics key.
 */
package app.homebanner

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class HomeBannerConfig(
    val status: Boolean?,
    val category: String?,
    val title: String?,
    val titleColor: String?,
    val description: String?,
    val descriptionColor: String?,
    val backgroundColor: String?,
    val chevronColor: String?,
    val url: String?,
    val analyticsParameterKey: String?
)
