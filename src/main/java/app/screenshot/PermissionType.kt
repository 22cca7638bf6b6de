/*
 * Storage permission sets requested through PermissionHelper, each with two dialog text resources
 * and a request code. Each constant maps onto PermissionRequest: permissions and requestCode map
 * directly, the rationale title comes from the grant description, and the rationale message comes
 * from the deny description. STORAGE_READ asks for read access only, and STORAGE_READ_WRITE adds
 * write access.
 */
package app.screenshot

import android.Manifest
import app.res.AppResources
import app.nng.util.PermissionRequest

enum class PermissionType(
    override val permissions: Array<String>,
    val grantDescriptionResId: Int,
    val denyDescriptionResId: Int,
    override val requestCode: Int
) : PermissionRequest {
    STORAGE_READ(
        permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ),
        grantDescriptionResId = AppResources.DialogLabels.permissionGrantDescription,
        denyDescriptionResId = AppResources.DialogLabels.permissionDenyDescription,
        requestCode = 103
    ),
    STORAGE_READ_WRITE(
        permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        grantDescriptionResId = AppResources.DialogLabels.permissionGrantDescription,
        denyDescriptionResId = AppResources.DialogLabels.permissionDenyDescription,
        requestCode = 103
    );

    override val rationaleTitleRes: Int
        get() = grantDescriptionResId

    override val rationaleMessageRes: Int
        get() = denyDescriptionResId
}
