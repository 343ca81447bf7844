/*
 * Maps domain classes to the name the search index uses for them, so a class can be turned into an
 * index name. Lookup walks the constants in declaration order and compares classes with equals, so
 * a subclass of a listed type does not match.
 */
package com.syrilia.w2mo.mobile.library.api;

import com.syrilia.w2mo.core.shared.entities.crm.ContactCRMDto;
import com.syrilia.w2mo.mobile.library.entities.domain.AccountCRM;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.HandlingUnit;
import com.syrilia.w2mo.mobile.library.entities.domain.IDomainObject;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.Order;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;
import com.syrilia.w2mo.mobile.library.entities.domain.Vehicle;

import java.io.Serializable;

@SuppressWarnings("unused")
public enum ObjectSearchMapping {
	BINS(Bin.class, "bins"),
	PRODUCTS(Product.class, "products"),
	RACKS(Rack.class, "racks"),
	VEHICLE(Vehicle.class, "vehicles"),
	HANDLING_UNITS(HandlingUnit.class, "handlingUnits"),
	INTERNAL_ORDER(InternalOrder.class, "internalOrders"),
	ACCOUNTS(AccountCRM.class, "accountsCRM"),
	CONTACTS(ContactCRMDto.class, "contactsCRM"),
	ORDERS(Order.class, "orders");

	private final Class<? extends Serializable> type;
	private final String objectType;

	ObjectSearchMapping(Class<? extends Serializable> type, String objectType) {
		this.type = type;
		this.objectType = objectType;
	}

	final String getObjectType() {
		return objectType;
	}

	/**
	 * Throws IllegalArgumentException when no constant holds exactly this class, for example an
	 * IDomainObject type that is missing from the list.
	 */
	static ObjectSearchMapping resolveSearchMapping(Class<? extends IDomainObject> type) {
		for (ObjectSearchMapping m : ObjectSearchMapping.values()) {
			if (m.type.equals(type)) return m;
		}

		throw new IllegalArgumentException("unknown mapping " + type);
	}

	/**
	 * Returns the same value as getObjectType but is public; for example, PRODUCTS yields
	 * "products".
	 */
	public final String getIndexName() {
		return getObjectType();
	}
}
