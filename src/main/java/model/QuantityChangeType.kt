package model

/** A step of a quantity stepper. */
enum class QuantityChangeType {
    Increase,
    Decrease,
}
