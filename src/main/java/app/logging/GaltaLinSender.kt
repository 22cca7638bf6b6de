/*
 * Sends logs to the Jackpot endpoint, with a path suffix that depends on the current API mode.
 * Both send methods wrap the logs in a JackpotBody together with commonParams, which is rebuilt
 * from settings, device and locale data each time it is read. sendSingle also posts the same body
 * to the single-log endpoint and ignores that result. The send methods only enqueue the calls.
 */
package app.logging

import android.content.Context
import android.os.Build
import app.api.EmptyApiCallback
import network.ApiClient
import app.config.ConfigHolder
import jackpotapi.JackpotApi
import singlelogapi.SingleLogApi
import app.nng.util.CountryUtility
import app.nng.util.DeviceIdentifier
import settings.UserSettings
import com.navercorp.nng.android.core.api.entity.JackpotBody
import com.navercorp.nng.android.core.api.entity.JackpotResponse
import logging.TaggedLogger
import network.ApiModeManager.ApiMode
import network.ApiModeManager

public class GaltaLinSender(override val context: Context) :
    jackpot.GaltaLinSender {
    private var logger = TaggedLogger.factory.create("GaltaLinSender")

    /**
     * Send Jackpot batch logs.
     *
     * @param logs  Jackpot log data
     * @param onSuccess Success callback
     * @param onError Failure callback
     */
    override fun sendBatch(logs: List<Map<String, Any>>,
                           onSuccess: (JackpotResponse) -> Unit,
                           onError: (Throwable) -> Unit
    ) {
        val client = ApiClient.getInstance().create(JackpotApi.ENDPOINT)

        // commonParams is read here, so each batch carries freshly built user and device fields.
        val requestBody = JackpotBody(commonParams, logs)
        val call = client.postLogs(getPathSuffix(), requestBody)
        call.enqueue(
            context,
            JackpotResponseHandler(onSuccess),
            onError
        )
    }

    /**
     * 해당 log를 단건 로그 API로도 함께 전송.
     *
     * @param log     로그 데이터
     * @param onSuccess 성공시 callback
     * @param onError 실패시 callback
     */
    override fun sendSingle(
        log: Map<String, Any>?, onSuccess: (JackpotResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val client = ApiClient.getInstance().create(
            JackpotApi.ENDPOINT
        )
        val requestBody = JackpotBody(commonParams, log)
        val call = client.postLogs(getPathSuffix(), requestBody)
        // Only this first call reports to onSuccess and onError, and the single-log post below
        // never affects them.
        call.enqueue(context, JackpotSuccessHandler(onSuccess), onError)

        val singleClient = ApiClient.getInstance().create(SingleLogApi.ENDPOINT)
        val singleCall = singleClient.postSingle(requestBody)
        singleCall.enqueue(
            context,
            VoidResponseHandler(),
            IgnoreErrorAction
        )
    }

    /**
     * 상용서버인 경우 경로 접미사가 없다.
     * stage는 /stage를, test server는 /test를 붙여준다.
     *
     * @return 잭팟 서버 경로 접미사
     */
    fun getPathSuffix(): String {
        // For example, in STAGE mode the suffix passed to postLogs is "/stage", while REAL and RC
        // add nothing.
        return when (ApiModeManager.mode) {
            ApiMode.REAL, ApiMode.RC -> ""
            ApiMode.STAGE -> {
                "/stage"
            }
            ApiMode.TEST, ApiMode.DEV -> {
                "/test"
            }
        }
    }

    /**
     * 잭팟의 공통 parameters를 반환한다.
     *
     * @return 서버 파라미터
     */
    override val commonParams: HashMap<String, Any> get() {
        val params = HashMap<String, Any>()
        // Any exception stops the filling at that point, so the map may hold only the keys set
        // before the failure, but it is still returned and never null.
        try {
            params["service_id"] = "nng"
            // 유저 키가 유효하지 않으면, "__UNKNOWN__"으로 설정
            val userSettings = UserSettings()
            // A stored key of 0, which is also the default when no key is saved, is reported as
            // the unknown marker.
            val userKey = userSettings.getLong(userSettings.userKey, 0L)
            params["user_key"] =
                if (userKey == 0L) "__UNKNOWN__" else userKey.toString()

            // product, os_name는 상수.
            params["product"] = "sdk"
            params["os_name"] = "android"
            params["os_ver"] = Build.VERSION.RELEASE
            params["app_ver"] = "1.3.4"

            // If ConfigHolder.context is null, this throws and is caught below, which leaves out
            // country and every later field.
            val countryCode =
                CountryUtility.getCountryCode(ConfigHolder.context!!)
            // The country entry is omitted when no code is found.
            countryCode?.let { params["country"] = it }

            // 언어 코드 (ISO-639-1)을 사용한다.
            val language = ConfigHolder.context!!.resources.configuration.locale.language
            params["language"] = language
            params["device_id"] = DeviceIdentifier.getInstance().deviceId
            DeviceIdentifier.getInstance()

            // 디바이스 모델명 = "MANUFACTURE" + " " + "MODEL"
            params["device_model"] = Build.MANUFACTURER + " " + Build.MODEL
        } catch (e: Exception) {
            logger.logException(e)
        }
        return params
    }

    /**
     * JackpotSuccessHandler and JackpotResponseHandler both just forward the response to
     * onSuccess; sendSingle uses the first one and sendBatch the second.
     */
    class JackpotSuccessHandler(val onSuccess: (JackpotResponse) -> Unit) : EmptyApiCallback<JackpotResponse>() {
        public override fun onComplete(response: JackpotResponse) {
            onSuccess.invoke(response)
        }
    }

    class JackpotResponseHandler(val onSuccess: (JackpotResponse) -> Unit) : EmptyApiCallback<JackpotResponse>() {
        public override fun onComplete(response: JackpotResponse) {
            onSuccess.invoke(response)
        }
    }

    class VoidResponseHandler : EmptyApiCallback<Void>() {
        public override fun onComplete(response: Void) {}
    }

    /**
     * This is the error callback for the single-log post, so failures there are dropped silently.
     */
    object IgnoreErrorAction: (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
        }
    }
}
