/*
 * Holds the top banners and bottom carousel banners as two lists.
 */
package app.remoteconfig2

class RemoteBanners(
    val topRemoteBanners: List<RemoteConfigBanner>,
    val bottomRemoteBanners: List<RemoteConfigCarouselBanner>
)
