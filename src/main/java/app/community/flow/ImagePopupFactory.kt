/*
 * Builds a FeedWriteFragment prefilled with a title, body and optional image URI for a dialog;
 * ShowImagePopupAction passes it to commitDialog.
 */
package app.community.flow

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import app.feed.write.FeedWriteFragment

class ImagePopupFactory(
    private val activity: Activity,
    private val title: String,
    private val body: String,
    private val imageUri: Uri?
) : (Dialog) -> FeedWriteFragment {

    override fun invoke(dialog: Dialog): FeedWriteFragment {
        val fragment = FeedWriteFragment(activity)
        fragment.setTitle(title)
        fragment.setBody(body)
        // A null URI is passed through as is.
        fragment.setImageUri(imageUri)

        return fragment
    }
}
