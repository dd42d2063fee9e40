/*
 * Declares two void methods, c and g, which take no arguments.
 */
package qb;

public interface b_2 {

    void c();

    void g();
}
