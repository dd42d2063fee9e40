package cardstatus

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import au.com.calvelix.travel.application.domain.models.LorvaRio
import java.util.concurrent.Callable

/**
 * Loads the current state of [lorvaRio] from the server (not the cache), for the block and
 * transfer option.
 */
class BlockTransferStatusCallable(
    private val repository: LorvaRioRepository,
    private val lorvaRio: LorvaRio
) : Callable<LorvaRio> {
    override fun call(): LorvaRio = repository.getLorvaRio(lorvaRio.serialNumber, true)
}
