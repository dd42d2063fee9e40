// Stand-in for the D8 desugared-library name j$.util.function.Consumer: desugar_jdk_libs is served
// only under java/... names. Same contract as java.util.function.Consumer.
package j$.util.function;

public interface Consumer<T> {

    void accept(T t);
}
