package app.community.flow

import app.api.EmptyApiCallback

/**
 * Callback for requests whose body is ignored.
 */
class VoidResponseHandler : EmptyApiCallback<Void>() {
    // Does nothing on complete
}
