package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.health.ttazl1hd2f.R

/**
 * A small spinner with a message, shown while a request runs; it can't be cancelled by the user.
 */
class LoadingDialog(context: Context) : BaseDialog(context, R.style.TransparentDialog) {

    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.loading_alert, null, false)

    val messageView: TextView = contentView.findViewById(R.id.loading_message)!!

    private val progressView: ProgressBar = contentView.findViewById(R.id.loading_progress)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /** Shows the spinner turning (it may have been hidden). */
    fun startLoading() {
        progressView.visibility = View.VISIBLE
    }
}
