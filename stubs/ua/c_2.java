// Stand-in for DBFlow's minified converter getter of a companion property (package `ua`, DBFlow is
// not served here): asks the original property for its converter.
package ua;

public final class c_2 implements d_2.a_2 {
    private final d_2<?, ?> property;

    public c_2(d_2<?, ?> property) {
        this.property = property;
    }

    @Override
    public pa.h a(Class<?> modelClass) {
        return property.converter(modelClass);
    }
}
