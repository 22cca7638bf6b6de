/*
 * Shows a paged list of lounge feed posts for one board, with a board picker, pull-to-refresh, a
 * retryable error layout and a write button. activate sets onBoardLoading and hands the board id
 * to ActivateAction, and selectBoard matches an id against the loaded Boards, sometimes through
 * login and join prompts, before its callback sets the title and board info and reloads from the
 * first page. loadFeeds keeps nextPage, loadingPage and pagingFinished in step, so the adapter's
 * load-more hook asks for each page once and stops after the last one. createView must run before
 * registerKeyboardListener, which builds the adapter that showError and appendFeeds write to.
 */
package app.banner

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.dialog.AlertDialogs
import app.api.ApiCall
import app.api.ContextApiCallback
import app.api.EmptyApiCallback
import app.api2.ErrorHandler
import network.ApiClient
import app.community.flow.EmptyAction
import app.community.flow.PopupManager
import app.config.ConfigHolder
import app.config.ServiceType
import app.dialog.DialogItems.DialogItem
import app.dialog.DialogItems.DialogItem.DialogItemStyle
import app.endpoint.EndpointHolder
import app.feed.write.OnConfirmAction
import app.logging.AnalyticsEvent
import app.logging.AnalyticsScreen
import app.logging.EventLogger
import app.nng.NngCommunityApi
import app.nng.util.ToastUtility
import app.resources.R
import app.screen.BaseStackView
import app.webview.FeedAdapter
import webplugin.FileChooserManager

import com.navercorp.navergamesdk.nidadapter.NaverLoginFacade
import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.BoardInfo
import com.navercorp.nng.android.sdk.api.entity.community.Boards
import com.navercorp.nng.android.sdk.api.entity.community.Feeds
import com.navercorp.nng.android.sdk.api.entity.community.SimpleFeed
import com.navercorp.nng.android.sdk.api.entity.community.allBoard
import com.navercorp.nng.android.sdk.api.entity.community.allBoardInfo
import com.navercorp.nng.android.sdk.api.entity.paging.Page
import com.navercorp.nng.android.sdk.ui.custom.CommonApiErrorLayout
import com.navercorp.nng.android.sdk.ui.custom.QuickHeaderView

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

class FeedListFragment(context: Context) : BaseStackView(context) {

    var openPage = false
    lateinit var root: View
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var headerView: QuickHeaderView
    lateinit var writeButton: View
    lateinit var titleView: TextView
    lateinit var titleButton: View
    lateinit var errorContainer: CommonApiErrorLayout
    lateinit var adapter: FeedAdapter
    lateinit var webViewFileUploader: FileChooserManager

    /**
     * Paging cursor for the next request, whose next value is sent to the API; it is reset to the
     * first page on every reset load and replaced by the page object each non-last response
     * returns.
     */
    var nextPage: Page = Page.getFirstPage()
    // The page a request is out for, until its answer comes.
    private var loadingPage: Page? = null
    /**
     * Last Boards response from loadBoards; it stays null, or at its previous value, when that
     * request fails, and selectBoard and showBoardPicker then find no boards.
     */
    var boards: Boards? = null
    var sendSceneEnter = false
    /**
     * Set once a response says its page is the last one or carries no page at all; the load-more
     * hook then stops, until a reset load clears it.
     */
    var pagingFinished = false
    /**
     * Board whose feeds are shown; 0 or less stands for the all-boards view, and selectBoard falls
     * back to 0 for ids it cannot match.
     */
    var boardId = 0
    /**
     * Read by onWriteButtonClick to decide whether writing needs lounge membership.
     */
    var currentBoardInfo: BoardInfo? = null
    /**
     * True from activate until a selectBoard outcome clears it; while true, feed errors do not
     * show the error layout.
     */
    var onBoardLoading: AtomicBoolean = AtomicBoolean(false)

