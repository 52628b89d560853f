package app.uninstall;

import com.clean.sdk.trash.IConfirm;

/**
 * Confirm handler that adds nothing to IConfirm.
 */
public final class UninstallConfirm implements IConfirm {

    public UninstallConfirm() {
    }
}
