/*
 * Holds the account-closure info screen's modifier, account type and three click handlers. When
 * Content is composed, it passes them unchanged to AccountClosureInfoScreenContent.
 */
package app.accountclosure.info

import accountclosure.OpalProductType

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposeWrapper(
    private val modifier: Modifier,
    private val accountType: OpalProductType,
    private val onTermsClick: TermsLinkHandler,
    private val onPolicyClick: PolicyLinkHandler,
    private val onContinueClick: ProviderSelectionHandler
) {
    @Composable
    fun Content() {
        AccountClosureInfoScreenContent(
            modifier, accountType,
            onTermsClick,
            onPolicyClick,
            onContinueClick
        )
    }
}
