package app.dialog

/**
 * The rows of a ListDialog.
 */
object DialogItems {
    class DialogItem(val style: DialogItemStyle, val text: String?) {
        enum class DialogItemStyle {
            Header, Normal, Checkmark;

            /**
             * ICON and BOLD are other names for Checkmark and Header, not extra styles.
             */
            companion object {
                /** A board row (FeedListFragment's board picker). */
                val ICON = Checkmark

                /** A board group's title (FeedListFragment's board picker). */
                val BOLD = Header
            }
        }
    }
}
