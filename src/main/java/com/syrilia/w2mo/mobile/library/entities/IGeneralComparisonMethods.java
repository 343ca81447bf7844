package com.syrilia.w2mo.mobile.library.entities;

/**
 * Common accessors for station, rack and bin names and a stage, implemented by BinLocation.
 */
public interface IGeneralComparisonMethods {
	public String getStationName();
	public String getRackName();
	public String getBinName();
	public int getStage();
}
