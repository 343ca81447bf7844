/*
 * Handling unit states with Integer indices that getIndexKey exposes for IIndexable lookups.
 */
package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.util.functions.IIndexable;

public enum HandlingUnitStatus implements IIndexable<Integer> {
 CREATED(100), LABELED(200), STORED(300), OPENED(900);

 private final Integer index;

 private HandlingUnitStatus(final Integer index) {
	this.index = index;
 }

 @Override
 public final Integer getIndexKey() {
	return index;
 }

 /**
  * Compares indices, so CREATED.isBefore(LABELED) is true (100 < 200) and no status is before
  * itself; a null argument throws NullPointerException.
  */
 public final boolean isBefore(final HandlingUnitStatus someStatus) {
	return index < someStatus.index;
 }
}
