/*
 * Formats byte counts as B, KB, MB or GB text, reads system properties by reflection on the hidden
 * android.os.SystemProperties class, and reports the free and total bytes of the filesystem
 * holding a path via StatFs. Every failure is caught and turned into "" or 0, and property
 * failures are also reported to Logger.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.StatFs;
import android.text.TextUtils;

import java.lang.reflect.Method;

import logging.Logger;

@SuppressLint("DefaultLocale")
public final class StorageUtil {

    // 格式化存储大小
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    public static String formatSize(long size) {
        // Negative sizes give an empty string; sizes under 1024 are printed as whole bytes, such
        // as "512B".
        if (size < 0) {
            return "";
        } else if (size < 1024) {
            return size + "B";
        }

        final float kb = 1024F;

        // Thresholds are 1024² and 1024³ computed in int, which still fit; 1536 gives "1.50KB" and
        // 5242880 gives "5.00MB", and anything from 1 GiB upward, even terabytes, is shown in GB.
        if (size < (1024 * (int) kb)) {
            // String.format uses the default locale, so some locales print a comma as the decimal
            // separator.
            return String.format("%.2fKB", size / kb);
        } else if (size < (1024 * (int) kb * (int) kb)) {
            return String.format("%.2fMB", size / kb / kb);
        } else {
            return String.format("%.2fGB", size / kb / kb / kb);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // SystemProperties
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressWarnings({"JavadocReference", "JavadocBlankLines"})
    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getParam = clazz.getDeclaredMethod("get", String.class);
            // get is static, so the receiver is null; any reflection or invocation failure is
            // reported and turned into "".
            return (String) getParam.invoke(null, key);/* param null */
        } catch (Throwable e) {
            Logger.reportFailure("SystemProperties", "get", key, e);
            return "";
        }
    }

    /**
     * 根据属性key获取system文件下的build.prop配置的属性值,可以设置为空
     */
    @SuppressWarnings("unchecked")
    public static String getSystemPropertyOrEmpty(String key) {
        try {
            @SuppressWarnings("RedundantCast")
            Class<Object> clazz = (Class<Object>) Class.forName("android.os.SystemProperties");
            Method getParam = clazz.getDeclaredMethod("get", String.class, String.class);
            // The two-argument get returns the supplied default "" for a key that has no value.
            return (String) getParam.invoke(null, key, "");/* param "" */
        } catch (Throwable e) {
            Logger.reportFailure("SystemProperties", "get", key, e);
            return "";
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // api
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    public static long getAvailableStorage(String filePath) {
        long availableSpace = 0;
        if (!TextUtils.isEmpty(filePath)) {
            try {
                StatFs stat = new StatFs(filePath);
                // The long casts come before the multiply so it cannot overflow int; for example,
                // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000, above
                // Integer.MAX_VALUE.
                availableSpace = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            } catch (Throwable e) {
                // StatFs 可能抛出异常, 这里进行捕获处理
                return 0;
            }
        }
        return availableSpace;
    }

    /** The size of the storage that holds filePath; 0 for an empty path or when StatFs fails. */
    public static long getTotalStorage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(filePath);
            // Uses the same long casts as getAvailableStorage, with the total block count in place
            // of the available blocks.
            return (long) stat.getBlockSize() * (long) stat.getBlockCount();
        } catch (Throwable e) {
            return 0;
        }
    }
}
