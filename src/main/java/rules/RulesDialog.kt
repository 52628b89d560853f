package rules

import android.content.Context
import android.os.Bundle
import android.view.View
import com.health.ttazl1hd2f.R
import dialog.BaseDialog

/**
 * The rules of the rewards (lottery, withdrawals, step red packets), closed by its button.
 */
class RulesDialog(context: Context) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rules)
        requireViewById<View>(R.id.rules_close).setOnClickListener { dismiss() }
    }
}
