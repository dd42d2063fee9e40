/*
 * Adapter whose a() wraps the owner's flow in field b in an L6.h and returns the result of passing
 * that and the continuation to Wc.h.k.
 */
package app.compose.image;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageLoaderAdapter implements V6.h {
    @NotNull
    public final L6.f owner;

    public ImageLoaderAdapter(@NotNull L6.f owner) {
        this.owner = owner;
    }


    @Override
    @Nullable
    public Object a(@NotNull K6.l_2 continuation) {
        Wc.v0_2 stateFlow = owner.b;
        return Wc.h.k(new L6.h(stateFlow), continuation);
    }
}
