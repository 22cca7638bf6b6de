package app.logger

/**
 * The library's build constants that Logger reads; this library ships as a release build.
 */
object BuildConfig {
    /**
     * A compile-time constant, so any code comparing it is settled when this library is built.
     */
    const val BUILD_TYPE = "release"
}
