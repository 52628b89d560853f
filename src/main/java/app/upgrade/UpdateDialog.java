/*
 * Builds the update prompt from an UpdateInfo. It shows the new version and the changelog, gives
 * the left button a dismiss action and the right button a confirm action through
 * UpdateConfirmClickListener, and lists recommended apps when there are any. The promotion list's
 * tag holds a HashSet of promotion indices, shared with PromotionAdapter, which the confirm
 * listener reads to save downloads. Back cancels the dialog, and the cancel then dismisses it.
 */
package app.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.update.PromotionAdapter;
import app.update.UpdateInfo;
import app.sdk.SdkHelper;

import com.talrobex.function.R;

import util.StringUtils;
import aegon.chrome.base.task.a_2;

import java.util.HashSet;
import java.util.List;

import dialog.BaseDialog;

import org.json.JSONObject;

public final class UpdateDialog extends BaseDialog {
    public static final int leftButtonId = R.id.btn_left;
    public static final int rightButtonId = R.id.btn_right;
    public Listener2 listener;
    public Button leftButton;
    public Button rightButton;
    public TextView versionView;
    public TextView factoryMessageView;
    public ListView promotionList;

    public UpdateDialog(Context context, UpdateInfo info) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.dialog_normal_with_title_with_scrollview);

        this.versionView = this.findViewById(R.id.version);
        this.promotionList = this.findViewById(R.id.promoption);
        this.factoryMessageView = this.findViewById(R.id.dialog_factory_msg);
        this.leftButton = this.findViewById(R.id.btn_left);
        this.rightButton = this.findViewById(R.id.btn_right);
        ((TextView) this.findViewById(R.id.dialog_factory_title)).setText(R.string.dialog_title_update);
        String version = String.format(context.getString(R.string.dialog_title_version), info.newVersionName);
        this.versionView.setVisibility(View.VISIBLE);
        this.versionView.setText(version);
        String message = "";
        // Each changelog entry is appended to the message followed by a newline, so two entries
        // give two lines.
        for (int i = 0; i < info.changeLog.size(); i++) {
            message = StringUtils.concat(a_2.j(message).append(info.changeLog.get(i)).toString(), "\n");
        }
        this.factoryMessageView.setVisibility(View.VISIBLE);
        this.factoryMessageView.setText(message);
        final int leftId = leftButtonId;
        leftButton.setOnClickListener(new DismissClickListener(this));
        int confirmText = R.string.talk_about_it_next_time;
        leftButton.setText(confirmText);
        int rightId = rightButtonId;
        int cancelText = R.string.dialog_btn_right;
        // If both button ids were the same resource, the confirm text and listener go on the left
        // button instead, replacing its dismiss handler.
        if (rightId == leftId) {
            leftButton.setText(cancelText);
        } else {
            rightButton.setText(cancelText);
        }
        UpdateConfirmClickListener cancelClickListener = new UpdateConfirmClickListener(this, info);
        if (rightId == leftId) {
            leftButton.setOnClickListener(cancelClickListener);
        } else {
            rightButton.setOnClickListener(cancelClickListener);
        }
        // Back triggers the cancel in BackKeyListener, which DismissOnCancelListener turns into a
        // dismiss; touches outside the dialog are ignored.
        setOnCancelListener(new DismissOnCancelListener());
        setOnKeyListener(new BackKeyListener());
        setCanceledOnTouchOutside(false);
        List<JSONObject> promotions = info.recommendApps;
        ListView listView = promotionList;
        if (!SdkHelper.isEmptyCollection(promotions)) {
            // Inflating with attachToRoot false lets the ListView lay out the header itself.
            View headerView = LayoutInflater.from(listView.getContext()).inflate(R.layout.update_promotion_header, listView, false);
            listView.addHeaderView(headerView);

            // The set starts with every index, e.g. three apps give {0, 1, 2}. It is shared with
            // PromotionAdapter and saved as the list tag for UpdateConfirmClickListener.
            HashSet<Integer> hashSet = new HashSet<Integer>();
            listView.setAdapter(new PromotionAdapter(promotions, hashSet));
            for (int i = 0; i < promotions.size(); i++) {
                hashSet.add(i);
            }
            listView.setTag(hashSet);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    /**
     * Marker type for the dialog's listener; UpdateConfirmClickListener casts it to
     * DialogActionListener.
     */
    public interface Listener2 {
    }
}
