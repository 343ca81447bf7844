/*
 * Mutable settings holder for a load-balancing run: a campaign id, a start and end time, a
 * time-slice length, capacity and activity flags, order-selection values, a report strategy and a
 * processing mode. Every field has a plain getter and setter with no validation. A caller can fill
 * an instance through the no-argument constructor and setters, or through the sixteen-argument
 * constructor. Four fields have initialisers that neither constructor touches:
 * highValueOrderSelector 1000, searchIntoDepth 1, searchBatchSize 1 and processingMode DYNAMIC.
 * They keep those values until their own setters are called.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import com.syrilia.w2mo.core.shared.loadBalancing.ProcessingMode;
import com.syrilia.w2mo.core.shared.loadBalancing.ReportGenerationStrategy;

import org.joda.time.DateTime;

public class LoadBalancingInputParameters {

	private int campaignId;
	private boolean calculateShortenedPaths;

	/**
	 * Start and end are stored as given; nothing in this class checks that start comes before end
	 * or that either is non-null.
	 */
	private DateTime start;
	private DateTime end;
	/**
	 * An int with no unit or range applied here; it is 0 after the no-argument constructor.
	 */
	private int timeSliceLength;

	private boolean considerCapacityLimit;
	private boolean considerCapacityGroupsCapacity;
	private boolean considerOnlyPlannedCapacity;
	private boolean considerActivityLimit;

	private boolean storeOrderAdditionalInfo;
	/**
	 * Defaults to 0 unless set. With highValueOrderSelector defaulting to 1000, an instance whose
	 * selectors are never set holds the pair 0 and 1000.
	 */
	private int lowValueOrderSelector;
	private int highValueOrderSelector = 1000;
	/**
	 * Both search values start at 1 rather than 0 and are not constructor arguments, so only their
	 * setters can change them.
	 */
	private int searchIntoDepth = 1;
	private int searchBatchSize = 1;
	/**
	 * An int rather than a boolean; this class stores any value as given.
	 */
	private int considerFifo;

	private boolean synchronizeOrders;
	private boolean considerReleasedOrdersOnly;

	/**
	 * Although its name reads like a flag, this holds a ReportGenerationStrategy, and it is null
	 * after the no-argument constructor until set.
	 */
	private ReportGenerationStrategy createDetailedReport;
	private boolean updateTimeValueOfInternalOrders;

	/**
	 * Starts as DYNAMIC whichever constructor runs; setProcessingMode stores whatever it is given,
	 * null included.
	 */
	private ProcessingMode processingMode = ProcessingMode.DYNAMIC;

	/**
	 * Leaves ints at 0, booleans false and start, end and createDetailedReport null; the four
	 * initialised fields keep their initial values.
	 */
	public LoadBalancingInputParameters() {}

	/**
	 * Assigns the sixteen fields in the order they are declared, skipping highValueOrderSelector,
	 * searchIntoDepth, searchBatchSize and processingMode.
	 */
	public LoadBalancingInputParameters(
			int campaignId,
			boolean calculateShortenedPaths,
			DateTime start,
			DateTime end,
			int timeSliceLength,
			boolean considerCapacityLimit,
			boolean considerCapacityGroupsCapacity,
			boolean considerOnlyPlannedCapacity,
			boolean considerActivityLimit,
			boolean storeOrderAdditionalInfo,
			int lowValueOrderSelector,
			int considerFifo,
			boolean synchronizeOrders,
			boolean considerReleasedOrdersOnly,
			ReportGenerationStrategy createDetailedReport,
			boolean updateTimeValueOfInternalOrders
	) {
		this.campaignId = campaignId;
		this.calculateShortenedPaths = calculateShortenedPaths;
		this.start = start;
		this.end = end;
		this.timeSliceLength = timeSliceLength;
		this.considerCapacityLimit = considerCapacityLimit;
		this.considerCapacityGroupsCapacity = considerCapacityGroupsCapacity;
		this.considerOnlyPlannedCapacity = considerOnlyPlannedCapacity;
		this.considerActivityLimit = considerActivityLimit;
		this.storeOrderAdditionalInfo = storeOrderAdditionalInfo;
		this.lowValueOrderSelector = lowValueOrderSelector;
		this.considerFifo = considerFifo;
		this.synchronizeOrders = synchronizeOrders;
		this.considerReleasedOrdersOnly = considerReleasedOrdersOnly;
		this.createDetailedReport = createDetailedReport;
		this.updateTimeValueOfInternalOrders = updateTimeValueOfInternalOrders;
	}

	public int getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(int campaignId) {
		this.campaignId = campaignId;
	}

	public boolean isCalculateShortenedPaths() {
		return calculateShortenedPaths;
	}

	public void setCalculateShortenedPaths(boolean calculateShortenedPaths) {
		this.calculateShortenedPaths = calculateShortenedPaths;
	}

	public DateTime getStart() {
		return start;
	}

	public void setStart(DateTime start) {
		this.start = start;
	}

	public DateTime getEnd() {
		return end;
	}

	public void setEnd(DateTime end) {
		this.end = end;
	}

	public int getTimeSliceLength() {
		return timeSliceLength;
	}

	public void setTimeSliceLength(int timeSliceLength) {
		this.timeSliceLength = timeSliceLength;
	}

	public boolean isConsiderCapacityLimit() {
		return considerCapacityLimit;
	}

	public void setConsiderCapacityLimit(boolean considerCapacityLimit) {
		this.considerCapacityLimit = considerCapacityLimit;
	}

	public boolean isConsiderCapacityGroupsCapacity() {
		return considerCapacityGroupsCapacity;
	}

	public void setConsiderCapacityGroupsCapacity(boolean considerCapacityGroupsCapacity) {
		this.considerCapacityGroupsCapacity = considerCapacityGroupsCapacity;
	}

	public boolean isConsiderOnlyPlannedCapacity() {
		return considerOnlyPlannedCapacity;
	}

	public void setConsiderOnlyPlannedCapacity(boolean considerOnlyPlannedCapacity) {
		this.considerOnlyPlannedCapacity = considerOnlyPlannedCapacity;
	}

	public boolean isConsiderActivityLimit() {
		return considerActivityLimit;
	}

	public void setConsiderActivityLimit(boolean considerActivityLimit) {
		this.considerActivityLimit = considerActivityLimit;
	}

	public boolean isStoreOrderAdditionalInfo() {
		return storeOrderAdditionalInfo;
	}

	public void setStoreOrderAdditionalInfo(boolean storeOrderAdditionalInfo) {
		this.storeOrderAdditionalInfo = storeOrderAdditionalInfo;
	}

	public int getLowValueOrderSelector() {
		return lowValueOrderSelector;
	}

	public void setLowValueOrderSelector(int lowValueOrderSelector) {
		this.lowValueOrderSelector = lowValueOrderSelector;
	}

	public int getHighValueOrderSelector() {
		return highValueOrderSelector;
	}

	/**
	 * Replaces the default of 1000; the new value is stored without comparison to
	 * lowValueOrderSelector.
	 */
	public void setHighValueOrderSelector(int highValueOrderSelector) {
		this.highValueOrderSelector = highValueOrderSelector;
	}

	public int getSearchIntoDepth() {
		return searchIntoDepth;
	}

	public void setSearchIntoDepth(int searchIntoDepth) {
		// Overwrites the default of 1, which is what both constructors leave in place.
		this.searchIntoDepth = searchIntoDepth;
	}

	public int getSearchBatchSize() {
		return searchBatchSize;
	}

	public void setSearchBatchSize(int searchBatchSize) {
		this.searchBatchSize = searchBatchSize;
	}

	public int getConsiderFifo() {
		return considerFifo;
	}

	public void setConsiderFifo(int considerFifo) {
		this.considerFifo = considerFifo;
	}

	public boolean isSynchronizeOrders() {
		return synchronizeOrders;
	}

	public void setSynchronizeOrders(boolean synchronizeOrders) {
		this.synchronizeOrders = synchronizeOrders;
	}

	public boolean isConsiderReleasedOrdersOnly() {
		return considerReleasedOrdersOnly;
	}

	public void setConsiderReleasedOrdersOnly(boolean considerReleasedOrdersOnly) {
		this.considerReleasedOrdersOnly = considerReleasedOrdersOnly;
	}

	public ReportGenerationStrategy getCreateDetailedReport() {
		return createDetailedReport;
	}

	public void setCreateDetailedReport(ReportGenerationStrategy createDetailedReport) {
		this.createDetailedReport = createDetailedReport;
	}

	public boolean isUpdateTimeValueOfInternalOrders() {
		return updateTimeValueOfInternalOrders;
	}

	public void setUpdateTimeValueOfInternalOrders(boolean updateTimeValueOfInternalOrders) {
		this.updateTimeValueOfInternalOrders = updateTimeValueOfInternalOrders;
	}

	public ProcessingMode getProcessingMode() {
		return processingMode;
	}

	public void setProcessingMode(ProcessingMode processingMode) {
		this.processingMode = processingMode;
	}
}
