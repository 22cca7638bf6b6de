// Stand-in for the sign-in SDK (a sign-in service, not rebuilt): the token refresher.
package com.navercorp.nid.oauth

import r4.a_2

class g_2 {
    /** Refreshes the access token; true while a signed-in token is held. */
    suspend fun m(): Boolean = a_2.a.c() != null
}
