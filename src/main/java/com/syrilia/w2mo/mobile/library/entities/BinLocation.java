package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.shared.orders.receive.ReceiveItemLocation;

/**
 * Only the first twelve fields are set by the constructor; volume, counts, component, stage,
 * capacity and the piece, case and pallet counts start at zero until a setter is called.
 */
@Deprecated
public class BinLocation implements IGeneralComparisonMethods {
	private int stationId;
	private String stationName;
	private int rackId;
	private String rackName;
	private int pickMode;
	private int binId;
	private String binName;
	private int binStatus;
	private double quantityTotal;
	private double quantitySinglePieces;
	private double quantityPackers;
	private double quantityPallets;
	private double volume;
	private int numberOfItems;
	private int componentId;
	private int stage;
	private double binVolume;
	private double maxWeight;
	private int pieces;
	private int fullCases;
	private int pallets;

	public BinLocation(
		final int stationId,
		final String stationName,
		final int rackId,
		final String rackName,
		final int pickMode,
		final int binId,
		final String binName,
		final int binStatus,
		final double quantityTotal,
		final double quantitySinglePieces,
		final double quantityPackers,
		final double quantityPallets) {

		this.stationId = stationId;
		this.stationName = stationName;
		this.rackId = rackId;
		this.rackName = rackName;
		this.pickMode = pickMode;
		this.binId = binId;
		this.binName = binName;
		this.binStatus = binStatus;
		this.quantityTotal = quantityTotal;
		this.quantitySinglePieces = quantitySinglePieces;
		this.quantityPackers = quantityPackers;
		this.quantityPallets = quantityPallets;
	}

	/**
	 * Hashes only station, rack and bin so that it stays consistent with equals; names and
	 * quantities do not affect identity.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines ids with the usual 31-multiplier scheme; int overflow simply wraps, which is
		// harmless for hashing.
		result = prime * result + stationId;
		result = prime * result + rackId;
		result = prime * result + binId;

		return result;
	}

	/**
	 * Two locations are equal when station, rack and bin ids match, even if names or quantities
	 * differ.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match is required, so a subclass instance is never equal to a plain
		// BinLocation.
		if (getClass() != obj.getClass()) {
			return false;
		}

		final BinLocation other = (BinLocation) obj;

		if (stationId != other.stationId || rackId != other.rackId || binId != other.binId) {
			return false;
		}

		return true;
	}

	/**
	 * @return the stationId
	 */
	public int getStationId() {
		return stationId;
	}

	/**
	 * @param stationId
	 *            the stationId to set
	 */
	public void setStationId(final int stationId) {
		this.stationId = stationId;
	}

	/**
	 * @return the stationName
	 */
	@Override
	public String getStationName() {
		return stationName;
	}

	/**
	 * @param stationName
	 *            the stationName to set
	 */
	public void setStationName(final String stationName) {
		this.stationName = stationName;
	}

	/**
	 * @return the rackId
	 */
	public int getRackId() {
		return rackId;
	}

	/**
	 * @param rackId
	 *            the rackId to set
	 */
	public void setRackId(final int rackId) {
		this.rackId = rackId;
	}

	/**
	 * @return the rackName
	 */
	@Override
	public String getRackName() {
		return rackName;
	}

	/**
	 * @param rackName
	 *            the rackName to set
	 */
	public void setRackName(final String rackName) {
		this.rackName = rackName;
	}

	/**
	 * @return the pickMode
	 */
	public int getPickMode() {
		return pickMode;
	}

	/**
	 * @param pickMode
	 *            the pickMode to set
	 */
	public void setPickMode(final int pickMode) {
		this.pickMode = pickMode;
	}

	/**
	 * @return the binId
	 */
	public int getBinId() {
		return binId;
	}

	/**
	 * @param binId
	 *            the binId to set
	 */
	public void setBinId(final int binId) {
		this.binId = binId;
	}

	/**
	 * @return the binName
	 */
	@Override
	public String getBinName() {
		return binName;
	}

	/**
	 * @param binName
	 *            the binName to set
	 */
	public void setBinName(final String binName) {
		this.binName = binName;
	}

	/**
	 * @return the binStatus
	 */
	public int getBinStatus() {
		return binStatus;
	}

	/**
	 * @param binStatus
	 *            the binStatus to set
	 */
	public void setBinStatus(final int binStatus) {
		this.binStatus = binStatus;
	}

	/**
	 * @return the quantityTotal
	 */
	public double getQuantityTotal() {
		return quantityTotal;
	}

