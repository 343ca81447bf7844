/*
 * Holds the fixed values that callers pass to, and compare against, the native barcode calls in
 * DAPI: one-character symbology IDs, OID strings naming configuration settings, decode timeouts,
 * option codes and status codes. The OID strings are the lpOid arguments of DAPI's get and set
 * configuration calls. Each is built as a setting number, a dot and a symbology number. The
 * interface has no methods; DAPI implements it so the names are in scope there. All fields are
 * compile-time constants, which javac copies into each class that uses them.
 */
package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers change
 * nothing. Because every value is a compile-time constant, editing one here leaves old copies in
 * callers that were compiled earlier, until those callers are rebuilt.
 */
public interface DAPIConstants {

  //**************************************************************
  //** Barcode symbology IDs
  //**************************************************************
  public static final char SYMID_IATA25        = 'f';
  /**
   * STRT25 has the same character as IATA25 above, so comparing against 'f' matches both and
   * cannot tell the two symbologies apart; a switch using both as case labels would not compile.
   */
  public static final char SYMID_STRT25        = 'f';
  public static final char SYMID_INT25         = 'e';
  public static final char SYMID_DATABAR       = 'y';
  public static final char SYMID_DATAMATRIX    = 'w';
  public static final char SYMID_AZTEC         = 'z';
  public static final char SYMID_MESA          = 'Z';
  public static final char SYMID_AUSPOST       = 'A';
  public static final char SYMID_BPO           = 'B';
  public static final char SYMID_CANPOST       = 'C';
  public static final char SYMID_COUPONCODE    = 'c';
  /**
   * COMPOSITE shares 'y' with DATABAR, the same kind of overlap as IATA25 and STRT25.
   */
  public static final char SYMID_COMPOSITE     = 'y';
  public static final char SYMID_CODABAR       = 'a';
  public static final char SYMID_CODABLOCK     = 'q';
  public static final char SYMID_CODE11        = 'h';
  public static final char SYMID_CODE128       = 'j';
  public static final char SYMID_CODE16K       = 'o';
  public static final char SYMID_CODE32        = '<'; /* Italian Cod */
  public static final char SYMID_CODE39        = 'b';
  public static final char SYMID_CODE49        = 'l';
  public static final char SYMID_CODE93        = 'i';
  public static final char SYMID_POSTNET       = 'P';
  public static final char SYMID_EAN128        = 'I';
  public static final char SYMID_EAN13         = 'd';
  /**
   * Letter case matters: 'd' is EAN13 and 'D' is EAN8, and 'e' is INT25 and 'E' is UPCE, so IDs
   * must be compared exactly, never case-insensitively.
   */
  public static final char SYMID_EAN8          = 'D';
  public static final char SYMID_IDTAG         = 'N';
  public static final char SYMID_MATRIX25      = 'm';
  public static final char SYMID_MAXICODE      = 'x';
  public static final char SYMID_MICROPDF      = 'R';
  public static final char SYMID_MSI           = 'g';
  public static final char SYMID_PDF417        = 'r';
  public static final char SYMID_PLANET        = 'L';
  public static final char SYMID_PLESSEY       = 'n';
  public static final char SYMID_QR            = 's';
  public static final char SYMID_TELEPEN       = 't';
  /**
   * UPCA shares 'c' with COUPONCODE, so a map keyed by these IDs would keep only one of the two.
   */
  public static final char SYMID_UPCA          = 'c';
  public static final char SYMID_UPCE          = 'E';
  /**
   * ISBT reuses 'j' from CODE128. The IDs mix upper and lower case letters with punctuation such
   * as '<', '=' and '?', so they must be kept as chars and not normalised.
   */
  public static final char SYMID_ISBT          = 'j';
  public static final char SYMID_TLC39         = 'T';
  public static final char SYMID_USPS4CB       = 'M';
  public static final char SYMID_OCR           = 'O';
  public static final char SYMID_TRIOPTIC      = '=';
  public static final char SYMID_DUTCHPOST     = 'K';
  public static final char SYMID_CHINAPOST     = 'Q';
  public static final char SYMID_KOREAPOST     = '?';
  public static final char SYMID_JAPOST        = 'J';
  public static final char SYMID_POSICODE      = 'W'; 

