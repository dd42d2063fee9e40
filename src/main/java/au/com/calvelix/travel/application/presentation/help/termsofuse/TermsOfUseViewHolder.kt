/*
 * Wraps a FlowProvider, which TermsOfUseActivity passes as itself to TermsOfUseViewFactory.
 */
package au.com.calvelix.travel.application.presentation.help.termsofuse

import au.com.calvelix.travel.application.presentation.help.termsofuse.TermsOfUsePresenter.FlowProvider

class TermsOfUseViewHolder(val viewSurface: FlowProvider)
