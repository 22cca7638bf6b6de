package app.nng

import app.config.ConfigHolder
import app.config.ServiceConfig
import app.config.ServiceType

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
    val serviceConfig: ServiceConfig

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
        // ConfigHolder.serviceConfig is not seen by an existing instance.
        serviceConfig = ConfigHolder.serviceConfig
    }

}