  //**************************************************************
  //**  OBJECT IDENTIFICATORS (OID) of barcode configuration values
  //**************************************************************

  // Shared configuration parameter OIDs
  public static final String Oid_Int25_MinLen=                             "2.1";
  /**
   * Each OID is setting number, dot, symbology number, and every Int25 entry ends in .1. Across
   * the whole table Prefix is always 1, MinLen 2, MaxLen 3, MultiScanCnt 9 and Enabled 10. So
   * Oid_Code39_MinLen is 2.3 and Oid_Code39_MaxLen is 3.3.
   */
  public static final String Oid_Int25_MaxLen=                             "3.1";
  public static final String Oid_Int25_MultiScanCount=                     "9.1";
  public static final String Oid_Int25_CheckDigit=                         "4.1";
  public static final String Oid_Int25_CheckDigitDll=                      "5.1";
  public static final String Oid_Int25_GetCheckDigit=                      "6.1";
  public static final String Oid_Int25_Prefix=                             "1.1";
  public static final String Oid_Plessey_MinLen=                           "2.2";
  public static final String Oid_Plessey_MaxLen=                           "3.2";
  public static final String Oid_Plessey_MultiScanCnt=                     "9.2";
  public static final String Oid_Plessey_Prefix=                           "1.2";
  public static final String Oid_Code39_Prefix=                            "1.3";
  public static final String Oid_Code39_MultiScanCnt=                      "9.3";
  public static final String Oid_Code39_MinLen=                             "2.3";
  public static final String Oid_Code39_MaxLen=                             "3.3";
  public static final String Oid_Code39_CheckDigit=                         "4.3";
  public static final String Oid_Code39_GetCheckDigit=                      "6.3";
  /**
   * Setting 25 (GetStartStop) appears for both Code39 here and Codabar (25.7): the same setting
   * number applied to different symbologies.
   */
  public static final String Oid_Code39_GetStartStop=                       "25.3";
  public static final String Oid_Code39_Append=                             "27.3";
  public static final String Oid_Code39_FullAscii=                          "28.3";
  public static final String Oid_Straight25_MinLen=                         "2.6";
  public static final String Oid_Straight25_MaxLen=                         "3.6";
  public static final String Oid_Straight25_Prefix=                         "1.6";
  public static final String Oid_Code93_Prefix=                             "1.8";
  public static final String Oid_Code93_MultiScanCnt=                       "9.8";
  public static final String Oid_Code93_MinLen=                             "2.8";
  public static final String Oid_Code93_MaxLen=                             "3.8";
  /**
   * These are Strings, not numbers, so 1.10 (Code128 prefix) and 1.1 (Int25 prefix) stay distinct;
   * parsed as decimals, both would become 1.1.
   */
  public static final String Oid_Code128_Prefix=                            "1.10";
  public static final String Oid_Code128_MultiScanCnt=                      "9.10";
  public static final String Oid_Code128_MinLen=                            "2.10";
  public static final String Oid_Code128_MaxLen=                            "3.10";
  public static final String Oid_Ean8_Prefix=                               "1.11";
  public static final String Oid_Ean8_MultiScanCnt=                         "9.11";
  public static final String Oid_Ean8_GetCheckDigit=                        "6.11";
  /**
   * EAN-8, EAN-13, UPC-A and UPC-E share settings 6 (GetCheckDigit), 12 (SetBlank) and 13
   * (SetAdd), differing only in symbology number 11 to 14.
   */
  public static final String Oid_Ean8_SetBlank=                             "12.11";
  public static final String Oid_Ean8_SetAdd=                               "13.11";
  public static final String Oid_Ean13_Prefix=                              "1.12";
  public static final String Oid_Ean13_MultiScanCnt=                        "9.12";
  public static final String Oid_Ean13_GetCheckDigit=                       "6.12";
  public static final String Oid_Ean13_SetBlank=                            "12.12";
  public static final String Oid_Ean13_SetAdd=                              "13.12";
  public static final String Oid_UpcA_Prefix=                               "1.13";
  public static final String Oid_UpcA_MultiScanCnt=                         "9.13";
  public static final String Oid_UpcA_GetCheckDigit=                        "6.13";
  public static final String Oid_UpcA_SetBlank=                             "12.13";
  public static final String Oid_UpcA_SetAdd=                               "13.13";
  /**
   * Setting 11 (SetSystemDigit) exists only for UPC-A and UPC-E.
   */
  public static final String Oid_UpcA_SetSystemDigit=                       "11.13";
  public static final String Oid_UpcE_Prefix=                               "1.14";
  public static final String Oid_UpcE_MultiScanCnt=                         "9.14";
  public static final String Oid_UpcE_GetCheckDigit=                        "6.14";
  /**
   * Setting 7 is used only by UPC-E; other single-use settings such as 8.9, 14.18 and 16.37 still
   * follow the setting.symbology layout.
   */
  public static final String Oid_UpcE_UpcEToUpcA=                           "7.14";
  public static final String Oid_UpcE_SetBlank=                             "12.14";
  public static final String Oid_UpcE_SetAdd=                               "13.14";
  public static final String Oid_UpcE_SetSystemDigit=                       "11.14";
  public static final String Oid_UpcE_UpcE1=                                "26.14";
  public static final String Oid_Iata25_MinLen=                             "2.22";
  public static final String Oid_Iata25_MaxLen=                             "3.22";
  public static final String Oid_DatabarExp_MinLen=                         "2.17";
  public static final String Oid_DatabarExp_MaxLen=                         "3.17";
  public static final String Oid_DatabarExp_MultiScanCnt=                   "9.17";
  public static final String Oid_DatabarExp_Prefix=                         "1.17";
  public static final String Oid_DatabarExp_GS1Mode=                        "29.17";
  public static final String Oid_Code16K_MinLen=                            "2.19";
  public static final String Oid_Code16K_MaxLen=                            "3.19";
  public static final String Oid_Code11_MinLen=                             "2.18";
  public static final String Oid_Code11_MaxLen=                             "3.18";
  public static final String Oid_Code11_Get2CheckDigits=                    "14.18";
  public static final String Oid_Code49_MinLen=                             "2.20";
  public static final String Oid_Code49_MaxLen=                             "3.20";
  /**
   * Postnet and Planet define no length limits here, only an enable flag (10.x) and a check-digit
   * setting (6.x).
   */
  public static final String Oid_Postnet_Enabled=                           "10.42";
  public static final String Oid_Postnet_GetCheckDigit=                     "6.42";
  public static final String Oid_Planet_Enabled=                            "10.40";
  public static final String Oid_Planet_GetCheckDigit=                      "6.40";
  public static final String Oid_Ean128_MinLen=                             "2.9";
  public static final String Oid_Ean128_MaxLen=                             "3.9";
  public static final String Oid_Ean128_Fnc1EanToken=                       "8.9";
  public static final String Oid_Ean128_Prefix=                             "1.9";
  public static final String Oid_Ean128_MultiScanCnt=                       "9.9";
  public static final String Oid_Composite_MinLen=                          "2.21";
  public static final String Oid_Composite_MaxLen=                          "3.21";
  public static final String Oid_Composite_Enabled=                         "10.21";
  public static final String Oid_Composite_EanUccComposite=                 "15.21";
  public static final String Oid_Aztec_MinLen=                              "2.28";
  public static final String Oid_Aztec_MaxLen=                              "3.28";
  public static final String Oid_Codablock_MinLen=                          "2.32";
  public static final String Oid_Codablock_MaxLen=                          "3.32";
  public static final String Oid_DataMatrix_MinLen=                         "2.33";
  public static final String Oid_DataMatrix_MaxLen=                         "3.33";
  public static final String Oid_Pdf417_MinLen=                             "2.39";
  public static final String Oid_Pdf417_MaxLen=                             "3.39";
  public static final String Oid_MicroPdf_MinLen=                           "2.38";
  public static final String Oid_MicroPdf_MaxLen=                           "3.38";
  public static final String Oid_MaxiCode_MinLen=                           "2.37";
  public static final String Oid_MaxiCode_MaxLen=                           "3.37";
  public static final String Oid_MaxiCode_StructuredMsgOnly=                "16.37";
  public static final String Oid_Qr_MinLen=                                 "2.43";
  public static final String Oid_Qr_MaxLen=                                 "3.43";
  /**
   * Every Enabled OID starts with 10, so a symbology's on/off OID follows from its symbology
   * number alone: 10 plus .10 gives Code128's 10.10.
   */
  public static final String Oid_Code128_Enabled=                           "10.10";
  public static final String Oid_Ean128_Enabled=                            "10.9";
  public static final String Oid_Codabar_Enabled=                           "10.7";
  public static final String Oid_Codabar_MinLen=                            "2.7";
  public static final String Oid_Codabar_MaxLen=                            "3.7";
  public static final String Oid_Codabar_MultiScanCnt=                      "9.7";
  public static final String Oid_Codabar_Prefix=                            "1.7";
  public static final String Oid_Codabar_CheckDigit=                        "4.7";
  public static final String Oid_Codabar_CheckDigitDll=                     "5.7";
  public static final String Oid_Codabar_GetCheckDigit=                     "6.7";
  public static final String Oid_Codabar_GetStartStop=                      "25.7";
  public static final String Oid_Straight25_Enabled=                        "10.6";
  public static final String Oid_Int25_Enabled=                             "10.1";
  public static final String Oid_Plessey_Enabled=                           "10.2";
  public static final String Oid_Code39_Enabled=                            "10.3";
  public static final String Oid_Code93_Enabled=                            "10.8";
  public static final String Oid_Ean8_Enabled=                              "10.11";
  public static final String Oid_Ean13_Enabled=                             "10.12";
  public static final String Oid_UpcA_Enabled=                              "10.13";
  public static final String Oid_UpcE_Enabled=                              "10.14";
  public static final String Oid_DatabarExp_Enabled=                        "10.17";
  public static final String Oid_Code11_Enabled=                            "10.18";
  public static final String Oid_Code16K_Enabled=                           "10.19";
  public static final String Oid_Code49_Enabled=                            "10.20";
  public static final String Oid_Iata25_Enabled=                            "10.22";
  public static final String Oid_Isbt25_Enabled=                            "10.23";
  public static final String Oid_Matrix25_Enabled=                          "10.24";
  public static final String Oid_Matrix25_MinLen=                           "2.24";
  public static final String Oid_Matrix25_MaxLen=                           "3.24";
  public static final String Oid_Msi_Enabled=                               "10.25";
  public static final String Oid_Msi_MinLen=                                "2.25";
  public static final String Oid_Msi_MaxLen=                                "3.25";
  public static final String Oid_Msi_GetCheckDigit=                         "6.25";
  public static final String Oid_Tlc39_Enabled=                             "10.26";
  public static final String Oid_AustPost_Enabled=                          "10.27";
  public static final String Oid_Aztec_Enabled=                             "10.28";
  public static final String Oid_Mesa_Enabled=                              "10.29";
  public static final String Oid_Mesa_Mode=                                 "30.29";
  public static final String Oid_BritishPost_Enabled=                       "10.30";
  public static final String Oid_CanPost_Enabled=                           "10.31";
  public static final String Oid_Codablock_Enabled=                         "10.32";
  public static final String Oid_DataMatrix_Enabled=                        "10.33";
  public static final String Oid_DutchPost_Enabled=                         "10.34";
  public static final String Oid_JaPost_Enabled=                            "10.35";
  public static final String Oid_KorPost_Enabled=                           "10.36";
  public static final String Oid_KorPost_MinLen=                            "2.36";
  public static final String Oid_KorPost_MaxLen=                            "3.36";
  public static final String Oid_MaxiCode_Enabled=                          "10.37";
  public static final String Oid_MicroPdf_Enabled=                          "10.38";
  public static final String Oid_Pdf417_Enabled=                            "10.39";
  public static final String Oid_Posicode_Enabled=                          "10.41";
  public static final String Oid_Posicode_MinLen=                           "2.41";
  public static final String Oid_Posicode_MaxLen=                           "3.41";
  public static final String Oid_Posicode_LimitedMode=                      "24.41";
  public static final String Oid_Qr_Enabled=                                "10.43";
  public static final String Oid_Ocr_Enabled=                               "10.44";
  /**
   * Setting numbers 17 to 22 are used only by OCR, symbology 44.
   */
  public static final String Oid_Ocr_Font=                                  "17.44";
  public static final String Oid_Ocr_Direction=                             "18.44";
  public static final String Oid_Ocr_Template=                              "19.44";
  public static final String Oid_Ocr_GroupG=                                "20.44";
  public static final String Oid_Ocr_GroupH=                                "21.44";
  public static final String Oid_Ocr_CheckChar=                             "22.44";
  public static final String Oid_Trioptic_Enabled=                          "10.45";
  public static final String Oid_ChinaPost_Enabled=                         "10.46";
  public static final String Oid_Telepen_Enabled=                           "10.47";
  public static final String Oid_Telepen_OrgSpec=                           "23.47";
  public static final String Oid_Telepen_MaxLen=                            "3.47";
  public static final String Oid_Telepen_MinLen=                            "2.47";
  /**
   * Table order carries no meaning: ChinaPost's length limits sit apart from its Enabled entry but
   * follow the same 2.x/3.x rule.
   */
  public static final String Oid_ChinaPost_MinLen=                          "2.46";
  public static final String Oid_ChinaPost_MaxLen=                          "3.46";
  
