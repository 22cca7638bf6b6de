/*
 * Holds the library name as a compile-time string constant.
 */
package syteria

object SyteRiaInfo {

    const val LIBRARY_NAME = "fire-core-ktx"
}
