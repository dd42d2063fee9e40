/*
 * Parcelable service entry; the presenter turns a null title into empty text.
 */
package au.com.calvelix.travel.application.presentation.newtrip.serviceinformation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceInformationItem(val title: String?, val content: String) : Parcelable