  //**************************************************************
  // *** DECODE TIMEOUTS ***
  //**************************************************************

  public static final int DAPI_MAX_WAIT_DECODE_TIMEOUT = 0x493E0;     // 5Min
  /**
   * 0x493E0 is 300000, which the five-minute note reads as milliseconds (5 × 60 × 1000).
   * DAPI_MAX_DECODE_TIMEOUT is the same value under a second name, so changing the first changes
   * both.
   */
  public static final int DAPI_MAX_DECODE_TIMEOUT = DAPI_MAX_WAIT_DECODE_TIMEOUT;
  /**
   * The literal is the all-ones 32-bit pattern, which a Java int holds as -1.
   */
  public static final int DAPI_TIMEOUT_INFINITE = 0xFFFFFFFF;


  //**************************************************************
  // *** NETSCAN BarcodeDirection Types ***
  //**************************************************************
  public static final int LEFT_TO_RIGHT = 	0;
  /**
   * Direction codes run 0 to 3 with no gaps, and opposite directions differ by 2: LEFT_TO_RIGHT 0
   * against RIGHT_TO_LEFT 2, TOP_TO_BOTTOM 1 against BOTTOM_TO_TOP 3.
   */
  public static final int TOP_TO_BOTTOM = 	1;
  public static final int RIGHT_TO_LEFT = 	2;
  public static final int BOTTOM_TO_TOP = 	3;

