/*
 * Converts one source value of type E into a result of type T.
 */
package ir.talriza.androidsdk.c.mapper;

public interface Mapper<T, E> {
    T convert(E type);
}
