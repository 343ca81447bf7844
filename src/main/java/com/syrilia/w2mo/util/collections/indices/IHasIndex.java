package com.syrilia.w2mo.util.collections.indices;

/**
 * An object that knows its own index, such as its database id.
 */
public interface IHasIndex<K> {

    K getIndex();
}
