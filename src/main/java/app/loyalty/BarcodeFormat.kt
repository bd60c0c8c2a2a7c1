package app.loyalty

/** The symbology the loyalty id's barcode is drawn in. */
enum class BarcodeFormat { UPC_A, CODE_128, CODE_39, PDF_417 }
