/*
 * Enumerates two product variants, each holding three Android string resource ids (a terms link,
 * terms text and a policy link), which callers read back through the getters.
 */
package accountclosure;

import androidx.annotation.StringRes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum OpalProductType {
    OPAL(R.string.opal_terms_link, R.string.opal_terms_text, R.string.opal_policy_link),
    OPAL_CONNECT(R.string.opal_connect_terms_link, R.string.opal_connect_terms_text, R.string.opal_connect_policy_link);

    @NotNull
    private static final EnumEntries<OpalProductType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int termsLink;
    private final int termsText;
    private final int policyLink;

    OpalProductType(@StringRes int termsLink, @StringRes int termsText, @StringRes int policyLink) {
        this.termsLink = termsLink;
        this.termsText = termsText;
        this.policyLink = policyLink;
    }

    @NotNull
    public static EnumEntries<OpalProductType> getEntries() {
        return ENTRIES;
    }

    public final int getPolicyLink() {
        return this.policyLink;
    }

    public final int getTermsLink() {
        return this.termsLink;
    }

    public final int getTermsText() {
        return this.termsText;
    }

}
