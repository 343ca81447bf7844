package com.pelrilio.libs.java.helpers;

/**
 * A set of static String-ops-versions of standard-JDK-ops.
 *
 * 
 */
public class StringOps {

	private StringOps() {
		super();
	}

	/**
	 * Splits a String at every occurrence of the first character of
	 * <code>strRep</code>.
	 * 
	 * @param strSource
	 *            the source-string that should be split
	 * @param strRep
	 *            the string whose first char defines where to split
	 * @return String[] containing the splitted string; a single element
	 *         holding the whole source in case no split-point is available.
	 */
	public static String[] split(String strSource, String strRep) {

		// The buffer grows as needed; 256 is only its starting capacity.
		StringBuffer sb = new StringBuffer(256);
		int i = 0, j = 0, k = 0;
		for (i = 0; i < strSource.length(); i++)
			// count the separators
			if (strSource.charAt(i) == strRep.charAt(0))
				j++;
		// The array has one more slot than there are separators, so leading, trailing or adjacent
		// separators give empty strings; for example "a::b" gives "a", "", "b".
		String[] strRes = new String[j + 1]; // numbers of separators + 1

		for (i = 0; i < strSource.length(); i++) {
			char c = strSource.charAt(i);
			if (c == strRep.charAt(0)) {
				strRes[k++] = sb.toString();
				sb.delete(0, sb.length());
			} else
				sb.append(c);
		}
		strRes[k] = sb.toString(); // add remaining content
		return strRes;
	}

	/**
	 * Checks whether <code>strSource</code> contains <code>strString</code>
	 *
	 * @param strSource
	 *            the source-string
	 * @param strString
	 *            the searched content
	 * @return <code>true</code> if searched String available;
	 *         <code>false</code> if not found anywhere
	 */
	public static boolean contains(String strSource, String strString) {

		boolean bReturn = false;
		// recursive search: test the start, then the rest of the source
		if (strSource.length() >= strString.length())
			if (strSource.startsWith(strString))
				return true;
			else
				return contains(strSource.substring(1), strString);

		return bReturn;
	}

	/**
	 * Checks whether <code>strValue</code> represents only a numerical value
	 * 
	 * @param strValue
	 *            the value to be tested
	 * @return <code>true</code> if the strValue to be tested is not empty and
	 *         is composed of digits only.
	 */
	public static boolean isDigit(String strValue) {

		// gets rid of empty strings
		if (strValue.length() == 0)
			return false;
		// Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
		char[] chrArray = strValue.toCharArray();
		for (int i = 0; i < chrArray.length; i++)
			if (!Character.isDigit(chrArray[i]))
				return false;

		return true;
	}
}
