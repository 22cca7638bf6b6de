package jackpot

/**
 * 수집 로그 전송 작업이 끝났을 때 호출된다.
 */
fun interface SendCallback {
    /**
     * sendId is the id the task was created with, passed back unchanged.
     */
    fun onSent(sendId: Long)
}
