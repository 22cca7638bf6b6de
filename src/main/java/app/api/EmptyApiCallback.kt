/*
 * No-op ApiCallback stages, so subclasses override only what they need.
 */
package app.api

abstract class EmptyApiCallback<T> : ApiCallback<T> {
    override fun onPreExecute() {

    }

    override fun onPostExecute(success: Boolean) {

    }

    override fun onComplete(response: T) {

    }
}
