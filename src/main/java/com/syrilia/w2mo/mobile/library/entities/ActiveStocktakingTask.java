/*
 * Immutable record of one stocktaking task: the constructor copies its ten arguments into public
 * final fields, so values are fixed once built and read directly without getters.
 */
package com.syrilia.w2mo.mobile.library.entities;

public class ActiveStocktakingTask {

	public final int stocktakingTaskId;
	public final int tenantId;
	public final String name;
	public final String description;
	public final int status;
	public final int strategy;
	public final String startDate;
	public final String endDate;
	public final int idUserChange;
	/**
	 * Dates and the change stamp stay strings exactly as passed; nothing here parses them or
	 * checks their format.
	 */
	public final String changed;

	public ActiveStocktakingTask(final int stocktakingTaskId, final int tenantId, final String name,
		final String description, final int status, final int strategy,
		final String startDate, final String endDate, final int idUserChange, final String changed) {
		this.stocktakingTaskId = stocktakingTaskId;
		this.tenantId = tenantId;
		this.name = name;
		this.description = description;
		this.status = status;
		this.strategy = strategy;
		this.startDate = startDate;
		this.endDate = endDate;
		this.idUserChange = idUserChange;
		this.changed = changed;
	}

}
