/*
 * Derives a device identifier string. A 15-digit fingerprint made from Build field lengths is
 * joined with Build.SERIAL and ANDROID_ID. That text is MD5-hashed to upper-case hex and prefixed
 * with "M_". If hashing throws, "H_" plus the fingerprint alone is used instead. The value is
 * recomputed on every read of deviceId, and one instance is shared through the companion's
 * getInstance, which builds it lazily from ConfigHolder.context, so that context must be set
 * first.
 */
package app.nng.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import app.config.ConfigHolder

/**
 * DeviceIdentifier
 */
class DeviceIdentifier(private val context: Context) {
    //---------------------------------------------------------------
    // Structure
    //---------------------------------------------------------------

    /**
     * InstanceHolder
     */
    class InstanceHolder {
        /**
         * get Singleton Instance
         */
        fun getInstance(): DeviceIdentifier {
            var instance = DeviceIdentifier.instance
            if (instance == null) {
                synchronized(this) {
                    instance =
                        DeviceIdentifier(ConfigHolder.context!!)
                    DeviceIdentifier.instance = instance
                }
            }

            return instance!!
        }
    }

    //---------------------------------------------------------------
    // Operation
    //---------------------------------------------------------------

    /**
     * 디바이스 ID 생성
     * ① (M_) buildFingerprint, Build.SERIAL, ANDROID_ID의 MD5 값을 사용하였습니다.
     * ② (H_) M_ 값을 만들지 못한 경우 buildFingerprint만을 사용하였습니다.
     * 장치 구성에 따라 여러 장치가 같은 단말식별자를 공유할 수 있습니다.
     **/
    val deviceId: String
        get() {
            val fingerprint = getBuildFingerprint()
            // If getString returns null, string concatenation appends the text "null" in its
            // place.
            val source = fingerprint + Build.SERIAL + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            var uuid: String? = null
            // A NoSuchAlgorithmException is swallowed here and leaves uuid null, which sends
            // control to the H_ branch.
            try {
                uuid = "M_" + md5Hex(source)
            } catch (e: Exception) {
            }

            // The source is never empty, because the fingerprint alone has 15 characters, so this
            // branch runs only after a hashing failure.
            if (uuid == null || uuid.isEmpty())
                uuid = "H_" + this.getBuildFingerprint()

            return uuid
        }

    @Throws(NoSuchAlgorithmException::class)
    fun md5Hex(str: String?): String? {
        // 128bit 암호화 해시 함수

        if (str == null || str.isEmpty()) {
            // Null or empty input comes back unchanged, without hashing.
            return str
        }

        val hex = StringBuffer()

        val md = MessageDigest.getInstance("MD5")
        md.update(str.toByteArray(), 0, str.length)

        for (b in md.digest()) {
            // Masks the signed byte to 0..255. For example, -1 becomes 255, giving "ff", and 10
            // gets a leading zero to become "0a". Each byte therefore yields two hex digits, and
            // the 16-byte digest gives 32 characters.
            val c = b.toInt() and 255
            if (c <= 15) {
                hex.append("0")
            }
            hex.append(Integer.toHexString(c))
        }
        return hex.toString().toUpperCase()
    }

    /**
     * Each Build field adds only the last digit of its length; a MODEL of length 12 adds "2". The
     * 2-character prefix plus 13 digits make 15 characters, and many devices can produce the same
     * value.
     */
    fun getBuildFingerprint(): String {

        val fingerprint = StringBuffer()
        fingerprint.append("35")
        fingerprint.append(Build.BOARD.length % 10)
        fingerprint.append(Build.BRAND.length % 10)
        fingerprint.append(Build.CPU_ABI.length % 10)
        fingerprint.append(Build.DEVICE.length % 10)
        fingerprint.append(Build.DISPLAY.length % 10)
        fingerprint.append(Build.HOST.length % 10)
        fingerprint.append(Build.ID.length % 10)
        fingerprint.append(Build.MANUFACTURER.length % 10)
        fingerprint.append(Build.MODEL.length % 10)
        fingerprint.append(Build.PRODUCT.length % 10)
        fingerprint.append(Build.TAGS.length % 10)
        fingerprint.append(Build.TYPE.length % 10)
        fingerprint.append(Build.USER.length % 10)

        return fingerprint.toString()
    }

    companion object {
        //---------------------------------------------------------------
        // Static members
        //---------------------------------------------------------------
        /**
         * 인스턴스
         */
        private var instance: DeviceIdentifier? = null

        /**
         * InstanceHolder
         */
        val holder = InstanceHolder()

        fun getInstance(): DeviceIdentifier = holder.getInstance()
    } // end of companion object
} // end of class
