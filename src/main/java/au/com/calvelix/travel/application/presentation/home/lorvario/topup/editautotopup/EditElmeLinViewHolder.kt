/*
 * Holds a reference to the edit screen's view contract.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup

class EditElmeLinViewHolder(val view: EditElmeLinPresenter.EditElmeLinView)
