/*
 * Gson model of an error body. errorCode and errorMessage also accept the keys code and message,
 * and contents keeps any extra payload untyped.
 */
package com.navercorp.nng.android.sdk.api.entity.error

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import androidx.annotation.NonNull
import androidx.annotation.Nullable

@Keep data class ErrorResponse(
        @SerializedName(value = "errorCode", alternate = ["code"]) val errorCode: Int,
        @SerializedName(value = "errorMessage", alternate = ["message"]) @NonNull val errorMessage: String,
        @Nullable val contents: Any?,
)
