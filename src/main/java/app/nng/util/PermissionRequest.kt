package app.nng.util

import android.util.SparseArray

/**
 * PermissionHandler
 */
interface PermissionRequest {

    /**
     * Static members
     */
    object PermissionRegistry {
        /**
         * Shared registry keyed by int, presumably requestCode; SparseArray is not synchronized.
         */
        val requests = SparseArray<PermissionRequest>()
    }

    //---------------------------------------------------------------
    // Variable
    //---------------------------------------------------------------

    /**
     * permission 설정들을 반환 한다.
     * ex) {"android.permission.WRITE_EXTERNAL_STORAGE"}
     * @return permission 설정 스트링 배열
     */
    val permissions: Array<String>

    /**
     * permission 요청 코드를 반환 한다.
     * @return permission 요청코드
     */
    val requestCode: Int


    /**
     * Rationale 타이틀이 출력될 리소스 ID를 반환 한다.
     * @return 타이틀 리소스 ID
     */
    val rationaleTitleRes: Int

    /**
     * Rationale 메시지가 출력될 리소스 ID를 반환 한다.
     * @return 메시지 리소스 ID
     */
    val rationaleMessageRes: Int
}
