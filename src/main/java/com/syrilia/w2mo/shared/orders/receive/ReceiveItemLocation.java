/*
 * Immutable, serializable placement of a number of items of one product in a rack and bin.
 */
package com.syrilia.w2mo.shared.orders.receive;

import com.syrilia.w2mo.util.functions.IFunction;

import java.io.Serializable;

public class ReceiveItemLocation implements Serializable {
	/**
	 * Reads the private rackId directly and returns it boxed, for code that takes a generic
	 * function from a location to an Integer key.
	 */
	public static final IFunction<Integer, ReceiveItemLocation> RECEIVE_ITEM_LOCATION_TO_RACK_ID = new IFunction<Integer, ReceiveItemLocation>() {
		@Override
		public Integer apply(ReceiveItemLocation itemLocation) {
			return itemLocation.rackId;
		}
	};

	private final int rackId;
	private final int binId;
	private final long productId;
	private final int itemCount;

	public ReceiveItemLocation(int rackId, int binId, long productId, int itemCount) {
		this.rackId = rackId;
		this.binId = binId;
		this.productId = productId;
		this.itemCount = itemCount;
	}

	public int getRackId() {
		return rackId;
	}

	public int getBinId() {
		return binId;
	}

	public long getProductId() {
		return productId;
	}

	/**
	 * Returns the same rack id as getRackId; getTargetBinId and getNumberOfPieces likewise mirror
	 * getBinId and getItemCount.
	 */
	public int getTargetRackId() {
		return rackId;
	}

	public int getTargetBinId() {
		return binId;
	}

	public int getNumberOfPieces() {
		return itemCount;
	}

	public int getItemCount() {
		return itemCount;
	}

}
