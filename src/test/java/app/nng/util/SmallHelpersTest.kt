/*
 * Checks the small utilities. The device id is a fixed-format hex string that depends on
 * ANDROID_ID. The country code is taken from the SIM, then from the network, then from the locale.
 * The date formatter has a 12-hour-style switch, and a restriction's release time is shown as its
 * day. A toast asked for from a worker thread still appears.
 */
package app.nng.util

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import app.config.ConfigHolder
import com.navercorp.nng.android.sdk.api.entity.community.RestrictStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.Harness
import java.text.SimpleDateFormat

/** The small helpers give their values: device id, country, dates. */
@RunWith(RobolectricTestRunner::class)
class SmallHelpersTest {

    @Test
    fun deviceIdIsAStableHashOfTheDevice() {
        Harness.startGame()
        val context = ConfigHolder.context!!
        val id = DeviceIdentifier.getInstance().deviceId
        // The id is "M_" followed by 32 uppercase hex digits; the id itself is the failure
        // message, so a mismatch shows the value.
        assertTrue(id, id.matches(Regex("M_[0-9A-F]{32}")))
        // A new DeviceIdentifier for the same context gives the same id as the shared instance.
        assertEquals(id, DeviceIdentifier(context).deviceId)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "another-device")
        // Changing ANDROID_ID changes the id, so the id is derived from it.
        assertNotEquals(id, DeviceIdentifier(context).deviceId)
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    fun countryComesFromTheSimThenTheNetworkElseTheLocale() {
        val context = Harness.startGame().applicationContext
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        // SIM and network report different countries here, and the SIM's country wins.
        telephony.setSimCountryIso("us")
        telephony.setNetworkCountryIso("jp")
        CountryUtility.detectCountry(context)
        assertEquals("US", CountryUtility.getCountryCode(context))

        // With an empty SIM country, the network country is used.
        telephony.setSimCountryIso("")
        CountryUtility.detectCountry(context)
        assertEquals("JP", CountryUtility.getCountryCode(context))
        // Nothing detected any more (the game started again without a SIM): the locale's country.
        telephony.setNetworkCountryIso("")
        CountryUtility.detectCountry(context)
        // With neither SIM nor network country, the result comes from the locale that the Config
        // qualifier sets.
        assertEquals("KR", CountryUtility.getCountryCode(context))
    }

    @Test
    fun releaseDateIsFormattedAsItsDay() {
        // The time of day is dropped: only the date part is kept, followed by the release suffix.
        assertEquals("2024-03-05 해제 예정", RestrictStatus(true, "2024-03-05T23:10:00").formatReleaseDate())
        // A status that isn't restricted and has no time gives null rather than text.
        assertNull(RestrictStatus(false, null).formatReleaseDate())
        // A null date formats to an empty string.
        assertEquals("", DateFormatter.formatDate(null, "yyyy", false))
        // Only the first hour after midnight has its hour shown as 12.
        val date = SimpleDateFormat("yyyyMMddHHmmss").parse("20001224000500")
        // With the flag set, hour 00 at 00:05 is shown as 12:05; without the flag it stays 00:05.
        assertEquals("2000-12-24 12:05:00", DateFormatter.formatDate(date, "yyyy-MM-dd HH:mm:ss", true))
        assertEquals("2000-12-24 00:05:00", DateFormatter.formatDate(date, "yyyy-MM-dd HH:mm:ss", false))
    }

    @Test
    fun toastShowsWhenAskedFromAWorkerThread() {
        Harness.startGame()
        // The worker thread is joined and the looper idled, so the toast posted to the main thread
        // has been shown before the check.
        Thread { ToastUtility.showToast("작업 완료") }.apply { start() }.join()
        Harness.idle()
        assertEquals("작업 완료", ShadowToast.getTextOfLatestToast())
    }
}
