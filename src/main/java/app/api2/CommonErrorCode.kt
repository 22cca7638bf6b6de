package app.api2

/**
 * Codes compared against ApiException.errorCode; handlers read entry 0 directly.
 */
enum class CommonErrorCode(code: Int) {
    COMMON_ERROR(90000);

    val code: Int

    init {
        this.code = code
    }
}
