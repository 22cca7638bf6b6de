/*
 * Defines the three-stage callback an ApiCall drives, plus a wrapper that forwards each stage with
 * debug logging. Errors never reach the callback itself; the wrapper passes them to its separate
 * errorHandler function. For EmptyApiCallback subclasses reached off the main thread, each stage
 * is posted to the main looper instead of running on the calling thread.
 */
package app.api

import android.os.Handler
import android.os.Looper
import logging.TaggedLogger

interface ApiCallback<T> {
    fun onPreExecute()
    fun onComplete(response: T)
    fun onPostExecute(success: Boolean)

    class CallbackWrapper<T : Any>(
        private val callback: ApiCallback<T>,
        private val errorHandler: (Throwable) -> Unit
    ) {
        companion object {
            private const val stateNone = -1
            private const val stateLoading = 2
            private const val stateDone = 3
        }

        private val logger = TaggedLogger.factory.create("ApiCallback")

        // Bound to the main looper at construction, so posts run there whichever thread created
        // the wrapper.
        private var mainHandler: Handler = Handler(Looper.getMainLooper())

        // EmptyApiCallback subclasses are notified on the main thread when called from another thread
        fun shouldPostToMain() =
            callback is EmptyApiCallback<*> && Looper.getMainLooper() != Looper.myLooper()

        fun reportPreExecute() {
            if (shouldPostToMain()) {
                mainHandler.post {
                    logger.logDebug("onPreExecute")
                    callback.onPreExecute()
                }
            } else {
                logger.logDebug("onPreExecute")
                callback.onPreExecute()
            }
        }

        fun reportComplete(response: T) {
            if (shouldPostToMain()) {
                mainHandler.post {
                    logger.logDebug("onComplete::%s", response)
                    callback.onComplete(response)
                }
            } else {
                logger.logDebug("onComplete::%s", response)
                callback.onComplete(response)
            }
        }

        // Only errorHandler sees the exception; the callback gets no error stage and learns of
        // failure only through onPostExecute(false).
        fun reportError(exception: Exception) {
            if (shouldPostToMain()) {
                mainHandler.post {
                    if (callback != null) {
                        logger.logDebug("onError :: %s", exception.message)
                        errorHandler(exception)
                    }
                }
            } else {
                if (callback != null) {
                    logger.logDebug("onError")
                    errorHandler(exception)
                }
            }
        }

        fun reportPostExecute(success: Boolean) {
            if (shouldPostToMain()) {
                mainHandler.post {
                    logger.logDebug("onPostExecute :: %s", success)
                    callback.onPostExecute(success)
                }
            } else {
                logger.logDebug("onPostExecute :: %s", success)
                callback.onPostExecute(success)
            }
        }
    }
}
