package com.syrilia.w2mo.core.shared.dbe;

import java.io.Serializable;
import java.util.Date;

/**
 * Outcome of an update to a table: the number of affected rows, plus who made the last change and
 * when.
 */
public final class UpdateResult implements Serializable {
	
	/** The number of affected rows  */
	private int affectedRows;
	
	/** Date when DBM table was updated the last time. */
	private Date changedOn;

	/** The id of the user who updated the DBM table last time. */
	private int userChangedId;
	
	/**
	 * No-argument constructor, kept so the class can be serialized and rebuilt.
	 */
	private UpdateResult() {
	}
	
	public UpdateResult(final int affectedRows, final Date changedOn, final int userChangedId) {
		this.affectedRows = affectedRows;
		this.changedOn = changedOn;
		this.userChangedId = userChangedId;
	}

	public int getAffectedRows() {
		return affectedRows;
	}
	
	public Date getChangedOn() {
		return changedOn;
	}
	
	public int getUserChangedId() {
		return userChangedId;
	}

}
