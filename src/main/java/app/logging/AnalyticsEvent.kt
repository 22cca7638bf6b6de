package app.logging

import jackpot.JackpotLogger

/**
 * Clicks the SDK logs: the enum name is the classifier, label the id of the scene it happens on.
 */
enum class AnalyticsEvent(screen: AnalyticsScreen) : JackpotLogger.GaltaLinEventInfo {
    ARTICLE_LIST_DETAIL(AnalyticsScreen.ARTICLE_LIST),
    ARTICLE_LIST_SELECT_BOARD(AnalyticsScreen.ARTICLE_LIST),
    ARTICLE_LIST_WRITE(AnalyticsScreen.ARTICLE_LIST),
    BOARD_LIST_SELECT(AnalyticsScreen.BOARD_LIST),
    BOARD_LIST_CLOSE(AnalyticsScreen.BOARD_LIST),
    SCREENSHOT_WRITE(AnalyticsScreen.SCREENSHOT);

    /**
     * Taken from the screen when the constant is built, so every event on one screen shares that
     * screen's scene id.
     */
    override val label: String = screen.label

    /**
     * Every event here is a click; entering a screen is logged by AnalyticsScreen.
     */
    override val type: JackpotLogger.EventType
        get() = JackpotLogger.EventType.CLICK
}
