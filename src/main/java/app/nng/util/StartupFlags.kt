package app.nng.util

import java.util.concurrent.atomic.AtomicBoolean

/**
 * StartupFlags
 */
object StartupFlags {

    //---------------------------------------------------------------
    // Variable
    //---------------------------------------------------------------

    var appLaunchedOnce = AtomicBoolean(false)
        /**
         * The setter is private, but any caller can still change the value held in the shared
         * AtomicBoolean.
         */
        private set
}
