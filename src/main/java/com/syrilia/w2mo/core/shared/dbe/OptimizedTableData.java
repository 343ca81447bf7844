package com.syrilia.w2mo.core.shared.dbe;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Optimized table data. The columns titles correspond to the row values by index.
 */
public class OptimizedTableData implements Serializable {

	/**
	 * List of columns.
	 */
	private List<String> columns;

	/**
	 * List of table rows where each row contains a list of values in the order
	 * of specified columns.
	 */
	private List<OptimizedTableRow> rows;

	/**
	 * List of parent rows, grouped by a corresponding foreign key value found
	 * in the rows. <code>HashMap<String, List<TableRow>></code>: <code>String</code>
	 * - foreign key value <code>List<TableRow></code> - list of rows that shows
	 * which parents have in the column with foreign key.
	 */
	private HashMap<String, List<TableRow>> parentRows;

	/**
	 * No-argument constructor, kept so the class can be serialized and rebuilt.
	 */
	private OptimizedTableData() { super(); }
	
	public OptimizedTableData(List<String> columns, List<OptimizedTableRow> rows, HashMap<String, List<TableRow>> parentRows) {
		this.columns = columns;
		this.rows = rows;
		this.parentRows = parentRows;
	}
	
	public OptimizedTableData(List<String> columns, List<OptimizedTableRow> rows) {
		// Uses an empty parent map, never null.
		this(columns, rows, new HashMap<String, List<TableRow>>());
	}

	/**
	 * @param columnsTitles - any consumable, a list, a set or maybe a guava
	 * 		wrapper, which will be copied here!
	 */
	public OptimizedTableData(final Iterable<String> columnsTitles, final List<OptimizedTableRow> rows) {
		// Copies the titles into a new list. Later changes to the source do not reach this object.
		this(Lists.newArrayList(columnsTitles), rows, new HashMap<String, List<TableRow>>());
	}
	
	public List<String> getColumns() {
		return columns;
	}
	
	public List<OptimizedTableRow> getRows() {
		return rows;
	}
	
	public HashMap<String, List<TableRow>> getParentRows() {
		return parentRows;
	}
	
	/**
	 * @param column - may come in any case
	 * @return index of the column title inside the list of columns. 
	 * If not found, the index is -1
	 */
	public int getColumnIndex(String column){	
		// Only the argument is lowercased. The stored titles must already be lowercase to match,
		// and a null column throws.
		return columns.indexOf(column.toLowerCase());
	}

	public int getColumnCount() {
		return columns.size();
	}
	
	public int getRowCount() {
		return rows.size();
	}
	
	/** @return true if there are no rows in the response **/
	public boolean isEmpty(){
		return rows.isEmpty();
	}

}
