/*
 * Exception with a fixed localized message for an uninitialized SDK.
 */
package app.error

class SdkNotInitializedException : Exception() {
    override val message: String get() = "SDK 초기화가 필요합니다."
}
