/*
 * Runnable that shows its stored message as a toast through ToastUtils when it runs.
 */
package download;

import app.toast.ToastUtils;

public final class MessageTask implements Runnable {
    public final String message;

    public MessageTask(final String message) {
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showText(message);
    }
}
