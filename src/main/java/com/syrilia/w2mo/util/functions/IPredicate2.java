/*
 * Boolean test on a pair of values, invoked through matches.
 */
package com.syrilia.w2mo.util.functions;

public interface IPredicate2<T1, T2> {

    boolean matches(T1 argument1, T2 argument2);

}