    /**
     * The callback runs after either a successful or a failed board request, so the caller carries
     * on in both cases; it never runs when there is no current activity, because the method
     * returns before any request.
     */
    fun loadBoards(callback: () -> Unit) {
        val serviceConfig = ConfigHolder.serviceConfig
        val activity = PopupManager.currentActivity ?: return
        val endpoint = ApiClient.getInstance().create(EndpointHolder)
        val call: ApiCall<Boards>?
        val url = serviceConfig.forType(ServiceType.NNG).baseUrl
        val loggedIn = NaverLoginFacade.isLoggedIn(activity)
        // Logged-in users go through a separate endpoint method; both take the NNG base URL.
        call = if (loggedIn)
            endpoint.boardsWithLogin(url)
        else
            endpoint.boards(url)

        call?.enqueueWithHandler(object : EmptyApiCallback<Boards>() {
            override fun onComplete(response: Boards) {
                boards = response
                callback()
            }
        }, object : ErrorHandler() {
            override fun handleApiError(code: Int, subcode: Int, message: String) {
                super.handleApiError(code, subcode, message)
                callback()
            }
        })
    }

    /**
     * Showing the error also empties the list, so old posts never sit behind the error layout.
     * With a null message, visibility changes but the error text and retry action stay as they
     * were.
     */
    fun showError(show: Boolean, message: String?) {
        if (show) {
            adapter.feeds.clear()
            adapter.notifyDataSetChanged()
        }
        errorContainer.setVisibility(if (show) View.VISIBLE else View.GONE)
        message?.let { msg ->
            errorContainer.setError(msg) {
                errorContainer.setVisibility(View.GONE)
                // Retry reloads the current board from the first page.
                loadFeeds(boardId, true)
            }
        }
    }

    /**
     * Resolves boardId to a board and title, then loads its feeds. Ids of 0 or less select the
     * all-boards view at once; an accessible board that needs membership goes through login and
     * join checks; an id not among the accessible boards falls back to the all-boards view with a
     * toast.
     */
    fun selectBoard(boardId: Int, fromSelectPopup: Boolean) {
        val logParams = HashMap<String, Any>()
        val serviceConfig = ConfigHolder.serviceConfig
        logParams["lounge_id"] = serviceConfig.forType(ServiceType.NNG).loungeId
        logParams["board_id"] = boardId
        EventLogger.logEvent(AnalyticsEvent.BOARD_LIST_SELECT, logParams)

        // Reads this.boardId, not the parameter, so any reset to 0 made before the call wins: at
        // the not-logged-in branch boardId becomes 0 first, so the all-boards feed is what loads.
        val callback: (boardName: String?, boardInfo: BoardInfo, loungeJoined: Boolean) -> Unit =
            { boardName, boardInfo, _ ->
                showError(false, null)
                currentBoardInfo = boardInfo
                titleView.setText(boardName)
                onBoardLoading.set(false)
                loadFeeds(this.boardId, true)
            }

        this.boardId = boardId
        if (boardId <= 0) {
            callback(allBoard.boardName, allBoardInfo, true)
            return
        }

        // set when the board is also among the writable boards
        val joined = Ref.BooleanRef()
        val writeBoards = boards?.writableBoardViews
        writeBoards?.forEach { board ->
            if (board.board?.boardId == boardId) {
                joined.element = true
            }
        }

        val accessibleBoards = boards?.accessibleBoardViews
        if (accessibleBoards != null) {
            for (board in accessibleBoards) {
                if (board.board?.boardId == boardId) {
                    // The member-only check is asynchronous: the method returns at once, and the
                    // board is applied, if at all, inside the login callback.
                    if (board.board!!.memberAccessBoard == true) {
                        val activity = PopupManager.currentActivity
                        if (activity != null) {
                            PopupManager.ensureLoggedIn(activity) { loggedIn ->
                                if (loggedIn && PopupManager.currentUser?.joinStatus != "JOIN") {
                                    PopupManager.showJoinRequired("라운지에 가입해야 글을 볼 수 있는 게시판입니다.\n가입하시겠습니까?",
                                        JoinLoungeAction(this, callback, board, joined), MoveToAllBoardAction(fromSelectPopup, this, callback))
                                } else if (loggedIn) {
                                    callback(board.board!!.boardName, board.board!!, joined.element)
                                } else {
                                    // When the user stays logged out and the request did not come
                                    // from the select popup, nothing is applied and no feed load
                                    // starts.
                                    if (fromSelectPopup) {
                                        this.boardId = 0
                                        callback(allBoard.boardName, allBoardInfo, true)
                                        ToastUtility.showToast("전체게시판으로 이동합니다.")
                                    }
                                }
                            }
                        }
                        return
                    }
                    callback(board.board!!.boardName, board.board!!, joined.element)
                    return
                }
            }
        }

        // Fallback for an id missing from accessibleBoardViews, or for when boards is still null;
        // it sets the same state the callback would, but inline.
        this.boardId = 0
        titleView.text = allBoard.boardName
        currentBoardInfo = allBoardInfo
        onBoardLoading.set(false)
        ToastUtility.showToast("잘못된 게시판 아이디 값입니다.")
        loadFeeds(this.boardId, true)
    }

