package ad;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.iflytek.cloud.SpeechSynthesizer;

import logging.Logger;

/**
 * Ad-side constants and helpers.
 */
public final class AdLog {
    /** Channels of the app stores: they open the ad-free store screens. */
    public static final String[] storeChannels = {"market"};

    /** Package prefixes of the ad SDKs whose activities the app shows. */
    private static final String[] AD_SDK_PACKAGES = {
            "com.bytedance.sdk.openadsdk.", "com.qq.e.", "com.baidu.mobads.", "com.kwad.sdk."};

    /** The speech synthesizer that reads payout announcements, and whether its engine is ready. */
    public static SpeechSynthesizer speechSynthesizer;
    public static boolean speechInitialized;

    private static String processName;

    private AdLog() {
    }

    /** Ad flow log line of one ad request or cache event ({@code eventId}). */
    public static void log(String msg, String eventId) {
        Logger.log("ad_log", eventId, msg);
    }

    public static String encode(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Base64 without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** AES (ECB, PKCS#5 padding) of the UTF-8 text; the AES key is the MD5 of {@code key}. */
    public static byte[] encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key.getBytes(StandardCharsets.UTF_8)), "AES"));
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String digest(String text) {
        return md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(data)) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static int lerpInt(float fraction, int start, int end) {
        return (int) (start + fraction * (end - start));
    }

    /** The main process carries the package name; the others have a ":suffix". */
    public static boolean isMainProcess() {
        String name = currentProcessName();
        return name == null || !name.contains(":");
    }

    private static String currentProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
                    byte[] buf = new byte[256];
                    int n = in.read(buf);
                    int len = 0;
                    while (len < n && buf[len] != 0) {
                        len++;
                    }
                    processName = new String(buf, 0, len, StandardCharsets.UTF_8).trim();
                } catch (Exception e) {
                    Logger.logThrowable("AdLog", e);
                }
            }
        }
        return processName;
    }

    /** Whether the activity class is a page of one of the ad SDKs. */
    public static boolean isAdSdkPage(String className) {
        if (className == null) {
            return false;
        }
        for (String prefix : AD_SDK_PACKAGES) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the power records are kept in this process (the main one); the other processes read
     * them over the "_power_state" binder.
     */
    public static boolean isNewPowerManager() {
        return isMainProcess();
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void logShow(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void logHide(View view) {
        view.setVisibility(View.GONE);
    }

    /** The text with [start, end) in the colour. */
    public static SpannableStringBuilder spanText(CharSequence text, int color, int start, int end) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static SpannableStringBuilder colorSpan(CharSequence text, int color, int start, int end) {
        return spanText(text, color, start, end);
    }

    /** The text with [start, end) in the size {@code sizePx}. */
    public static SpannableStringBuilder textSpan(CharSequence text, int sizePx, int start, int end) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /** The text with each [start, end) pair of {@code ranges} in the colour. */
    public static SpannableString highlight(String text, int color, int... ranges) {
        SpannableString s = new SpannableString(text);
        for (int k = 0; k + 1 < ranges.length; k += 2) {
            s.setSpan(new ForegroundColorSpan(color), ranges[k], ranges[k + 1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
