// Stand-in for the sign-in SDK (a sign-in service, not rebuilt): the login states the adapter
// in com.navercorp.navergamesdk.nidadapter reads.
package com.navercorp.nid.oauth

enum class h_2 {
    NEED_INIT,
    NEED_LOGIN,
    OK
}
