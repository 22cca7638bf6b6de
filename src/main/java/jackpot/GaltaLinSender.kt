/*
 * Defines the transport the send tasks call, for one event or a batch, each reporting a
 * JackpotResponse or a Throwable through callbacks.
 */
package jackpot

import android.content.Context
import com.navercorp.nng.android.core.api.entity.JackpotResponse

interface GaltaLinSender {
    val context: Context
    val commonParams: Map<String, Any>

    fun sendSingle(
        params: Map<String, Any>?,
        onSuccess: (JackpotResponse) -> Unit,
        onError: (Throwable) -> Unit
    )

    fun sendBatch(
        logs: List<Map<String, Any>>,
        onSuccess: (JackpotResponse) -> Unit,
        onError: (Throwable) -> Unit
    )
}
