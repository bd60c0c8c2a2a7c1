package barcode2;

/**
 * Encapsulates a type of hint that a caller may pass to an encoder.
 */
public enum EncodeHint {

  /**
   * Renaming a constant changes its valueOf name and breaks name-based lookups.
   */
  ERROR_CORRECTION,

  CHARACTER_SET,

  DATA_MATRIX_SHAPE,

  MIN_SIZE,

  MAX_SIZE,

  MARGIN,

  PDF417_COMPACT,

  PDF417_COMPACTION,

  PDF417_DIMENSIONS,

  AZTEC_LAYERS,

  QR_VERSION,

  GS1_FORMAT,

}
