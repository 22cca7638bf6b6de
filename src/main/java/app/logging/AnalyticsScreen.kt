package app.logging

import jackpot.JackpotLogger

/**
 * Screens the SDK logs on entry: the enum name is the classifier, label the scene id.
 */
enum class AnalyticsScreen(override val label: String) : JackpotLogger.GaltaLinEventInfo {
    ARTICLE_LIST("article_list"),
    BOARD_LIST("board_list"),
    SCREENSHOT("screenshot");

    /**
     * Every constant logs a scene entry. AnalyticsEvent reuses these labels as the scene ids of
     * its clicks.
     */
    override val type: JackpotLogger.EventType
        get() = JackpotLogger.EventType.SCENE_ENTER
}
