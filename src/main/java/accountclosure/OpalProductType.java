package accountclosure;

import androidx.annotation.StringRes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant carries its own terms and policy string resources.
 */
public enum OpalProductType {
    OPAL(2131951802, 2131951801, 2131951798),
    OPAL_CONNECT(2131954519, 2131954518, 2131954517);

    @NotNull
    private static final EnumEntries<OpalProductType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int termsLink;
    private final int termsText;
    private final int policyLink;

    /**
     * Arguments are three string resource ids in the order termsLink, termsText, policyLink; all
     * are int, so a swap still compiles.
     */
    OpalProductType(@StringRes int i, @StringRes int i2, @StringRes int i3) {
        this.termsLink = i;
        this.termsText = i2;
        this.policyLink = i3;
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
