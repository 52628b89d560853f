package dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.databinding.StoreDialogPermissionBinding;

/**
 * Explains a refused permission ({@link #messageView} holds the reason) and offers the app's
 * system settings page, where it can be granted.
 */
public final class PermissionDialog extends BaseDialog {
    public final TextView messageView;

    public PermissionDialog(Context context) {
        super(context, R.style.common_dialog);
        StoreDialogPermissionBinding binding = StoreDialogPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        messageView = binding.permissionCause;
        binding.permissionSet.setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        binding.permissionCancel.setOnClickListener(v -> dismiss());
    }
}
