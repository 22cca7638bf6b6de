/*
 * Keeps the draft both in plain fields and in the input views. Values set before createView are
 * therefore applied once the views exist, and hasContent can answer at any time. Opening with a
 * board id runs LoadBoardsAction for it, and picking a board from the list runs that action again
 * for the chosen id. submit builds PostingData from the inputs and the single board slot, starts
 * the upload service, clears the draft and backs out through the current dialog.
 */
package app.feed.write

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.community.flow.PopupManager
import app.dialog.AlertDialogs
import app.dialog.DialogItems.DialogItem
import app.dialog.DialogItems.DialogItem.DialogItemStyle
import app.nng.util.ToastUtility
import app.recycler.BaseViewHolder
import app.recycler.SectionedAdapter
import app.resources.R
import app.screen.BaseStackView
import com.navercorp.nng.android.sdk.api.entity.community.Board
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent
import com.navercorp.nng.android.sdk.upload.NNGStepwiseTaskService
import steps.PostingData

/**
 * The write screen: title, body, the board slot (writable boards of the lounge, chosen with a
 * list) and the attached image. Submit hands the post to NNGStepwiseTaskService and leaves.
 */
class FeedWriteFragment(val parentActivity: Activity) : BaseStackView(parentActivity) {

    /** Index of the board slot in the adapter's secondaryItems. */
    val TYPE_BOARD = 0

    /**
     * Null until createView. Its secondaryItems then hold one BoardContent at TYPE_BOARD, starting
     * with boardId 0.
     */
    var adapter: BoardAdapter? = null
    /**
     * While this is null, the board picker does not open.
     */
    var writeableBoards: List<Board>? = null

    /**
     * The setters write both these fields and the views, so text set before the views exist
     * survives into createView.
     */
    private var title = ""
    private var body = ""
    private var imageUri: Uri? = null
    private var titleInput: EditText? = null
    private var bodyInput: EditText? = null
    private var imageView: ImageView? = null

    /**
     * A boardId of 0 means no board is chosen: the row shows the select prompt and submit refuses
     * it.
     */
    class BoardContent(var boardName: String?, var boardId: Int)

    fun setTitle(title: String) {
        this.title = title
        titleInput?.setText(title)
    }

    fun setBody(body: String) {
        this.body = body
        bodyInput?.setText(body)
    }

    fun setImageUri(uri: Uri?) {
        imageUri = uri
        imageView?.setImageURI(uri)
        // A null uri hides the image view instead of leaving an empty box.
        imageView?.visibility = if (uri != null) View.VISIBLE else View.GONE
    }

    fun hasContent(): Boolean {
        // Reads the live input text when the view exists, otherwise the stored draft. For example,
        // an empty title and body with an image attached still count as content.
        return (titleInput?.text ?: title).isNotEmpty() || (bodyInput?.text ?: body).isNotEmpty() || imageUri != null
    }

    override fun createView(inflater: LayoutInflater): View? {
        val root = inflater.inflate(R.layout.nng_frag_feed_write, this, true)
        titleInput = root.findViewById(R.id.nng_write_title)
        bodyInput = root.findViewById(R.id.nng_write_body)
        imageView = root.findViewById(R.id.nng_write_image)
        // Replays the draft into the newly found views; until now the setters only updated the
        // fields.
        setTitle(title)
        setBody(body)
        setImageUri(imageUri)

        val boardList: RecyclerView = root.findViewById(R.id.nng_write_board)
        val layoutManager = LinearLayoutManager(context)
        // The slot is added before the adapter is attached, so index TYPE_BOARD exists from the
        // first layout.
        adapter = BoardAdapter(layoutManager).also { it.secondaryItems.add(BoardContent("", 0)) }
        boardList.layoutManager = layoutManager
        boardList.adapter = adapter

        root.findViewById<View>(R.id.nng_write_submit).setOnClickListener { submit() }
        return root
    }

    override fun restoreState(bundle: Bundle?) {
    }

    /**
     * An Int argument is the board to write in; the writable boards are loaded and that board, if
     * among them, fills the slot.
     */
    override fun activate(data: Any?) {
        // Any other argument skips loading, but super.activate runs either way.
        if (data is Int) {
            LoadBoardsAction(this, data)()
        }
        super.activate(data)
    }

    /**
     * A picked board is applied as the one given on opening, members-only boards asking to join.
     */
    private fun showBoardPicker() {
        // Boards without board info are dropped.
        val boards = writeableBoards?.mapNotNull { it.board } ?: return
        val items = ArrayList<DialogItem>()
        boards.forEach { items.add(DialogItem(DialogItemStyle.ICON, it.boardName)) }
        // Passed so the list can mark the current board.
        val selected = adapter?.secondaryItems?.get(TYPE_BOARD)?.boardName ?: ""
        AlertDialogs.showListDialog(
            parentActivity,
            "게시판 선택",
            items,
            selected,
            { view ->
                val name = (view as? TextView)?.text?.toString()
                // The tapped row is matched back by its text, so two boards with the same name
                // resolve to the first. A view that is not a TextView matches nothing.
                boards.find { it.boardName == name }?.let { LoadBoardsAction(this, it.boardId)() }
            },
            { })
    }

    private fun submit() {
        val board = adapter?.secondaryItems?.get(TYPE_BOARD) ?: return
        // Without a board, only a toast is shown and the draft is kept.
        if (board.boardId == 0) {
            ToastUtility.showToast(context.getString(R.string.write_select_board))
            return
        }
        // The live input text is preferred over the stored draft, as in hasContent.
        val data = PostingData(titleInput?.text?.toString() ?: title, bodyInput?.text?.toString() ?: body, board.boardId)
        // Keyed by the uri string, so the one attached image appears once.
        imageUri?.let { data.photos[it.toString()] = PhotoUriContent(it) }
        val intent = Intent(parentActivity, NNGStepwiseTaskService::class.java)
        parentActivity.startService(intent.putExtra(NNGStepwiseTaskService.POSTING_DATA, data))

        // Handed on: nothing is left to confirm, and the page goes back as on a back press.
        setTitle("")
        setBody("")
        setImageUri(null)
        // With no current dialog, the draft is still cleared but the screen stays open.
        PopupManager.currentDialog?.onBackPressed()
    }

    inner class BoardAdapter(layoutManager: LinearLayoutManager) :
        SectionedAdapter<BaseViewHolder<BoardContent>, BoardContent, LinearLayoutManager>(layoutManager) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BoardContent> {
            val row = LayoutInflater.from(parent.context).inflate(R.layout.nng_write_board_item, parent, false) as TextView
            // Every board row opens the same picker, whatever its position.
            row.setOnClickListener { showBoardPicker() }
            return object : BaseViewHolder<BoardContent>(row) {
                override fun bind(vm: BoardContent) {
                    // The label follows boardId, not boardName, so the initial slot with an empty
                    // name reads as the select prompt.
                    row.text = if (vm.boardId == 0) row.context.getString(R.string.write_select_board) else vm.boardName
                }
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder<BoardContent>, position: Int) {
            // A position with no item leaves the holder unchanged.
            getItem(position)?.let { holder.bind(it) }
        }
    }
}
