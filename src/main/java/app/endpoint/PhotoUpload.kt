/*
 * Declares the multipart photo upload call. Its companion points it at the photo infra host over
 * HTTPS, unlike FeedWrite and LoungeEndpoint, which use NNG_API.
 */
package app.endpoint

import app.api.ApiCall
import app.api.ServerHost
import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse
import network.ApiClient
import network.ApiEndpoint
import network.Scheme
import okhttp3.MultipartBody
import remote.ServerConfigProvider
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Uploads a photo (multipart part "file") as the signed-in user; the answer describes it.
 */
interface PhotoUpload {

    /**
     * The path has no {base} segment, so an upload is not scoped to a lounge, and the answer is a
     * list of responses.
     */
    @Headers(ApiClient.SIGNED_IN)
    @Multipart
    @POST("photos")
    fun uploadPhoto(@Part file: MultipartBody.Part?): ApiCall<List<PhotoUploadResponse>>

    companion object : ServerConfigProvider<PhotoUpload> {
        override fun getType(): Class<PhotoUpload> = PhotoUpload::class.java
        override fun getEndpoint(): ApiEndpoint = ServerHost.PHOTO_INFRA_API
        override fun getScheme(): Scheme = Scheme.HTTPS
    }
}