  //**************************************************************
  // *** NETSCAN ADD TYPES ***
  //**************************************************************
  public static final int ONLY_ADD_MASK = 	0x8000;
  /**
   * ONLY_ADD_MASK is bit 15 while the add types use 0 to 2, so they can be OR-ed without overlap;
   * for example, ADD5 | ONLY_ADD_MASK is 0x8002. ADD5 is listed before ADD2 but has the larger
   * value.
   */
  public static final int NO_ADD = 			0;
  public static final int ADD5 = 			2;
  public static final int ADD2 = 			1;

  //**************************************************************
  // *** NETSCAN GS1 Databar Types ***
  //**************************************************************
  public static final int GS1_DATABAR_ALL = 0;
  /**
   * DataBar types are consecutive codes, not bit flags: OR-ing 1 and 2 gives 3, which has no name
   * here.
   */
  public static final int GS1_DATABAR_ONLY = 1;
  public static final int GS1_DATABAR_LIMITED_ONLY = 2;

  //**************************************************************
  // *** NETSCAN Font Types ***
  //**************************************************************
  public static final int FONT_A = 1;
  /**
   * Font codes start at 1, unlike the direction and DataBar codes, so 0 is not a named font.
   */
  public static final int FONT_B = 2;
  public static final int FONT_MONEY = 3;

