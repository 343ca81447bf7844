/*
 * Describes one point of a pick-cart process: its id, station and process ids, drawing position
 * and colors, an optional name and capacity group, and its kind. Setters return the same instance,
 * so a point can be built in one chained expression.
 */
package com.syrilia.w2mo.shared.pickcart;

import com.syrilia.w2mo.util.Objects;
import com.syrilia.w2mo.util.functions.INaturalLanguageIndexable;

import javax.annotation.Nullable;

public class ProcessPoint {
	private int id;
	private float posX;
	private float posY;
	private int linkedPointId;
	private String fillColor;
	private String frameColor;
	private int maxActivitiesPerHour;
	private float capacityLimit;
	private boolean keepStation; 
	private int staticLoad; 
	private int staticWait;
	private Integer capacityGroupId;
	private Integer capacityGroupId1;
	private Integer capacityGroupId2;
	private ProcessPointType objType;
	private String name;
	private int stationId;
	private int processId;

	public int getProcessId() {
		return processId;
	}

	public ProcessPoint setProcessId(int processId) {
		this.processId = processId;
		return this;
	}
	
	public int getStationId() {
		return stationId;
	}
	
	public ProcessPoint setStationId(int stationId) {
		this.stationId = stationId;
		return this;
	}

	public int getId() {
		return id;
	}
	public ProcessPoint setId(int id) {
		this.id = id;
		return this;
	}
	public float getPosX() {
		return posX;
	}
	
	public ProcessPoint setPosX(float posX) {
		this.posX = posX;
		return this;
	}
	
	public float getPosY() {
		return posY;
	}
	
	public ProcessPoint setPosY(float posY) {
		this.posY = posY;
		return this;
	}
	
	public float getCapacityLimit() {
		return capacityLimit;
	}
	
	public ProcessPoint setCapacityLimit(float capacityLimit) {
		this.capacityLimit = capacityLimit;
		return this;
	}
	
	public String getFillColor() {
		return fillColor;
	}
	
	public ProcessPoint setFillColor(String fillColor) {
		this.fillColor = fillColor;
		return this;
	}
	
	public String getFrameColor() {
		return frameColor;
	}
	
	public ProcessPoint setFrameColor(String frameColor) {
		this.frameColor = frameColor;
		return this;
	}
	
	public ProcessPoint setObjectType(ProcessPointType objectType) {
		this.objType = objectType;
		return this;
	}

	/**
	 * Built from the numeric id alone, so it is never null and does not depend on the name field.
	 */
	public String getHumanReadableName() {
		return String.valueOf(id);
	}
	
	@Nullable
	public String getName() {
		return name;
	}
	
	public ProcessPoint setName(@Nullable String name) {
		this.name = name;
		return this;
	}
	
	@Nullable
	public Integer getCapacityGroupId() {
		return capacityGroupId;
	}
	
	/**
	 * Stores the result of Objects.getNonZeroOrNull instead of the raw argument, so the value read
	 * back through getCapacityGroupId may differ from what was passed in.
	 */
	public ProcessPoint setCapacityGroupId(@Nullable Integer capacityGroupId) {
		this.capacityGroupId = Objects.getNonZeroOrNull(capacityGroupId);
		return this;
	}
	
	/**
	 * Yields the name field as is, so it is null for a point whose name was never set.
	 * getHumanReadableName gives an id-based label instead.
	 */
	@Override
	public String toString() {
		return name;
	}

	/**
	 * The index keys are explicit and are not the ordinals. PUT_HERE has ordinal 2 but key 10, and
	 * END_POINT has ordinal 3 but key 99. Stored codes must therefore be mapped through
	 * getIndexKey, and reordering the constants leaves the keys unchanged.
	 */
	public enum ProcessPointType implements INaturalLanguageIndexable<Integer> {
		START_POINT(0,"START_POINT"), REGULAR_POINT(1, "REGULAR_POINT"), PUT_HERE(10, "PUT_HERE"),END_POINT(99,"END_POINT");

		private final int id;
		private final String message;

		private ProcessPointType(final int id, final String message) {
			this.id = id;
			this.message = message;
		}

		@Override
		public final Integer getIndexKey() {
			return id;
		}

		@Override
		public final String getMessageKey() {
			return message;
		}
	}
}
