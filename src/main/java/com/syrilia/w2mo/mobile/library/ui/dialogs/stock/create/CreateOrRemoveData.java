package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.create;

import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;
import com.syrilia.w2mo.shared.bins.BinProductTypeCompatibility;

import javax.annotation.Nullable;

/**
 * State shared by the steps of the create-or-remove assignment flow: the product, the rack and bin
 * chosen for it, and the server's check of the bin against the product.
 */
public class CreateOrRemoveData {
	/**
	 * Every field is null until the flow's steps set it, so every getter may return null.
	 */
	@Nullable
	private Product product;
	@Nullable
	private Rack rack;
	@Nullable
	private Bin bin;
	/**
	 * This is set from the server's check. Setting the bin or the product leaves it as it is.
	 */
	@Nullable
	private BinProductTypeCompatibility compatibility;

	@Nullable
	public Product getProduct() {
		return product;
	}

	public void setProduct(@Nullable Product product) {
		this.product = product;
	}

	@Nullable
	public Rack getRack() {
		return rack;
	}

	public void setRack(@Nullable Rack rack) {
		this.rack = rack;
	}

	@Nullable
	public Bin getBin() {
		return bin;
	}

	public void setBin(@Nullable Bin bin) {
		this.bin = bin;
	}

	@Nullable
	public BinProductTypeCompatibility getCompatibility() {
		return compatibility;
	}

	public void setCompatibility(@Nullable BinProductTypeCompatibility compatibility) {
		this.compatibility = compatibility;
	}
}
