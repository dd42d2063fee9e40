package app.mapping;

public final class SymptomMapperFactory implements Lb.e {
    public static final class InstanceHolder {
        public static final SymptomMapperFactory instance = new SymptomMapperFactory();
    }
    @Override
    public final SymptomMapper get() {
        // Returns a new SymptomMapper each call; the factory itself is shared.
        return new SymptomMapper();
    }
}
