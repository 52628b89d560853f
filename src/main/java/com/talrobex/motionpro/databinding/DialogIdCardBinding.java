package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for dialog_id_card.xml: the user's avatar, nickname and uid with login and logout buttons.
 */
public final class DialogIdCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView userAvatar;
    @NonNull
    public final TextView userNickname;
    @NonNull
    public final TextView userUid;
    @NonNull
    public final Button clickLogin;
    @NonNull
    public final Button btnLogout;

    private DialogIdCardBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.userAvatar = root.findViewById(R.id.user_avatar);
        this.userNickname = root.findViewById(R.id.user_nickname);
        this.userUid = root.findViewById(R.id.user_uid);
        this.clickLogin = root.findViewById(R.id.click_login);
        this.btnLogout = root.findViewById(R.id.btn_logout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogIdCardBinding inflate(@NonNull LayoutInflater inflater) {
        return new DialogIdCardBinding(inflater.inflate(R.layout.dialog_id_card, null, false));
    }
}