    /**
     * Inflates the layout, binds the views and wires clicks; the adapter and refresh listener are
     * set up later, in registerKeyboardListener.
     */
    override fun createView(inflater: LayoutInflater): View? {
        root = inflater.inflate(R.layout.nng_frag_feed_list, this, true)

        swipeRefreshLayout = root.findViewById(R.id.nng_swipe_refresh_layout)
        headerView = root.findViewById(R.id.nng_list_header)
        recyclerView = root.findViewById(R.id.nng_recycler_view)
        // The header view reacts to list scrolling through its own scroll listener.
        recyclerView.addOnScrollListener(headerView.onScrollListener)

        writeButton = root.findViewById(R.id.write_btn)
        writeButton.setOnClickListener { onWriteButtonClick() }

        root.findViewById<View>(R.id.header_title_button).setOnClickListener { onTitleClick() }
        titleView = root.findViewById(R.id.header_title)

        errorContainer = root.findViewById(R.id.error_layout)
        val start: Int = swipeRefreshLayout.progressViewStartOffset
        val end: Int = swipeRefreshLayout.progressViewEndOffset
        // 15dp converted to pixels
        val size = (root.context.resources.displayMetrics.density * 15.0f + 0.5f).toInt()
        // Only the start offset moves down, so the refresh spinner begins below the header while
        // its end position stays the same.
        swipeRefreshLayout.setProgressViewOffset(false, start + size, end)

        val params = createFullSizeParams()
        params.gravity = Gravity.CENTER
        root.layoutParams = params
        return root
    }

    override fun getTagName(): String {
        return "FeedListFragment"
    }

    override fun restoreState(data: Bundle?) {
    }

