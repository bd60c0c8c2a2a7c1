package app.outcome

/** A result whose failure type the caller names, as the on-device stores answer. */
sealed interface Result<out T, out E> {
    data class Success<T>(val data: T) : Result<T, Nothing>

    data class Failure<E>(val error: E) : Result<Nothing, E>
}
