/*
 * Forwards each handler message to the fragment's onMsgRecording, casting message.obj to Long, so
 * a message carrying any other non-null object throws ClassCastException.
 */
package app.record;

import android.os.Handler;
import android.os.Message;

import com.talrobex.motionpro.business.healthy.card.fr.BaseRecord1Fragment;

public final class RecordMessageCallback implements Handler.Callback {
    public final BaseRecord1Fragment fragment;

    public RecordMessageCallback(BaseRecord1Fragment baseRecord1Fragment) {
        this.fragment = baseRecord1Fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        BaseRecord1Fragment baseRecord1Fragment = this.fragment;
        baseRecord1Fragment.onMsgRecording((Long) message.obj);
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
