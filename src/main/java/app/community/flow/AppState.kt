package app.community.flow

/** The popup state, read as AppState. */
typealias AppState = PopupManager.LoginDialogs
