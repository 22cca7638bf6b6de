package app.community.flow

import com.navercorp.navergamesdk.nidadapter.b_2

/**
 * Starts the join check only when the preceding step reports true; false is ignored.
 */
class JoinDialogCallback(private val callback: () -> Unit) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            b_2.a.e(JoinCheckAction(callback))
        }
    }
}
