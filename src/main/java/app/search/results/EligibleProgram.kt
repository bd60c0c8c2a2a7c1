package app.search.results

/** A benefit program a product can be bought with; `code` is the server's code. */
enum class EligibleProgram(val code: String) {
    HSA("HSA"),
    FSA("FSA"),
    SNAP("SNAP"),
}
