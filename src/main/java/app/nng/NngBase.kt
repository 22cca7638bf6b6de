package app.nng

import w.ConfigHolder
import x.ServiceConfig
import x.ServiceType

/**
 * Base class for SDK usecases
 */
abstract class NngBase {

    //---------------------------------------------------------------
    // Variable
    //---------------------------------------------------------------

    /**
     * service config
     */
    val api: ServiceConfig

    /**
     * service type
     */
    var environment = ServiceType.NNG

    //---------------------------------------------------------------
    // Initialize
    //---------------------------------------------------------------

    /**
     * initialization
     */
    init {
        // The session config is read once at construction, so later replacement of
        // ConfigHolder.session.serviceConfig is not seen by an existing instance.
        val session = ConfigHolder.session
        api = session.serviceConfig
        session.serviceConfig.javaClass
    }

}
