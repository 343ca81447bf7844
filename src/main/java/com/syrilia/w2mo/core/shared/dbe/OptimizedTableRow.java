package com.syrilia.w2mo.core.shared.dbe;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;

import javax.annotation.Nullable;

/** Represents values and colors of one row of the table result */
public class OptimizedTableRow implements Serializable{

	/**
	 * List of values in the row
	 */
	private ArrayList<String> cells;
	
	/**
	 * The list of <code>CellColor</code> listed in the same
	 * order as <code>cells</code>. It is <code>null</code> if
	 * no colors were set for this row.
	 */
	@Nullable
	private ArrayList<CellColor> colors;
	
	/**
	 * Creates an instance of <code>OptimizedTableRow</code> with the given initial cell capacity.
	 * <br>The colors list is only set when colors are assigned to this row
	 */
	public OptimizedTableRow(final int cellsCount) {
		// cellsCount only presizes the list; the row starts with no cells.
		cells = new ArrayList<String>(cellsCount);
	}
	
	public OptimizedTableRow() { this(0); }
	
	/**
	 * Adds a value to the list of cells in this row
	 * 
	 * @param value - value to add to the list of cells	
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void addValue(@Nullable final Object value) {	
		// cells may hold values of any type, not only strings
		((ArrayList) cells).add(value);
	}
	
	/**
	 * Returns value of the cell with specified index
	 * 
	 * @param cellIndex Index of the cell
	 * @return Value of the cell
	 */
	@SuppressWarnings("unchecked")
	@Nullable
	public <T extends Serializable> T getValue(final int cellIndex) {
		// The cast is unchecked. A wrong T surfaces as a ClassCastException at the caller, and an
		// index out of range throws.
		return (T) cells.get(cellIndex);
	}
	
	/**
	 * Sets value at specified index with a new given value
	 * 
	 * @param index - index to set
	 * @param newValue - value to set to the index
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setValue(final int index, @Nullable final Object newValue) {
		((ArrayList) cells).set(index, newValue);
	}
	
	/**
	 * Return color of the cell with specified index
	 * 
	 * @param cellIndex - index of the cell
	 * @return Color of the cell
	 */
	@Nullable
	public CellColor getColor (final int cellIndex) {	
		// Returns null when no colors are set. When colors are set, an index out of range throws.
		return colors == null ? null : colors.get(cellIndex);
	}
	
	/**
	 * Returns <code>true</code> if a list of colors is set for this row.
	 * 
	 * @return <code>true</code> if this row has a list of colors;
	 * <code>false</code> otherwise
	 */
	public boolean hasColors() {
		return colors != null;
	}
	
	/**
	 * Set list of colors to this row. The number of elements in the new given
	 * list <code>cellColors</code> must be the same as the number of cells.
	 * 
	 * @param cellColors - new list of colors to set to this row
	 */
	public void setColors(@Nullable final ArrayList<CellColor> cellColors) {
		// Passing null clears the colors. Otherwise the sizes must match, so colors should be set
		// only after all cells are added.
		if (cellColors != null) {
			Preconditions.checkArgument(cells.size() == cellColors.size(), "Number of cells %s, number of colors %s", cells.size(), cellColors.size());
		}
		colors = cellColors;
	}
}
