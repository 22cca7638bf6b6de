/*
 * ErrorHandler subclass with no overrides, so it keeps the base handling.
 */
package app.community.flow

import app.api2.ErrorHandler

class EmptyApiErrorListener : ErrorHandler()
