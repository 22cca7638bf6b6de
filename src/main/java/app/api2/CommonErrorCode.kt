package app.api2

/**
 * Codes compared against ApiException.errorCode.
 */
enum class CommonErrorCode(code: Int) {
    COMMON_ERROR(90000);

    val code: Int

    init {
        this.code = code
    }
}
