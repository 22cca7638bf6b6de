/*
 * Feeds purchase events as JSON strings into a PurchaseEventParser subclass and checks which typed
 * PurchaseListener call each one reaches and with what. Game records each call as a line, showing
 * products as "id/storeSpecificId/type" and a null product as "null". The second test shows that a
 * null product JSON is allowed, while a product missing fields or with an unknown type throws and
 * records nothing.
 */
package app.billing

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Purchase events as JSON reach the typed PurchaseListener calls. */
@RunWith(RobolectricTestRunner::class)
class PurchaseEventParserTest {

    /** The game's listener: what it heard, products as "id/storeSpecificId/type". */
    private class Game : PurchaseEventParser() {
        /**
         * One line per listener call, in call order.
         */
        val heard = mutableListOf<String>()
        /**
         * A null product prints as "null" in the lines below.
         */
        private fun Product?.text() = this?.let { "$productId/$storeSpecificId/$productType" }
        override fun onPurchasesRestored(products: List<Product>) { heard += "restored " + products.map { it.text() } }
        override fun onPurchaseCompleted(product: Product?, message: String?) { heard += "completed ${product.text()} $message" }
        override fun onPurchaseFailed(product: Product?, message: String?) { heard += "failed ${product.text()} $message" }
        override fun onPurchaseConsumed(product: Product?) { heard += "consumed ${product.text()}" }
    }

    private val gem = """{"id":"gem_10","storeSpecificId":"store.gem10","type":"Consumable"}"""

    @Test
    fun jsonEventsReachTheMatchingCalls() {
        val game = Game()
        // Calls go through the JsonPurchaseListener interface the parser implements.
        val listener: JsonPurchaseListener = game
        // A products array reaches onPurchasesRestored, with both products in array order.
        listener.onProductsJson("""[$gem,{"id":"vip","storeSpecificId":"store.vip","type":"Subscription"}]""")
        listener.onPurchaseJson(gem, "receipt-1")
        // The error JSON is passed to onPurchaseFailed unchanged as its message.
        val error = ErrorJsonBuilder.buildErrorJson("gem_10", ErrorReason.UserCancelled, "취소됨")
        listener.onPurchaseErrorJson(gem, error)

        assertEquals(listOf(
            "restored [gem_10/store.gem10/Consumable, vip/store.vip/Subscription]",
            "completed gem_10/store.gem10/Consumable receipt-1",
            "failed gem_10/store.gem10/Consumable $error",
        ), game.heard)
        // The built error holds productId, the reason's name and the message.
        val json = JSONObject(error)
        assertEquals("gem_10", json.getString("productId"))
        assertEquals("UserCancelled", json.getString("reason"))
        assertEquals("취소됨", json.getString("message"))
    }

    @Test
    fun malformedEventsThrowAndNoProductIsNull() {
        val game = Game()
        // A null product JSON gives a null product and keeps the message.
        game.onPurchaseErrorJson(null, "no product")
        assertEquals(listOf("failed null no product"), game.heard)
        // A product without storeSpecificId and type throws.
        assertThrows(RuntimeException::class.java) { game.onProductsJson("""[{"id":"gem_10"}]""") }
        // The unknown type "Gift" is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { game.onPurchaseJson(gem.replace("Consumable", "Gift"), "") }
        // Only the first event was recorded; the failing calls added nothing.
        assertEquals(1, game.heard.size)
    }
}
