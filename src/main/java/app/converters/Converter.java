/*
 * Generic one-way mapping from a value of type ModelClass to a value of type DataClass.
 */
package app.converters;

public abstract class Converter<DataClass, ModelClass> {
    public abstract DataClass convert(ModelClass modelClass);
}
