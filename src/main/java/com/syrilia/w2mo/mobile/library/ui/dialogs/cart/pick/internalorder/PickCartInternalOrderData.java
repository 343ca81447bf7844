package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.internalorder;

import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlineSummary;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.PickCartData;
import com.syrilia.w2mo.shared.orderlines.InternalOrderlineQuantity;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the steps of picking with a pick cart whose vehicle holds an internal order: the
 * vehicle, the packed orders on the cart and their scan flags (from PickCartData), the orderline
 * being picked, the lines of the referenced orders, and what was put into each of them so far.
 */
public class PickCartInternalOrderData extends PickCartData {
	private InternalOrderlineSummary orderlineSummary;
	/**
	 * The setter keeps the list it is given, not a copy. Changes made through either reference
	 * show in both.
	 */
	private List<InternalOrderlineSummary> orderlineSummaries = new ArrayList<>();
	/**
	 * Callers add to the returned list directly. resetNumberOfItems clears it in place.
	 */
	private final List<InternalOrderlineQuantity> internalOrderlineQuantities = new ArrayList<>();
	/**
	 * This counts from the last reset. addNumberOfItems takes any int, so a negative value lowers
	 * the total.
	 */
	private int totalNumberOfItems;
	/**
	 * This is null until the server's first change time is set.
	 */
	private DateTime changed;

	/**
	 * @return the orderline being picked, or null when none is started
	 */
	public InternalOrderlineSummary getOrderlineSummary() {
		return orderlineSummary;
	}

	public void setOrderlineSummary(InternalOrderlineSummary orderlineSummary) {
		this.orderlineSummary = orderlineSummary;
	}

	/**
	 * @return the lines of the referenced orders that the picked line is put into
	 */
	public List<InternalOrderlineSummary> getOrderlineSummaries() {
		return orderlineSummaries;
	}

	public void setOrderlineSummaries(List<InternalOrderlineSummary> orderlineSummaries) {
		this.orderlineSummaries = orderlineSummaries;
	}

	/**
	 * @return the quantities put into the referenced orders' lines for the picked line
	 */
	public List<InternalOrderlineQuantity> getInternalOrderlineQuantities() {
		return internalOrderlineQuantities;
	}

	/**
	 * @return the items put into the cart for the picked line so far
	 */
	public int getTotalNumberOfItems() {
		return totalNumberOfItems;
	}

	public void addNumberOfItems(int numberOfItems) {
		totalNumberOfItems += numberOfItems;
	}

	/**
	 * Forgets the items and quantities counted for the picked line.
	 */
	public void resetNumberOfItems() {
		// The count and the quantities are cleared together, so they start the next line in step.
		// The referenced orders' lines are left as they are.
		totalNumberOfItems = 0;
		internalOrderlineQuantities.clear();
	}

	/**
	 * @return the internal order's change time that the server gave last
	 */
	public DateTime getChanged() {
		return changed;
	}

	public void setChanged(DateTime changed) {
		this.changed = changed;
	}
}
