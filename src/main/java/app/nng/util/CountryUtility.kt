/*
 * Gives an upper-case country code for the device. It prefers the SIM country, then the network
 * country, both read by detectCountry. Until detectCountry has found at least one of them, it
 * falls back to the locale's country. The state lives in this object and every caller shares it,
 * so detectCountry must run before getCountryCode can return telephony values.
 */
package app.nng.util

import android.content.Context
import android.telephony.TelephonyManager

object CountryUtility {

        //---------------------------------------------------------------
        // Variable
        //---------------------------------------------------------------

        /**
         * sim
         */
        private var simCountryCode : String? = null

        /**
         * network
         */
        private var networkCountryCode : String? = null

        /**
         * country resolve
         */
        private var countryResolved = false


        //---------------------------------------------------------------
        // Operation
        //---------------------------------------------------------------
        @JvmStatic
        fun getCountryCode(context: Context):String?{

            if(!countryResolved){
                // Without a successful detection the locale country is returned, for example "KR"
                // for a ko_KR locale. This can be an empty string when the locale has no country.
                val countryCode = context.resources.configuration.locale.country.toUpperCase()


                // 시도를 했는데 실패
                //
                //TODO 이상 상황 대응 방안 고려 필요
                return countryCode

            }else{
                return when {
                    !simCountryCode.isNullOrEmpty() -> simCountryCode
                    !networkCountryCode.isNullOrEmpty() -> networkCountryCode
                    else -> null
                }

            }
        }


        fun detectCountry(context: Context){
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).let{
                // Cleared first, so a detection that finds no codes puts getCountryCode back on
                // the locale fallback.
                countryResolved = false
                simCountryCode = it.simCountryIso.toUpperCase()
                networkCountryCode = it.networkCountryIso.toUpperCase()

                if(simCountryCode.isNullOrEmpty() && networkCountryCode.isNullOrEmpty())
                    return

                // Reached only when the SIM code, the network code or both are non-empty.
                countryResolved = true
            }

        }

}
