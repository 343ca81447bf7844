package com.syrilia.w2mo.util.network;

import com.syrilia.w2mo.util.enums.DisableSerializationWithIndexKey;
import com.syrilia.w2mo.util.functions.IIndexable;

/**
 * <p>
 * Advanced classification for various Internet media types (or MIME-types). A MIME type usually consists
 * of a <tt>type</tt> and its <tt>subtype</tt>, or <tt>type/subtype</tt>, for example:
 * </p>
 *
 * <ul>
 * <li><tt>image/gif</tt></li>
 * <li><tt>text/plain</tt></li>
 * <li><tt>application/pdf</tt></li>
 * <li><tt>application/octet-stream</tt></li>
 * <li><tt>application/xml</tt></li>
 * </ul>
 * <p>
 * as well as any extra parameters.
 * </p>
 *
 * <p>
 * In this enumeration we also capture some typical filename extension which are used with these kind of
 * files.
 * </p>
 */
@DisableSerializationWithIndexKey
public enum MimeType implements IIndexable<String> {

	/**
	 * Entries with a null extension leave file names undecorated.
	 */
	RAW("application/octet-stream", null),
	CSV_SHEET("text/csv", "csv"),
	DXF_OUTLINE("application/dxf", "dxf"),
	GIF_IMAGE("image/gif", "gif"),
	HTML_SOURCE_CODE("text/html", "html"),
	JPEG_IMAGE("image/jpeg", "jpg"),
	JSON("application/json", "json"),
	MULTIPART_FORM_DATA("multipart/form-data", null),
	PDF("application/pdf", "pdf"),
	PLAIN_TEXT("text/plain", "txt"),
	PNG_IMAGE("image/png", "png"),
	XML_DOCUMENT("text/xml", "xml"),
	XSL_STYLESHEET("text/xsl", "xsl"),
	X_WWW_FORM_URLENCODED("application/x-www-form-urlencoded", null),
	W2MO_ARCHIVE("application/w2mo", "w2mo"),
	ZIP_ARCHIVE("application/zip", "zip");



	private final String mimeTypeAlias;
	private final String typicalFilenameExtension;


	MimeType(final String mimeTypeAlias, final String typicalFilenameExtension) {

		this.mimeTypeAlias = mimeTypeAlias;
		this.typicalFilenameExtension = typicalFilenameExtension;

	}


	public final String getMimeTypeAlias() {

		return mimeTypeAlias;

	}


	public final String getTypicalFilenameExtension() {

		return typicalFilenameExtension;

	}


	/**
	 * Entries without an extension return the name unchanged; PDF turns "report" into
	 * "report.pdf".
	 */
	public final String decorateFilename(final String filename) {

		return (typicalFilenameExtension != null) ? String.format("%s.%s", filename, typicalFilenameExtension) : filename;

	}


	/**
	 * For entries with a null extension this tests for the suffix ".null".
	 */
	public final boolean isFileByExtension(final String filename) {

		return filename.endsWith("." + this.typicalFilenameExtension);

	}


	/**
	 * The MIME alias serves as the index key, so aliases must stay distinct across entries.
	 */
	@Override
	public final String getIndexKey() {

		return mimeTypeAlias;

	}


	/**
	 * Drops parameters after the first ';', upper-cases, then trims: "text/html; charset=UTF-8"
	 * gives "TEXT/HTML". Null stays null.
	 */
	public static String getNormalizedContentType(final String contentType) {

		final String normalizedContentType;

		if (contentType == null) {

			normalizedContentType = null;

		} else {

			final int firstSeparatorPosition = contentType.indexOf(';');
			final String mediaType = (firstSeparatorPosition >= 0) ? contentType.substring(0, firstSeparatorPosition) : contentType;

			normalizedContentType = mediaType.toUpperCase().trim();

		}

		return normalizedContentType;

	}


}
