package com.syrilia.w2mo.core.shared.dbe;

import com.google.common.base.Joiner;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** Represents values and colors of one row of the table result */
public class TableRow implements Serializable
{
	/**
	 * List of values
	 * <code>key : columnTitle
	 * <br>value : value of this column</code>
	 */
	private HashMap<String, Object> valueByColumn;
	
	/**
	 * List of colors and cells to which they belong
	 * <code>key : columnTitle
	 * <br>value : color of this column</code>
	 */
	@Nullable
	private HashMap<String, CellColor> colorByColumn;
	
	/** The order in which this row was added to the table */
	private int initOrderIndex;

	/**
	 * Creates an instance of <code>TableRow</code>.
	 * <br>The list of colors will be instantiated only if colors will be persisted to this row
	 */
	public TableRow(){
		
		// The color map stays null until the first color is added.
		this.valueByColumn = new HashMap<String, Object> ();
		this.initOrderIndex = 0;
	}
	
	/**
	 * Copies only the values into a new map and keeps the order index. Colors are not carried
	 * over.
	 */
	public TableRow(final TableRow from) {
		valueByColumn = new HashMap<String, Object>(from.valueByColumn);
		initOrderIndex = from.initOrderIndex;
	}

	/**
	 * @return The order in which this row was added to the table
	 */
	public int getInitOrderIndex() {
		return initOrderIndex;
	}

	public void setInitOrderIndex(final int initOrderIndex) {
		this.initOrderIndex = initOrderIndex;
	}

	/**
	 * Returns the live map itself, not a copy.
	 */
	public Map<String, Object> getValueByColumn() {
		return valueByColumn;
	}

	/**
	 * Adds a value to the column with specified title
	 * 
	 * @param columnTitle columnTitle of the cell
	 * @param value to add to the list of values
	 * @return Old value of the column or <code>null</code> if no old values were found in the column
	 */
	public Object addValue(final String columnTitle, final Serializable value) {	
		// Column titles are lowercased, so "IdPos" and "idpos" refer to the same entry.
		return valueByColumn.put(getKey(columnTitle), value);
	}
	
	/**
	 * Adds a color to the specified column
	 * 
	 * @param columnTitle columnTitle that is used to determine to which column to add the color
	 * @param color to add to the color list
	 */
	public void addColor (final String columnTitle, final CellColor color) {
		if (colorByColumn == null) {
			colorByColumn = new HashMap<String, CellColor>();
		}		
		colorByColumn.put(getKey(columnTitle), color);
	}
	
	/**
	 * A null title stays null. HashMap accepts null as a key.
	 */
	private static String getKey(final String columnTitle) {
		return columnTitle == null ? null : columnTitle.toLowerCase();
	}
	
	/**
	 * Determines if the list of values contains an entry with the specified columnTitle
	 * 
	 * @param columnTitle columnTitle to search in the table
	 * @return <code>true</code> if this row contains a value
	 * with the specified columnTitle; <code>false</code> otherwise
	 */
	public boolean containsKey(final String columnTitle) {
		// True even when the stored value is null.
		return valueByColumn.containsKey(getKey(columnTitle));
	}

	/**
	 * Return color of the specified column
	 * 
	 * @param columnTitle columnTitle of the cell
	 * @return Color of the cell or <code>null</code> if no color was found
	 */
	@Nullable
	public CellColor getColor (final String columnTitle) {	
		return colorByColumn == null ? null : colorByColumn.get(getKey(columnTitle));
	}
	
	/**
	 * Return a value of the specified column
	 */
	public Serializable getValue(final String columnTitle) {
		// Returns null both for a missing column and for a stored null.
		return (Serializable) valueByColumn.get(getKey(columnTitle));
	}
	
	/**
	 * Builds a comma-separated list of values in the row, associated with a column.
	 * Example of String representation:
	 * 		IdPos=1, IdShuttle=0, MaxOfHorizontal=1
	 */
	@Override
	public String toString() {
		// Entries follow the HashMap's iteration order, not the order they were added, and keys
		// appear lowercased.
		return Joiner.on(", ").useForNull("null").withKeyValueSeparator("=").join(valueByColumn);
	}
}
