/*
 * Holds one order summary for a transport process, built from a MultiInternalOrderSummaryDto by
 * the static factory createMOSItem or directly by the constructor. The factory rejects summaries
 * whose internal order id is 0 and replaces a null order name with a localized string. Most fields
 * are fixed once built. The orderline id, handling time, lines count and changed time have
 * setters, so callers can update them afterwards. internalOrderLinesCount is not set by either
 * construction path and stays 0 until setInternalOrderLinesCount is called.
 */
package com.syrilia.w2mo.mobile.library.entities;

import android.content.Context;

import com.syrilia.w2mo.core.shared.dtos.orders.MultiInternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.library.R;

import org.joda.time.DateTime;

public class MOSSItem
{
	private final String internalOrderName;
	private final int transportProcessId;
	private final String transportProcessName;
	private final double orderVolume;
	private final double orderWeight;
	private final long pickItemsCount;
	private final long internalOrderId;
	private final float processingTime;
	private final int putProcessId;
	private final int status;
	private final int availability;
	private final String firstPuttingBinName;
	/**
	 * The non-final fields from here on can be changed after construction through their setters.
	 */
	private long internalOrderlineId;
	private float internalOrderHandlingTime;
	/**
	 * Not a constructor parameter, so it starts at 0 for every new item.
	 */
	private int internalOrderLinesCount;
	private final String firstPickingBinName;
	private final String orderBinName;
	private DateTime changedTime;
	
	/**
	 * Maps the DTO onto the constructor and uses the Context only to load the fallback name. It
	 * returns null when the DTO's internal order id is 0, so callers must check for null before
	 * using the result.
	 */
	public static MOSSItem createMOSItem(Context applicationContext, final int transportProcessId, final String transportProcessName,
			final MultiInternalOrderSummaryDto multiInternalOrderSummary)
	{
		// An internal order id of 0 yields no item at all.
		if(multiInternalOrderSummary.getInternalOrderId() == 0)
			return null;

		// A null order name becomes the R.string.remove text, so items built here never carry a
		// null name.
		final String internalOrderName = multiInternalOrderSummary.getOrderName() == null ?
				applicationContext.getString(R.string.remove) : multiInternalOrderSummary.getOrderName();
		// Arguments follow the constructor's parameter order. The DTO's
		// getOriginalInternalOrderId() value fills the internalOrderlineId slot, and
		// getHandlingTime() fills internalOrderHandlingTime.
		return new MOSSItem(internalOrderName, transportProcessId, transportProcessName, multiInternalOrderSummary.getOrderVolume(),
				multiInternalOrderSummary.getOrderWeight(), multiInternalOrderSummary.getPickItemsCount(),
				multiInternalOrderSummary.getInternalOrderId(), multiInternalOrderSummary.getOriginalInternalOrderId(),
				multiInternalOrderSummary.getHandlingTime(), multiInternalOrderSummary.getProcessingTime(),
				multiInternalOrderSummary.getStatus(), multiInternalOrderSummary.getPutProcessId(),
				multiInternalOrderSummary.getAvailability(),
				multiInternalOrderSummary.getFirstPickingBinName(),
				multiInternalOrderSummary.getFirstPuttingBinName(),
				multiInternalOrderSummary.getOrderBinName(),
				multiInternalOrderSummary.getChanged());
	}

	/**
	 * Stores every argument as given, with no checks. internalOrderLinesCount is left at its
	 * default of 0.
	 */
	public MOSSItem(String internalOrderName, int transportProcessId, String transportProcessName,
					double orderVolume, double orderWeight, long pickItemsCount,
					long internalOrderId, long internalOrderlineId, float internalOrderHandlingTime,
					float processingTime, int status, int putProcessId, int availability,
					String firstPickingBinName, String firstPuttingBinName,
					String orderBinName, DateTime changedTime)
	{
		this.internalOrderName = internalOrderName;
		this.transportProcessId = transportProcessId;
		this.transportProcessName = transportProcessName;
		this.orderVolume = orderVolume;
		this.orderWeight = orderWeight;
		this.pickItemsCount = pickItemsCount;
		this.internalOrderId = internalOrderId;
		this.internalOrderlineId = internalOrderlineId;
		this.internalOrderHandlingTime = internalOrderHandlingTime;
		this.processingTime = processingTime;
		this.status = status;
		this.putProcessId = putProcessId;
		this.availability = availability;
		this.firstPickingBinName = firstPickingBinName;
		this.firstPuttingBinName = firstPuttingBinName;
		this.orderBinName = orderBinName;
		this.changedTime = changedTime;
	}

	public String getInternalOrderName()
	{
		return internalOrderName;
	}

	public int getTransportProcessId()
	{
		return transportProcessId;
	}

	public String getTransportProcessName()
	{
		return transportProcessName;
	}

	public double getOrderVolume()
	{
		return orderVolume;
	}

	public int getPutProcessId()
	{
		return putProcessId;
	}

	public double getOrderWeight()
	{
		return orderWeight;
	}

	public long getPickItemsCount()
	{
		return pickItemsCount;
	}

	public long getInternalOrderId()
	{
		return internalOrderId;
	}

	public long getInternalOrderlineId()
	{
		return internalOrderlineId;
	}

	/**
	 * Takes an int, which is widened into the long field.
	 */
	public void setInternalOrderlineId(int internalOrderlineId)
	{
		this.internalOrderlineId = internalOrderlineId;
	}

	public float getProcessingTime()
	{
		return processingTime;
	}

	public float getInternalOrderHandlingTime()
	{
		return internalOrderHandlingTime;
	}

	public void setInternalOrderHandlingTime(float internalOrderHandlingTime)
	{
		this.internalOrderHandlingTime = internalOrderHandlingTime;
	}

	public int getInternalOrderLinesCount()
	{
		return internalOrderLinesCount;
	}

	/**
	 * This setter is the only way the lines count gets a value other than 0.
	 */
	public void setInternalOrderLinesCount(int internalOrderLinesCount)
	{
		this.internalOrderLinesCount = internalOrderLinesCount;
	}

	public int getStatus()
	{
		return status;
	}

	public int getAvailability()
	{
		return availability;
	}

	public String getFirstPickingBinName()
	{
		return firstPickingBinName;
	}

	public String getFirstPuttingBinName()
	{
		return firstPuttingBinName;
	}

	public String getOrderBinName()
	{
		return orderBinName;
	}

	public DateTime getChangedTime()
	{
		return changedTime;
	}

	/**
	 * Replaces the timestamp taken from the DTO's getChanged() at construction.
	 */
	public void setChangedTime(DateTime changedTime)
	{
		this.changedTime = changedTime;
	}
}
