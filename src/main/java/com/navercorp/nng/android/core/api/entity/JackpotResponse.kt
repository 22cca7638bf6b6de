package com.navercorp.nng.android.core.api.entity

/**
 * The log server's answer: code 1 is success, 2 asks for a retry (see DirectSendTask and
 * CollectSendTask).
 */
data class JackpotResponse(val code: Int, val message: String?)