    /**
     * Uses swipeRefreshLayout and recyclerView, so createView must already have run; both load
     * paths here read the current boardId when they fire.
     */
    override fun registerKeyboardListener(root: View?, mainContent: Bundle?) {
        super.registerKeyboardListener(root, mainContent)
        adapter = FeedAdapter()
        adapter.listener = object : FeedAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // A page already asked for is not asked for again before its answer.
                if (!pagingFinished && loadingPage !== nextPage) {
                    loadFeeds(boardId, false)
                }
            }
        }
        // Pull-to-refresh always restarts from the first page and replaces the list.
        swipeRefreshLayout.setOnRefreshListener { loadFeeds(boardId, true) }
        recyclerView.setLayoutManager(LinearLayoutManager(getContext()))
        recyclerView.setAdapter(adapter)

        webViewFileUploader = FileChooserManager(PopupManager.currentActivity)
    }

    /**
     * Only an Int argument starts a board load; the action runs after an access token request when
     * logged in, and right away otherwise.
     */
    override fun activate(data: Any?) {
        if (data is Int) {
            val boardId = data
            val commApi = Ref.ObjectRef<NngCommunityApi>()
            commApi.element = NngCommunityApi()
            onBoardLoading.set(true)
            writeButton.visibility = View.VISIBLE

            val retrieveAction = ActivateAction(commApi, this, boardId, true)
            if (NaverLoginFacade.isLoggedIn(getContext())) {
                NaverLoginFacade.requestAccessToken(OnConfirmAction(retrieveAction))
            } else {
                retrieveAction()
            }
        }

        super.activate(data)
    }

    override fun onAttach() {
        sendSceneEnter = false
    }

    override fun onShow() {
        EventLogger.logEvent(AnalyticsScreen.ARTICLE_LIST)
    }

    /**
     * With reset, paging starts over from the first page and the list is replaced on success;
     * without it, the page in nextPage is fetched and appended. The local nextPage holds the page
     * being asked for, even if the field changes before the answer.
     */
    fun loadFeeds(boardId: Int, reset: Boolean) {
        if (reset) {
            nextPage = Page.getFirstPage()
            pagingFinished = false
        }

        val serviceConfig = ConfigHolder.serviceConfig
        val nextPage = this.nextPage
        val endpoint = ApiClient.getInstance().create(EndpointHolder)
        val call: ApiCall<Feeds>?

        val activity = PopupManager.currentActivity
            ?: return

        val url = serviceConfig.forType(ServiceType.NNG).baseUrl
        call = if (NaverLoginFacade.isLoggedIn(activity)) {
            endpoint.feedsWithLogin(url, boardId, "NEW", nextPage.next)
        } else {
            endpoint.feeds(url, boardId, "NEW", nextPage.next)
        }

        // Marks this page as in flight, so onLoadMore skips it until onComplete or the error
        // handler clears the mark.
        loadingPage = nextPage
        call?.enqueueWithHandler(object :
            ContextApiCallback<Feeds>(PopupManager.currentActivity) {
            override fun onComplete(response: Feeds) {
                loadingPage = null
                swipeRefreshLayout.setRefreshing(false)

                // appendFeeds returns Unit, so the let result is never null and the elvis branch
                // runs only when the feed data is missing; a reset then still clears the list.
                response.feeds?.data?.let { feeds ->
                    appendFeeds(feeds, reset)
                } ?: appendFeeds(ArrayList(), reset)

                // exit stays true only when the response has no page; a missing page is treated
                // like the last page and stops paging.
                var exit = true
                response.feeds?.page?.let { page ->
                    if (!page.isLastPage) {
                        this@FeedListFragment.nextPage = page
                    } else {
                        pagingFinished = true
                    }
                    exit = false
                }

                if (exit) {
                    pagingFinished = true
                }
            }
        }, object : ErrorHandler() {
            override fun handleApiError(code: Int, subcode: Int, message: String) {
                super.handleApiError(code, subcode, message)
                loadingPage = null
                // Errors during board activation are left to the board flow instead of the error
                // layout, and the refresh spinner is not stopped in that case.
                if (!onBoardLoading.get()) {
                    showError(true, message)
                    swipeRefreshLayout.setRefreshing(false)
                }
            }
        })
    }

    /**
     * Logs the tap, then asks for login; without a login nothing further happens. A restricted
     * user gets a message with the release date, and member-write boards need a joined user before
     * the write flow opens.
     */
    private fun onWriteButtonClick() {
        val boardId = this@FeedListFragment.boardId
        val extraParams = HashMap<String, Any>()
        val serviceConfig = ConfigHolder.serviceConfig
        extraParams["lounge_id"] = serviceConfig.forType(ServiceType.NNG).loungeId
        extraParams["board_id"] = boardId

        EventLogger.logEvent(AnalyticsEvent.ARTICLE_LIST_WRITE, extraParams)

        PopupManager.ensureLoggedIn(getContext()) { loggedIn ->
            val currentActivity = PopupManager.currentActivity ?: return@ensureLoggedIn
            if (loggedIn) {
                if (PopupManager.currentUser?.isRestricted() == true) {
                    val formatReleaseDate =
                        PopupManager.currentUser?.restrictStatus?.formatReleaseDate()
                    AlertDialogs.showMessageDialog(
                        currentActivity,
                        "현재 활동제한 상태입니다.\n활동제한 기간동안 해당라운지에서 글쓰기와 댓글쓰기, 채팅 등의 활동을 하실 수 없습니다.",
                        formatReleaseDate,
                        null
                    )
                } else {
                    // Boards not marked member-write, or whose info is null, skip the join check.
                    if (currentBoardInfo?.memberWriteBoard == true) {
                        if (PopupManager.currentUser?.joinStatus != "JOIN") {
                            PopupManager.showJoinRequired("라운지에 가입해야 글을 쓸 수 있는 게시판입니다. 가입하시겠습니까?",
                                JoinRequiredCallback(this, currentActivity),
                                EmptyAction)
                        } else {
                            PopupManager.showLoginPopup(currentActivity, this.boardId)
                        }
                    } else {
                        PopupManager.showLoginPopup(currentActivity, this.boardId)
                    }
                }
            }
        }
    }

    private fun onTitleClick() {
        val boardName = titleView.text.toString()
        EventLogger.logEvent(AnalyticsEvent.ARTICLE_LIST_SELECT_BOARD)
        showBoardPicker(boardName)
    }

    /**
     * Builds a list dialog of the accessible boards, with a fixed all-boards item first and board
     * groups as bold, non-board rows. Nothing is shown when boards or its accessibleBoardViews is
     * null.
     */
    fun showBoardPicker(selected: String) {
        boards?.accessibleBoardViews?.also { boardList ->
            val items = ArrayList<DialogItem>()
            items.add(
                DialogItem(
                    DialogItemStyle.ICON,
                    "전체 게시판"
                )
            )

            for (board in boardList) {
                if (board.viewType == "BOARD_GROUP") {
                    items.add(
                        DialogItem(
                            DialogItemStyle.BOLD,
                            board.groupName
                        )
                    )
                } else {
                    board.board?.let { items.add(DialogItem(DialogItemStyle.ICON, it.boardName)) }
                }
            }

            val activity = PopupManager.currentActivity ?: return
            AlertDialogs.showListDialog(
                activity,
                "게시판 선택",
                items,
                selected,
                { view ->
                    if (view is TextView) {
                        if (view.text.toString() == "전체 게시판") {
                            selectBoard(0, false)
                        } else {
                            for (item in items) {
                                if (item.text == view.text) {
                                    val itemName = view.text.toString()
                                    onBoardPicked(boardList, itemName)
                                }
                            }
                        }
                    }
                },
                { })
        }
    }

    /**
     * Selects by name; when several boards share itemName, selectBoard runs once for each of them
     * in list order.
     */
    private fun onBoardPicked(
        list: List<Board>,
        itemName: String?
    ) {
        for (board in list) {
            val boardInfo = board.board
            if (boardInfo?.boardName == itemName) {
                selectBoard(board.board!!.boardId, false)
            }
        }
    }

    /**
     * Shows a confirm dialog naming the lounge, and its positive button runs callback; without a
     * current activity, neither the dialog nor the callback happens.
     */
    fun showLoungeJoined(loungeName: String, callback: () -> Unit) {
        val message = "$loungeName 라운지에 가입했습니다"
        val activity = PopupManager.currentActivity ?: return
        AlertDialogs.showConfirmDialog(activity, message) { dialog, which ->
            onPositiveClick(callback, dialog, which)
        }
    }

    private fun onPositiveClick(callback: () -> Unit, dialog: DialogInterface, which: Int) {
        callback()
    }

    /**
     * A reset clears the adapter list before adding the page; notifyDataSetChanged redraws the
     * whole list each time.
     */
    fun appendFeeds(feeds: List<SimpleFeed>, reset: Boolean) {
        if (reset) {
            adapter.feeds.clear()
        }
        adapter.feeds.addAll(feeds)
        adapter.notifyDataSetChanged()
    }

}
