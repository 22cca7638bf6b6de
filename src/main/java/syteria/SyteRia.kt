/*
 * Declares an empty singleton object with no members.
 */
package syteria

object SyteRia
