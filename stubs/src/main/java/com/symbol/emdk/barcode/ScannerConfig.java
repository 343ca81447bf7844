/*
 * Plain stand-in for Zebra EMDK's ScannerConfig (com.symbol.emdk.barcode), which no registry serves
 * here: only the decoder switches that the project sets. All decoders start disabled.
 */
package com.symbol.emdk.barcode;

public class ScannerConfig {

  public static class Decoder {
    public boolean enabled;
  }

  public static class DecoderParams {
    public final Decoder ean8 = new Decoder();
    public final Decoder ean13 = new Decoder();
    public final Decoder code39 = new Decoder();
    public final Decoder code128 = new Decoder();
  }

  public final DecoderParams decoderParams = new DecoderParams();

  ScannerConfig copy() {
    ScannerConfig copy = new ScannerConfig();
    copy.decoderParams.ean8.enabled = decoderParams.ean8.enabled;
    copy.decoderParams.ean13.enabled = decoderParams.ean13.enabled;
    copy.decoderParams.code39.enabled = decoderParams.code39.enabled;
    copy.decoderParams.code128.enabled = decoderParams.code128.enabled;
    return copy;
  }

  /** The switch for a label type named EAN8, EAN13, CODE39 or CODE128 (any case), else null. */
  Decoder decoderFor(String labelType) {
    switch (labelType == null ? "" : labelType.toUpperCase(java.util.Locale.ROOT)) {
      case "EAN8":
        return decoderParams.ean8;
      case "EAN13":
        return decoderParams.ean13;
      case "CODE39":
        return decoderParams.code39;
      case "CODE128":
        return decoderParams.code128;
      default:
        return null;
    }
  }
}
