package com.syrilia.w2mo.shared.documents.printers;

import java.io.Serializable;

/**
 * Parameters of a printed document
 */
public interface IPrintedDocumentParameters extends Serializable {
	/**
	 * @return filename which will be proposed to user to save file under
	 */
	String suggestFilename(int warehouseId);
}
