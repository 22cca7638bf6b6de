package com.navercorp.nng.android.sdk.upload

import android.content.Intent
import app.community.flow.PopupManager
import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import com.navercorp.nng.android.sdk.api.entity.community.PhotoMetadata
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import steps.PostingData
import testing.Harness
import testing.MediaStoreProvider
import testing.Popups
import java.net.URL

/** The posting steps: each photo uploaded, then the feed written; a failing step posts nothing. */
@RunWith(RobolectricTestRunner::class)
class NNGStepwiseTaskServiceTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server and game; stop() ends
     * the server after each.
     */
    private val server = Harness.startServer()
    private val game = Harness.startGame()

    @After
    fun stop() = server.stop()

    private fun signIn() {
        NaverLoginFacade.login(game, null)
        Harness.waitUntil { PopupManager.currentUser != null }
    }

    /**
     * Board 2, with each image keyed in photos by its URI string.
     */
    private fun posting(title: String, vararg images: android.net.Uri) = PostingData(title, "본문", 2).apply {
        images.forEach { photos[it.toString()] = PhotoUriContent(it) }
    }

    private fun intent(data: PostingData) = Intent(game, NNGStepwiseTaskService::class.java).putExtra(NNGStepwiseTaskService.POSTING_DATA, data)

    private fun feeds() = URL(server.url() + "/sdk_lounge/${Harness.LOUNGE}/boards/2/feeds").readText()

    @Test
    fun everyPhotoIsUploadedBeforeTheFeedIsWritten() {
        signIn()
        val first = MediaStoreProvider.addImage("Pictures/", "a.png", 40, 30)
        val second = MediaStoreProvider.addImage("Pictures/", "b.png", 20, 10)
        val posted = Popups.posted(game)
        Robolectric.buildService(NNGStepwiseTaskService::class.java, intent(posting("두 장", first, second))).create().startCommand(0, 1)
        Harness.waitUntil { posted.isNotEmpty() }

        val photos = posted.single().photos.values.map { it as PhotoMetadata }
        // Compared as a set: the two uploads' sizes must match, in either order.
        assertEquals(setOf(40 to 30, 20 to 10), photos.map { it.imageWidth to it.imageHeight }.toSet())
        val article = URL(server.url() + "/sdk_lounge/${Harness.LOUNGE}/board/detail/${posted.single().feedId}").readText()
        // Every uploaded image's URL appears in the written article.
        photos.forEach { assertTrue(article.contains(it.imageUrl!!)) }
    }

    @Test
    fun failingUploadOrWritePostsNothingAndTheNextPostingGoesOn() {
        signIn()
        // format "txt" stores a text file, so the upload is refused as not an image.
        val notAnImage = MediaStoreProvider.addImage("Pictures/", "broken.png", format = "txt")
        val posted = Popups.posted(game)
        val service = Robolectric.buildService(NNGStepwiseTaskService::class.java, intent(posting("깨진 사진", notAnImage))).create()
        // Three postings on one service with start ids 1 to 3: a broken photo, a feed on board 1
        // and a feed with text only.
        service.startCommand(0, 1)
        service.withIntent(intent(PostingData("공지에", "본문", 1))).startCommand(0, 2)
        service.withIntent(intent(posting("글만"))).startCommand(0, 3)
        Harness.waitUntil { posted.isNotEmpty() }

        // The first fails at upload and the second at write, each with its own toast.
        assertTrue(ShadowToast.showedToast("지원하는 이미지 포멧이 아닙니다."))
        assertTrue(ShadowToast.showedToast("글을 쓸 수 없는 게시판입니다."))
        // Only the text-only posting is broadcast.
        assertEquals(listOf("글만"), posted.map { it.title })
        // Board 2 holds exactly one feed, so nothing from the broken posting was written.
        assertTrue(feeds().contains("\"totalCount\":1"))
    }
}
