/*
 * Provides one shared Barcode_1D instance per one-dimensional symbology. Each static factory
 * builds its instance lazily from a symId character, a DecodingTypeFlags of three strings, allowed
 * set to true and a display name. getDecodingTypeFromSymId maps a received id character back to an
 * instance through a 255-slot table. On its first call it fills that table by invoking 26 of the
 * 30 factories, so those instances exist from then on even if nobody asked for them. Each factory
 * caches its object in a static field, so the table and direct factory calls hand out the same
 * objects. Composite, CouponCode, ISBT and Straight25 are never entered into the table.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.barcodes;

import com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.DecodingType;

public class Barcode_1D extends DecodingType
{
	/**
	 * Lookup table indexed by symId character. It stays null until the first
	 * getDecodingTypeFromSymId call, and slots with no registered type stay null afterwards.
	 */
	private static Barcode_1D[] barcodeList = null; 
	
	/**
	 * Each of these fields holds the single instance its factory creates on first call; null means
	 * that factory has not run yet.
	 */
	private static Barcode_1D _idTag = null;

	private static Barcode_1D _ausPost = null;
	private static Barcode_1D _codabar = null;
	private static Barcode_1D _code11 = null;
	private static Barcode_1D _code128 = null;
	private static Barcode_1D _EAN_128 = null;
	private static Barcode_1D _code32 = null;
	private static Barcode_1D _code39 = null;
	private static Barcode_1D _code49 = null;
	private static Barcode_1D _code93 = null;
	private static Barcode_1D _composite = null;
	private static Barcode_1D _couponCode = null;
	private static Barcode_1D _EAN_8 = null;
	private static Barcode_1D _EAN_13 = null;
	private static Barcode_1D _int25 = null;
	private static Barcode_1D _dataBar = null;
	private static Barcode_1D _UPC_A = null;
	private static Barcode_1D _UPC_E = null;
	private static Barcode_1D _ISBT = null;
	private static Barcode_1D _IATA25 = null;
	private static Barcode_1D _MSI = null;
	private static Barcode_1D _TLC39 = null;
	private static Barcode_1D _triOptic = null;
	private static Barcode_1D _straight25 = null;
	private static Barcode_1D _matrix25 = null;
	private static Barcode_1D _plessey = null;
	private static Barcode_1D _telepen = null;
	private static Barcode_1D _code16K = null;
	private static Barcode_1D _posiCode = null;
	private static Barcode_1D _koreaPost = null;

	
	
	/**
	 * Builds an instance without a display name; every factory in this class uses the
	 * four-argument constructor instead.
	 */
	protected Barcode_1D(char symId, DecodingTypeFlags idxFlags, boolean allowed) 
	{
		super(symId, idxFlags, allowed);
	}

	protected Barcode_1D(char symId, DecodingTypeFlags idxFlags, boolean allowed, String name) 
	{
		super(symId, idxFlags, allowed, name);
	}
	
	/**
	 * Returns the registered type whose getSymId equals symId, or null if none is registered. It
	 * is synchronized on the class, so concurrent first calls still fill the table only once. An
	 * id of 255 or above indexes past the array and throws ArrayIndexOutOfBoundsException.
	 * Example: 'j' yields the Code128 instance, never ISBT, because only Code128 is stored under
	 * 'j'.
	 */
	public static synchronized Barcode_1D getDecodingTypeFromSymId(char symId)
	{
		if(barcodeList == null)
		{
			// 255 slots cover char values 0 through 254; every id assigned in this class is an
			// ASCII character, so each fits.
			barcodeList = new Barcode_1D[255];
			
			// Each line stores a factory's instance at the slot of its own symId, and a later line
			// with the same id would overwrite an earlier one. The 26 ids stored here are all
			// different. Composite ('y'), CouponCode ('c'), ISBT ('j') and Straight25 ('f') reuse
			// the ids of DataBar, UPC_A, Code128 and IATA25 and are not stored, so lookups of
			// those ids return the latter four.
			barcodeList[Codabar().getSymId()] = Codabar();
			barcodeList[Code11().getSymId()] = Code11();
			barcodeList[Code128().getSymId()] = Code128();
			barcodeList[Code16K().getSymId()] = Code16K();
			barcodeList[Code39().getSymId()] = Code39();
			barcodeList[Code49().getSymId()] = Code49();
			barcodeList[Code93().getSymId()] = Code93();
			barcodeList[DataBar().getSymId()] = DataBar();
			barcodeList[EAN_128().getSymId()] = EAN_128();
			barcodeList[EAN_13().getSymId()] = EAN_13();
			barcodeList[EAN_8().getSymId()] = EAN_8();
			barcodeList[IATA25().getSymId()] = IATA25();
			barcodeList[Int25().getSymId()] = Int25();
			barcodeList[Matrix25().getSymId()] = Matrix25();
			barcodeList[MSI().getSymId()] = MSI();
			barcodeList[Plessey().getSymId()] = Plessey();
			barcodeList[PosiCode().getSymId()] = PosiCode();
			barcodeList[Telepen().getSymId()] = Telepen();
			barcodeList[TLC39().getSymId()] = TLC39();
			barcodeList[TriOptic().getSymId()] = TriOptic();
			barcodeList[UPC_A().getSymId()] = UPC_A();
			barcodeList[UPC_E().getSymId()] = UPC_E();
			barcodeList[AusPost().getSymId()] = AusPost();
			barcodeList[Code32().getSymId()] = Code32();
			barcodeList[IDTag().getSymId()] = IDTag();
			barcodeList[KoreaPost().getSymId()] = KoreaPost();

		}
		
		// A plain array read: it gives null for an id no line above registered, such as 'Y'.
		Barcode_1D retCode = barcodeList[symId];
		
		return retCode;
	}
	
	/**
	 * Create-on-first-call, then return the cached object; every factory below follows this
	 * pattern, and the null check itself takes no lock.
	 */
	public static Barcode_1D IDTag()
	{
		if(_idTag == null)
			{
				// All three flag strings are empty for this type, as they are for Code32 and
				// CouponCode.
				DecodingTypeFlags flags = new DecodingTypeFlags("", "", "");
				_idTag = new Barcode_1D('N', flags, true, "IDTag");
			}
		return _idTag;
	}

	
	public static Barcode_1D AusPost()
	{
		if(_ausPost == null)
			{
				// Only the first flag string is set here, as for EAN_8, EAN_13, UPC_A, UPC_E,
				// ISBT, TLC39 and TriOptic. Most other types pass three strings with a shared
				// suffix, e.g. Codabar's "10.7", "3.7", "2.7".
				DecodingTypeFlags flags = new DecodingTypeFlags("10.27", "", "");
				_ausPost = new Barcode_1D('A', flags, true, "AusPost");
			}
		return _ausPost;
	}
	
	public static Barcode_1D Codabar()
	{
		if(_codabar == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.7", "3.7", "2.7");
				_codabar = new Barcode_1D('a', flags, true, "CodaBar");
			}
		return _codabar;
	}
	
	public static Barcode_1D Code11()
	{
		if(_code11 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.18", "3.18", "2.18");
				_code11 = new Barcode_1D('h', flags, true, "Code11");
			}
		return _code11;
	}
	
	public static Barcode_1D Code128()
	{
		if(_code128 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.10", "3.10", "2.10");
				_code128 = new Barcode_1D('j', flags, true, "Code128");
			}
		return _code128;
	}

	public static Barcode_1D EAN_128()
	{
		if(_EAN_128 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.9", "3.9", "2.9");
				_EAN_128 = new Barcode_1D('I', flags, true, "EAN128");
			}
		return _EAN_128;
	}


	public static Barcode_1D Code32()
	{
		if(_code32 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("", "", "");
				_code32 = new Barcode_1D('<', flags, true, "Code32");
			}
		return _code32;
	}

	public static Barcode_1D Code39()
	{
		if(_code39 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.3", "3.3", "2.3");
				_code39 = new Barcode_1D('b', flags, true, "Code39");
			}
		return _code39;
	}
	
	public static Barcode_1D Code49()
	{
		if(_code49 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.20", "3.20", "2.20");
				_code49 = new Barcode_1D('l', flags, true, "Code49");
			}
		return _code49;
	}

	public static Barcode_1D Code93()
	{
		if(_code93 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.8", "3.8", "2.8");
				_code93 = new Barcode_1D('i', flags, true, "Code93");
			}
		return _code93;
	}

	/**
	 * Uses symId 'y', which the lookup table gives to DataBar, so this instance is reachable only
	 * by calling this method.
	 */
	public static Barcode_1D Composite()
	{
		if(_composite == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.21", "3.21", "2.21");
				_composite = new Barcode_1D('y', flags, true, "Composite");
			}
		return _composite;
	}


	/**
	 * Uses symId 'c', which the lookup table gives to UPC_A, so this instance is reachable only
	 * through this method.
	 */
	public static Barcode_1D CouponCode()
	{
		if(_couponCode == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("", "", "");
				_couponCode = new Barcode_1D('c', flags, true, "CouponCode");
			}
		return _couponCode;
	}

	public static Barcode_1D EAN_8()
	{
		if(_EAN_8 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.11", "", "");
				_EAN_8 = new Barcode_1D('D', flags, true, "EAN8");
			}
		return _EAN_8;
	}
	
	public static Barcode_1D EAN_13()
	{
		if(_EAN_13 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.12", "", "");
				_EAN_13 = new Barcode_1D('d', flags, true, "EAN13");
			}
		return _EAN_13;
	}
	

	public static Barcode_1D Int25()
	{
		if(_int25 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.1", "3.1", "2.1");
				_int25 = new Barcode_1D('e', flags, true, "Int25");
			}
		return _int25;
	}

	public static Barcode_1D DataBar()
	{
		if(_dataBar == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.17", "3.17", "2.17");
				// Stored under 'y' in the lookup table, so a lookup of 'y' returns this instance
				// rather than Composite.
				_dataBar = new Barcode_1D('y', flags, true, "DataBar");
			}
		return _dataBar;
	}

	
	public static Barcode_1D UPC_A()
	{
		if(_UPC_A == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.13", "", "");
				_UPC_A = new Barcode_1D('c', flags, true, "UPC A");
			}
		return _UPC_A;
	}


	public static Barcode_1D UPC_E()
	{
		if(_UPC_E == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.14", "", "");
				_UPC_E = new Barcode_1D('E', flags, true, "UPC E");
			}
		return _UPC_E;
	}
	
	/**
	 * Uses symId 'j', which the lookup table gives to Code128, so this instance is reachable only
	 * through this method.
	 */
	public static Barcode_1D ISBT()
	{
		if(_ISBT == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.23", "", "");
				_ISBT = new Barcode_1D('j', flags, true, "ISBT");
			}
		return _ISBT;
	}


	public static Barcode_1D IATA25()
	{
		if(_IATA25 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.22", "3.22", "2.22");
				_IATA25 = new Barcode_1D('f', flags, true, "IATA25");
			}
		return _IATA25;
	}

	public static Barcode_1D MSI()
	{
		if(_MSI == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.25", "3.25", "2.25");
				_MSI = new Barcode_1D('g', flags, true, "MSI");
			}
		return _MSI;
	}

	
	public static Barcode_1D TLC39()
	{
		if(_TLC39 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.26", "", "");
				_TLC39 = new Barcode_1D('T', flags, true, "TLC39");
			}
		return _TLC39;
	}


	public static Barcode_1D TriOptic()
	{
		if(_triOptic == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.45", "", "");
				_triOptic = new Barcode_1D('=', flags, true, "TriOptic");
			}
		return _triOptic;
	}

	/**
	 * Uses symId 'f', which the lookup table gives to IATA25, so this instance is reachable only
	 * through this method.
	 */
	public static Barcode_1D Straight25()
	{
		if(_straight25 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.6", "3.6", "2.6");
				_straight25 = new Barcode_1D('f', flags, true, "Straight25");
			}
		return _straight25;
	}

	
	public static Barcode_1D Matrix25()
	{
		if(_matrix25 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.24", "3.24", "2.24");
				_matrix25 = new Barcode_1D('m', flags, true, "Matrix25");
			}
		return _matrix25;
	}

	public static Barcode_1D Plessey()
	{
		if(_plessey == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.2", "3.2", "2.2");
				_plessey = new Barcode_1D('n', flags, true, "Plessy");
			}
		return _plessey;
	}

	
	public static Barcode_1D Telepen()
	{
		if(_telepen == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.47", "3.47", "2.47");
				_telepen = new Barcode_1D('t', flags, true, "Telepen");
			}
		return _telepen;
	}

	public static Barcode_1D Code16K()
	{
		if(_code16K == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.19", "3.19", "2.19");
				_code16K = new Barcode_1D('o', flags, true, "Code16K");
			}
		return _code16K;
	}

	public static Barcode_1D PosiCode()
	{
		if(_posiCode == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.41", "3.41", "2.41");
				_posiCode = new Barcode_1D('W', flags, true, "PosiCode");
			}
		return _posiCode;
	}
	
	public static Barcode_1D KoreaPost()
	{
		if(_koreaPost == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.36", "3.36", "2.36");
				_koreaPost = new Barcode_1D('?', flags, true, "KoreaPost");
			}
		return _koreaPost;
	}
}
