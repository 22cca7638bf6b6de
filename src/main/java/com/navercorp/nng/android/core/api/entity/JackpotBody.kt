package com.navercorp.nng.android.core.api.entity

/**
 * One post to the log servers: the common parameters of this device and user, and the logs.
 */
data class JackpotBody(val common: Map<String, Any>, val logs: List<Map<String, Any>>) {
    /**
     * A single log; none when it is null.
     */
    constructor(common: Map<String, Any>, log: Map<String, Any>?) : this(common, listOfNotNull(log))
}
