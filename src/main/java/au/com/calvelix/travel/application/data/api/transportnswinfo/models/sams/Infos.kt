/*
 * Wraps the current banner list, which may itself be null.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.sams

class Infos (
    val current: List<BannerInfo>?
)
