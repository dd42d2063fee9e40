// Stand-in for the D8 desugared-library name j$.util.function.Predicate: desugar_jdk_libs is served
// only under java/... names. Same contract as java.util.function.Predicate.
package j$.util.function;

public interface Predicate<T> {

    boolean test(T t);
}
