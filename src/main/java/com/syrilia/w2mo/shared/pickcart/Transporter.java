/*
 * Holds the settings of one transporter used by the pick-cart model: identity, movement speed,
 * volume and weight, level layout, limits on different orders, products and pieces, timing values
 * and physical size. Most setters return the instance for chaining. The setters for level
 * positions, case scan time, the three max limits and startStop return void, so a chain must end
 * before any of them. The nested enum records which kinds of transporter count as conveyors.
 */
package com.syrilia.w2mo.shared.pickcart;

import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

import javax.annotation.Nullable;

public class Transporter {
	private int id;
	private String name;
	private String description;
	private float speed; // MovementSpeed
	private float volume; //MovementVolume
	private float weight; //MovementWeight
	private int levels; //Number of levels
	private int levelPositions; //Positions per Level
	private float caseScanTime; //[s] Time for single case scan
	private int maxDifferentOrders; //maximum number of different orders
	private int maxDifferentProducts; // maximum number of different product
	private int maxNumberOfPieces; // maximum number pieces
	private float startStop;
	private TransporterType type;
	/**
	 * Nullable, unlike the other numeric fields, so null stands for an appearance that was never
	 * set.
	 */
	private Integer appearance;
	private float sizeX;  //movement size x [mm]
	private float sizeY;  //movement size y [mm]
	private float sizeZ;  //movement size z [mm]
	
	public int getId() {
		return id;
	}
	public Transporter setId(int id) {
		this.id = id;
		return this;
	}
	@Nullable
	public String getName() {
		return name;
	}
	public Transporter setName(@Nullable String name) {
		this.name = name;
		return this;
	}
	@Nullable
	public String getDescription() {
		return description;
	}
	public Transporter setDescription(@Nullable String description) {
		this.description = description;
		return this;
	}
	public float getSpeed() {
		return speed;
	}
	public Transporter setSpeed(float speed) {
		this.speed = speed;
		return this;
	}
	public float getVolume() {
		return volume;
	}
	public Transporter setVolume(float volume) {
		this.volume = volume;
		return this;
	}
	public float getWeight() {
		return weight;
	}
	public Transporter setWeight(float weight) {
		this.weight = weight;
		return this;
	}
	public int getLevels() {
		return levels;
	}
	public Transporter setLevels(int levels) {
		this.levels = levels;
		return this;
	}
	public int getLevelPositions() {
		return levelPositions;
	}
	public void setLevelPositions(int positions) {
		this.levelPositions = positions;
	}
	@Nullable
	public TransporterType getType() {
		return type;
	}
	public Transporter setType(@Nullable TransporterType type) {
		this.type = type;
		return this;
	}
	@Nullable
	public Integer getAppearance() {
		return appearance;
	}
	public Transporter setAppearance(@Nullable Integer appearance) {
		this.appearance = appearance;
		return this;
	}
	
	public float getSizeX() {
		return sizeX;
	}
	public Transporter setSizeX(float x) {
		sizeX = x;
		return this;
	}
	public float getSizeY() {
		return sizeY;
	}
	public Transporter setSizeY(float y) {
		sizeY = y;
		return this;
	}
	public float getSizeZ() {
		return sizeZ;
	}
	public Transporter setSizeZ(float z) {
		sizeZ = z;
		return this;
	}
	
	public float getCaseScanTime() {
		return caseScanTime;
	}
	
	public void setCaseScanTime(float caseScanTime) {
		this.caseScanTime = caseScanTime;
	}
	public int getMaxDifferentOrders() {
		return maxDifferentOrders;
	}
	
	public void setMaxDifferentOrders(int maxCustomersPerLevel) {
		this.maxDifferentOrders = maxCustomersPerLevel;
	}
	
	public int getMaxDifferentProducts() {
		return maxDifferentProducts;
	}
	
	public void setMaxDifferentProducts(int maxProductsPerLevel) {
		this.maxDifferentProducts = maxProductsPerLevel;
	}
	
	public int getMaxNumberOfPieces() {
		return maxNumberOfPieces;
	}
	
	public void setMaxNumberOfPieces(int maxNumberOfPieces) {
		this.maxNumberOfPieces = maxNumberOfPieces;
	}
	
	public float getStartStop() {
		return startStop;
	}
	
	public void setStartStop(float startStop) {
		this.startStop = startStop;
	}

	/**
	 * The explicit index keys currently equal the ordinals, from DEFAULT at 0 to STACKER_CRANE at
	 * 6. Adding a constant anywhere but the end shifts the ordinals while the keys stay fixed. The
	 * message key is a lookup key, not display text, and DEFAULT returns null for it.
	 */
	public enum TransporterType implements INaturalLanguageIndexable<Integer> {
		DEFAULT(0, null, false),
		CART_FORKLIFT(1, "_CART_FORKLIFT_LIST", false),
		BELT_CONVEYOR(2, "_CONVEYOR_BELT_LIST", true),
		ROLLS_CONVEYOR(3, "_CONVEYOR_ROLLS_LIST", true),
		HANGING_CONVEYOR(4, "HANGING_CONVEYOR", true),
		SORTER(5, "SORTER", true),
		STACKER_CRANE(6, "STACKER_CRANE", false);

		private final int id;
		private final String message;
		private final boolean conveyor;

		private TransporterType(final int id, final String message, final boolean conveyor) {
			this.id = id;
			this.message = message;
			this.conveyor = conveyor;
		}

		@Override
		public final Integer getIndexKey() {
			return id;
		}

		@Override
		public final String getMessageKey() {
			return message;
		}
		
		/**
		 * True for the belt, rolls and hanging conveyors and for the sorter. False for DEFAULT,
		 * cart/forklift and stacker crane.
		 */
		public final boolean isConveyor() {
            return conveyor;
        }
	}
}
