/*
 * Provides one shared Barcode_2D instance per two-dimensional or postal symbology. Each static
 * factory creates its instance lazily from a symId character, a DecodingTypeFlags of three
 * strings, allowed set to true and a display name. getDecodingTypeFromSymId fills a 255-slot table
 * on its first call by invoking all 17 factories. It then maps a received id character to the
 * matching instance, or to null if no type uses that id. Each factory caches its object in a
 * static field, so the table and direct calls hand out the same instances.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.barcodes;

import com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.DecodingType;

public class Barcode_2D extends DecodingType
{
	/**
	 * Lookup table indexed by symId character; it stays null until the first
	 * getDecodingTypeFromSymId call.
	 */
	private static Barcode_2D[] barcodeList = null;
	
	/**
	 * Each field holds the single instance its factory creates on first call; null means that
	 * factory has not run yet.
	 */
	private static Barcode_2D _britishPost = null;
	private static Barcode_2D _ocr = null;
	private static Barcode_2D _usps4cb = null;

	
	private static Barcode_2D _aztec = null;
	private static Barcode_2D _mesa = null;
	private static Barcode_2D _dataMatrix = null;
	private static Barcode_2D _maxiCode = null;
	private static Barcode_2D _microPDF = null;
	private static Barcode_2D _pdf417 = null;
	private static Barcode_2D _postnet = null;
	private static Barcode_2D _qr = null;
	private static Barcode_2D _canPost = null;
	private static Barcode_2D _codablock = null;
	private static Barcode_2D _jaPost = null;
	private static Barcode_2D _planet = null;
	private static Barcode_2D _dutchPost = null;
	private static Barcode_2D _chinaPost = null;
	
	protected Barcode_2D(char symId, DecodingTypeFlags idxFlags, boolean allowed) 
	{
		super(symId, idxFlags, allowed);
	}

	protected Barcode_2D(char symId, DecodingTypeFlags idxFlags, boolean allowed, String name) 
	{
		super(symId, idxFlags, allowed, name);
	}

	/**
	 * Synchronized on the class, so the table is built once even under concurrent first calls. Ids
	 * of 255 or more throw ArrayIndexOutOfBoundsException, and unregistered ids give null. None of
	 * the 17 ids used here appears in Barcode_1D's table, so a caller can consult both tables for
	 * one id without a clash.
	 */
	public static synchronized Barcode_2D getDecodingTypeFromSymId(char symId)
	{
		if(barcodeList == null)
		{
			// 255 slots cover char values 0 through 254; every id in this class is an ASCII
			// letter, so each fits.
			barcodeList = new Barcode_2D[255];
			
			// Each factory's instance goes into the slot of its own symId. All 17 ids differ, so
			// no line overwrites another, and a new type needs an unused id to stay reachable by
			// lookup.
			barcodeList[Aztec().getSymId()] = Aztec();
			barcodeList[AztecMesa().getSymId()] = AztecMesa();
			barcodeList[CanPost().getSymId()] = CanPost();
			barcodeList[ChinaPost().getSymId()] = ChinaPost();
			barcodeList[Codablock().getSymId()] = Codablock();
			barcodeList[DataMatrix().getSymId()] = DataMatrix();
			barcodeList[DutchPost().getSymId()] = DutchPost();
			barcodeList[JaPost().getSymId()] = JaPost();
			barcodeList[MaxiCode().getSymId()] = MaxiCode();
			barcodeList[MicroPDF().getSymId()] = MicroPDF();
			barcodeList[PDF417().getSymId()] = PDF417();
			barcodeList[Planet().getSymId()] = Planet();
			barcodeList[Postnet().getSymId()] = Postnet();
			barcodeList[QR().getSymId()] = QR();
			barcodeList[BritishPost().getSymId()] = BritishPost();
			barcodeList[OCR().getSymId()] = OCR();
			barcodeList[USPS4CB().getSymId()] = USPS4CB();
		}
		
		// A plain array read: an id no line above registered, such as 'a', yields null.
		Barcode_2D retCode = barcodeList[symId];
		
		return retCode;
	}
	
	/**
	 * Create-once-then-cache pattern shared by every factory in this class; the null check holds
	 * no lock.
	 */
	public static Barcode_2D BritishPost()
	{
		if(_britishPost == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.30", "", "");
				_britishPost = new Barcode_2D('B', flags, true, "BritishPost");
			}
		return _britishPost;
	}


	public static Barcode_2D OCR()
	{
		if(_ocr == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.44", "", "");
				_ocr = new Barcode_2D('O', flags, true, "OCR");
			}
		return _ocr;
	}
	
	public static Barcode_2D USPS4CB()
	{
		if(_usps4cb == null)
			{
				// All three flag strings are empty for USPS4CB; no other type in this class leaves
				// all three empty.
				DecodingTypeFlags flags = new DecodingTypeFlags("", "", "");
				_usps4cb = new Barcode_2D('M', flags, true, "USPS4CB");
			}
		return _usps4cb;
	}
	
	public static Barcode_2D Aztec()
	{
		if(_aztec == null)
			{
				// Three flag strings with a shared suffix, as for DataMatrix, MaxiCode, MicroPDF,
				// PDF417, QR, Codablock and ChinaPost.
				DecodingTypeFlags flags = new DecodingTypeFlags("10.28", "3.28", "2.28");
				_aztec = new Barcode_2D('z', flags, true, "Aztec");
			}
		return _aztec;
	}

	
	
	public static Barcode_2D AztecMesa()
	{
		if(_mesa == null)
			{
				// Only the first flag string is set; BritishPost, OCR, Postnet, CanPost, JaPost,
				// Planet and DutchPost do the same.
				DecodingTypeFlags flags = new DecodingTypeFlags("10.29", "", "");
				_mesa = new Barcode_2D('Z', flags, true, "Mesa");
			}
		return _mesa;
	}


	public static Barcode_2D DataMatrix()
	{
		if(_dataMatrix == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.33", "3.33", "2.33");
				_dataMatrix = new Barcode_2D('w', flags, true, "DataMatrix");
			}
		return _dataMatrix;
	}


	public static Barcode_2D MaxiCode()
	{
		if(_maxiCode == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.37", "3.37", "2.37");
				_maxiCode = new Barcode_2D('x', flags, true, "MaxiCode");
			}
		return _maxiCode;
	}


	public static Barcode_2D MicroPDF()
	{
		if(_microPDF == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.38", "3.38", "2.38");
				_microPDF = new Barcode_2D('R', flags, true, "MicroPDF");
			}
		return _microPDF;
	}

	public static Barcode_2D PDF417()
	{
		if(_pdf417 == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.39", "3.39", "2.39");
				_pdf417 = new Barcode_2D('r', flags, true, "PDF417");
			}
		return _pdf417;
	}


	public static Barcode_2D Postnet()
	{
		if(_postnet == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.42", "", "");
				_postnet = new Barcode_2D('P', flags, true, "Postnet");
			}
		return _postnet;
	}

	public static Barcode_2D QR()
	{
		if(_qr == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.43", "3.43", "2.43");
				_qr = new Barcode_2D('s', flags, true, "QR");
			}
		return _qr;
	}

	public static Barcode_2D CanPost()
	{
		if(_canPost == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.31", "", "");
				_canPost = new Barcode_2D('C', flags, true, "CanPost");
			}
		return _canPost;
	}

	public static Barcode_2D Codablock()
	{
		if(_codablock == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.32", "3.32", "2.32");
				_codablock = new Barcode_2D('q', flags, true, "CodaBlock");
			}
		return _codablock;
	}

	public static Barcode_2D JaPost()
	{
		if(_jaPost == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.35", "", "");
				_jaPost = new Barcode_2D('J', flags, true, "JaPost");
			}
		return _jaPost;
	}

	public static Barcode_2D Planet()
	{
		if(_planet == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.40", "", "");
				_planet = new Barcode_2D('L', flags, true, "Planet");
			}
		return _planet;
	}

	public static Barcode_2D DutchPost()
	{
		if(_dutchPost == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.34", "", "");
				_dutchPost = new Barcode_2D('K', flags, true, "DutchPost");
			}
		return _dutchPost;
	}

	public static Barcode_2D ChinaPost()
	{
		if(_chinaPost == null)
			{
				DecodingTypeFlags flags = new DecodingTypeFlags("10.46", "3.46", "2.46");
				_chinaPost = new Barcode_2D('Q', flags, true, "ChinaPost");
			}
		return _chinaPost;
	}
}
