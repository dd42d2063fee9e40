package qb;

/**
 * Extends ib.b_2 parameterised with this package's b_2, not qc.AndroidSchedulers.
 */
public interface a_2<M, V> extends ib.b_2<b_2> {

    void a(String result);
}
