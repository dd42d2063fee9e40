/*
 * Builds the banner set from the remote config defaults only, not from fetched values. Top banners
 * are kept when their status is true. Bottom banners are kept when their properties' status is
 * true, so a null status or null properties drops a banner.
 */
package app.remoteconfig5

import app.remoteconfig2.RemoteBanners
import repository.RemoteConfig
import java.util.concurrent.Callable

class RemoteConfigFlagLoader(val remoteConfigRepository: RemoteConfig) : Callable<RemoteBanners> {
    override fun call(): RemoteBanners {
        val defaultBanners = remoteConfigRepository.getDefaults().topRemoteBanners
        val defaultSecondaryBanners = remoteConfigRepository.getDefaults().bottomRemoteBanners
        val validDefaultBanners =
            defaultBanners.filter { it.status == true }
        val validSecondaryBanners =
            defaultSecondaryBanners.filter { it.properties?.status == true }

        val remoteBanner = RemoteBanners(
            validDefaultBanners,
            validSecondaryBanners
        )
        return remoteBanner
    }
}