	/**
	 * @param quantityTotal
	 *            the quantityTotal to set
	 */
	public void setQuantityTotal(final double quantityTotal) {
		this.quantityTotal = quantityTotal;
	}

	/**
	 * @return the quantitySinglePieces
	 */
	public double getQuantitySinglePieces() {
		return quantitySinglePieces;
	}

	/**
	 * @param quantitySinglePieces
	 *            the quantitySinglePieces to set
	 */
	public void setQuantitySinglePieces(final double quantitySinglePieces) {
		this.quantitySinglePieces = quantitySinglePieces;
	}

	/**
	 * @return the quantityPackers
	 */
	public double getQuantityPackers() {
		return quantityPackers;
	}

	/**
	 * @param quantityPackers
	 *            the quantityPackers to set
	 */
	public void setQuantityPackers(final double quantityPackers) {
		this.quantityPackers = quantityPackers;
	}

	/**
	 * @return the quantityPallets
	 */
	public double getQuantityPallets() {
		return quantityPallets;
	}

	/**
	 * @param quantityPallets
	 *            the quantityPallets to set
	 */
	public void setQuantityPallets(final double quantityPallets) {
		this.quantityPallets = quantityPallets;
	}

	/**
	 * @return the volume
	 */
	public double getVolume() {
		return volume;
	}

	/**
	 * @param volume
	 *            the volume to set
	 */
	public void setVolume(final double volume) {
		this.volume = volume;
	}

	/**
	 * @return the numberOfItems
	 */
	public int getNumberOfItems() {
		return numberOfItems;
	}

	/**
	 * @param numberOfItems
	 *            the numberOfItems to set
	 */
	public void setNumberOfItems(final int numberOfItems) {
		this.numberOfItems = numberOfItems;
	}

	/**
	 * @return the componentId
	 */
	public int getComponentId() {
		return componentId;
	}

	/**
	 * @param componentId
	 *            the componentId to set
	 */
	public void setComponentId(final int componentId) {
		this.componentId = componentId;
	}

	/**
	 * @return the stage
	 */
	@Override
	public int getStage() {
		return stage;
	}

	/**
	 * @param stage
	 *            the stage to set
	 */
	public void setStage(final int stage) {
		this.stage = stage;
	}

	/**
	 * @return the binVolume
	 */
	public double getBinVolume() {
		return binVolume;
	}

	/**
	 * @param binVolume
	 *            the binVolume to set
	 */
	public void setBinVolume(final double binVolume) {
		this.binVolume = binVolume;
	}

	/**
	 * @return the maxWeight
	 */
	public double getMaxWeight() {
		return maxWeight;
	}

	/**
	 * @param maxWeight
	 *            the maxWeight to set
	 */
	public void setMaxWeight(final double maxWeight) {
		this.maxWeight = maxWeight;
	}

	/**
	 * @return the pieces
	 */
	public int getPieces() {
		return pieces;
	}

	/**
	 * @param pieces
	 *            the pieces to set
	 */
	public void setPieces(final int pieces) {
		this.pieces = pieces;
	}

	/**
	 * @return the fullCases
	 */
	public int getFullCases() {
		return fullCases;
	}

	/**
	 * @param fullCases
	 *            the fullCases to set
	 */
	public void setFullCases(final int fullCases) {
		this.fullCases = fullCases;
	}

	/**
	 * @return the pallets
	 */
	public int getPallets() {
		return pallets;
	}

	/**
	 * @param pallets
	 *            the pallets to set
	 */
	public void setPallets(final int pallets) {
		this.pallets = pallets;
	}

	/**
	 * The numberOfItems parameter is passed through as given; the field of the same name is not
	 * used here.
	 */
	public ReceiveItemLocation convertToLocation(final long productId, final int numberOfItems) {
		return new ReceiveItemLocation(rackId, binId, productId, numberOfItems);
	}

	/**
	 * Converts the stored pieces, cases and pallets into a single item count and overwrites
	 * numberOfItems. For example, 3 pieces, 2 cases of 12 items and 1 pallet of 5 cases give 3 +
	 * 24 + 60 = 87.
	 */
	public void initNumberOfItems(final int fullCasesItems, final int packersPallet) {
		// The int arithmetic can overflow silently for very large counts.
		numberOfItems = pieces + fullCases * fullCasesItems + pallets * packersPallet * fullCasesItems;
	}

	/**
	 * Returns the bin name alone, so the result is null when no name was set.
	 */
	@Override
	public String toString() {
		return binName;
	}
}
