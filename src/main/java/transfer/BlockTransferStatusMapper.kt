package transfer

import au.com.calvelix.travel.application.domain.models.LorvaRio
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Maps the freshly loaded state of [lorvaRio] to whether it can still be blocked (it is not
 * disabled yet). The option's label follows this flag.
 */
class BlockTransferStatusMapper(
    private val lorvaRio: LorvaRio
) : Function<LorvaRio, SingleSource<Boolean>> {
    override fun apply(current: LorvaRio): SingleSource<Boolean> =
        Single.just(current.serialNumber == lorvaRio.serialNumber && current.isEnabled)
}
