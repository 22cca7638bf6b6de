@file:JvmName("BoardKt")

package com.navercorp.nng.android.sdk.api.entity.community

/** 전체게시판 */
val allBoard = SimpleBoardInfo(-1, "전체 게시판")

/** 전체게시판 */
val allBoardInfo = BoardInfo(-1, "전체 게시판")
