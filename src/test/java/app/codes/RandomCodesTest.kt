package app.codes

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.random.Random

/** Random codes of the given length, from letters and digits that can't be confused. */
class RandomCodesTest {

    @Test
    fun codesHaveTheLengthAndAlphabetAndRepeatForASeed() {
        val code = Random(7).randomString(12)
        assertEquals(12, code.length)
        assertTrue(code, code.all { it in "23456789abcdefghjkmnpqrstvwxyz" })
        // The same seed gives the same code.
        assertEquals(code, Random(7).randomString(12))
        assertEquals("", Random(7).randomString(0))
        // Zero length gives an empty string, and a negative length throws.
        assertThrows(IllegalArgumentException::class.java) { Random(7).randomString(-1) }
    }
}
