package hd;

import org.jetbrains.annotations.NotNull;

/**
 * Only b, f and t take a descriptor; the primitive reads take no arguments.
 */
public interface e {
    byte D();

    @NotNull
    c_2 b(@NotNull gd.f descriptor);

    <T> T d(@NotNull ed.a_2<? extends T> strategy);

    @NotNull
    e f(@NotNull gd.f descriptor);

    int h();

    long m();

    short q();

    float r();

    double s();

    int t(@NotNull gd.f descriptor);

    boolean u();

    char v();

    @NotNull
    String y();

    boolean z();

    final class a_2 {}
}
