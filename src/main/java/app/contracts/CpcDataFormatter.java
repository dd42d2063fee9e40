package app.contracts;

import au.com.calvelix.travel.application.domain.cpc.CpcData;

import org.jetbrains.annotations.NotNull;

public interface CpcDataFormatter {
    /**
     * Never returns null; signals failure by throwing CryptoException instead.
     */
    @NotNull
    String format(@NotNull CpcData cpcData) throws app.crypto.errors.CryptoException;
}
