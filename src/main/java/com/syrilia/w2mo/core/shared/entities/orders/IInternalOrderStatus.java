/*
 * Order status contract pairing an Integer index key with an int status.
 */
package com.syrilia.w2mo.core.shared.entities.orders;

import com.syrilia.w2mo.util.functions.IIndexable;

public interface IInternalOrderStatus extends IIndexable<Integer> {

	int getStatus();

}
