/*
 * Runnable that asks the card block presenter to block the card it was built with, once it is run.
 */
package blockcard

import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.block.CardBlockPresenter

class LorvaRioTransferTask  constructor(val viewModel: CardBlockPresenter, val lorvaRio: LorvaRio) : Runnable {

    public override fun run() {
        viewModel.blockCard(lorvaRio)
    }

}
