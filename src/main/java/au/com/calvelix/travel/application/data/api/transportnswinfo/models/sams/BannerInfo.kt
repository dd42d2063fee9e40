/*
 * One banner entry; every field is nullable, so absent JSON keys stay null.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.sams

class BannerInfo(
    val priority: String?,
    val url: String?,
    val subtitle: String?,
    val properties: Properties?
)