  //**************************************************************
  // *** NETSCAN MAX LENGTH CONSTANTS ***
  //**************************************************************
  public static final int PATH_MAX = 256;

  
  //**************************************************************
//* Possible AZTEC modes
//**************************************************************
  public static final int AZTECMESA_CODE128 = 		0x0001;
  /**
   * Each AZTECMESA_ value is a single bit (1, 2, 4, 8, 0x10, 0x20), so modes combine with |; for
   * example, AZTECMESA_CODE128 | AZTECMESA_EAN13 is 0x21.
   */
  public static final int AZTECMESA_CODE39 = 	    0x0002;
  public static final int AZTECMESA_CODE93 = 		0x0004;
  public static final int AZTECMESA_INT25 = 		0x0008;
  public static final int AZTECMESA_UPCA = 		    0x0010;
  public static final int AZTECMESA_EAN13 = 		0x0020;
  /**
   * ALL is the OR of the six bits above: 1+2+4+8+16+32 = 63 = 0x3F. A new mode bit would also have
   * to be added here for ALL to include it.
   */
  public static final int AZTECMESA_ALL   =         0x003F;

  
  /// Return values ///
  public static final int DAPI_ERR_NO_THREAD			= 3141339;	

  /**
   * Every code from here to the registry pair is positive, non-zero and distinct from the others,
   * so a test such as result == 0 or result < 0 never matches any of them.
   */
  public static final int DAPI_ERR_CALLING_SYS_API		= 3141338;
  public static final int DAPI_ERR_UNKNOWN			    = 3141337;
  public static final int DAPI_RETURN_BY_EVENT			= 3141593;

