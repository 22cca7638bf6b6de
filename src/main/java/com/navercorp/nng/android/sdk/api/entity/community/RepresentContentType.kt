package com.navercorp.nng.android.sdk.api.entity.community

/**
 * 대표 컨텐츠 타입
 */
enum class RepresentContentType {
    /**
     * 사진 게시물
     */
    PHOTO,

    /**
     * 동영상 게시물
     */
    VIDEO,

    /**
     * 인식할 수 없는 게시물
     */
    UNKNOWN;

    /**
     * The empty companion lets extension functions be declared on RepresentContentType.Companion.
     */
    companion object
}
