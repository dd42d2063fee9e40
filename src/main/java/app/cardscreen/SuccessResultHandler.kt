/*
 * Acts on the block-card Result through the fragment's presenter. Only RESULT_SUCCESS refreshes
 * the card container, while any returned message is shown whatever the outcome.
 */
package app.cardscreen

import androidx.activity.result.ActivityResultCallback
import app.cpc.result.SearchResultType

class SuccessResultHandler(private val activity: LorvaRioDetailsFragment): ActivityResultCallback<BlockCardContract.Result>{

    override fun onActivityResult(result: BlockCardContract.Result) {
        activity.presenter.run {
            when (result.detailsResult) {
                SearchResultType.RESULT_SUCCESS -> viewSurface.refreshOpalContainer()
                else -> Unit
            }
            result.message?.let { promptsComponent.showMessage(it) }
        }
    }
}
