package hd;

import org.jetbrains.annotations.NotNull;

/**
 * Primitive writes take only the value; b and x both yield a d_2 for a descriptor, and e yields
 * another f.
 */
public interface f {
    void A(int value);

    void D(@NotNull String value);

    @NotNull
    d_2 b(@NotNull gd.f descriptor);

    @NotNull
    ld.c_2 c();

    @NotNull
    f e(@NotNull gd.f descriptor);

    void f(double value);

    void g(byte value);

    <T> void k(@NotNull ed.f<? super T> strategy, T value);

    void o(long value);

    void p(@NotNull gd.f descriptor, int index);

    void s();

    void t(short value);

    void u(boolean value);

    void v(float value);

    void w(char value);

    @NotNull
    d_2 x(@NotNull gd.f descriptor);
}