  /**
   * Success is 3141592, not 0 or 1, so it must be compared by name; DAPI_RETURN_BY_EVENT differs
   * from it by only one.
   */
  public static final int DAPI_RETURN_SUCCESS			= 3141592;

  /**
   * The DAPI_ERR_ codes from 3141575 to 3141582 are consecutive, one per error. The three codes
   * 3141337 to 3141339 above form a separate consecutive block.
   */
  public static final int DAPI_ERR_MSGQUEUE_NOT_READABLE= 3141575;
  public static final int DAPI_ERR_TIMEOUT_OCCURED      = 3141576;
  public static final int DAPI_ERR_WRONG_TYPE	 	    = 3141577;
  public static final int DAPI_ERR_WRONG_PARAMETER      = 3141578;
  public static final int DAPI_ERR_NOT_FOUND			= 3141579;
  public static final int DAPI_ERR_NOT_SUPPORTED		= 3141580;
  public static final int DAPI_ERR_NOT_ENOUGH_MEMORY    = 3141581;
  public static final int DAPI_ERR_NULL_HANDLE			= 3141582;
  /**
   * Battery states take 3141612 to 3141617 in order from high through unknown, so a range test
   * over those bounds picks out any battery state.
   */
  public static final int DAPI_BATTERY_STATUS_HIGH		= 3141612;
  public static final int DAPI_BATTERY_STATUS_LOW		= 3141613;
  public static final int DAPI_BATTERY_STATUS_CRITICAL	= 3141614;
  public static final int DAPI_BATTERY_STATUS_charGING	= 3141615;
  public static final int DAPI_BATTERY_STATUS_NOT_INSERTED	= 3141616;
  public static final int DAPI_BATTERY_STATUS_UNKNOWN	= 3141617;
  /**
   * The AC line pair has OFF one below ON (3141602, 3141603), the reverse of their order in the
   * list.
   */
  public static final int DAPI_AC_LINE_ON			    = 3141603;
  public static final int DAPI_AC_LINE_OFF				= 3141602;
  /**
   * HOST_REACHABLE (3141620) is one below HOST_NOT_REACHABLE (3141621). Together with the registry
   * codes 3141618 and 3141619, these follow straight after the battery block.
   */
  public static final int DAPI_ICMP_HOST_NOT_REACHABLE	= 3141621;
  public static final int DAPI_ICMP_HOST_REACHABLE		= 3141620;
  public static final int DAPI_REGISTRY_KEY_OPENED		= 3141618;
  public static final int DAPI_REGISTRY_KEY_CREATED		= 3141619;

  /**
   * DAPI_ALL_KEYS is -6, a negative value kept apart from the positive codes above.
   */
  public static final int DAPI_ALL_KEYS				= -6;

}
