package app.config

/**
 * The services the SDK knows. Only NNG is used; the first two have no lounge, so
 * PopupManager.showJoinRequired asks for none for them.
 */
enum class ServiceType {
    NONE,
    GAME,
    NNG
}
