/*
 * Static helpers that build and send log text, plus lookup tables keyed by an integer page code
 * from 1 to 35 and by three smaller codes. The string helpers append to a StringBuilder the caller
 * owns, in argument order, and either return its full text or pass it to a logger. getAllCodes
 * yields exactly the page codes the tables accept. Most page-code lookups throw
 * NullPointerException outside that range, while getPageConstant and the other name lookups return
 * the text "null".
 */
package ad.stat;

import java.util.List;

import ads.adapter.LoadAdParam;

import com.kwad.sdk.core.log.AdLogger;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class AdLogFormatter {
    /**
     * Reads counting back from the end: offset is added to the size, so -1 gives the last element
     * and -size the first. An offset of 0 or above, or below -size, gives an index outside the
     * list.
     */
    public static Object getFromEnd(List receiver, int offset) {
        return receiver.get(receiver.size() + offset);
    }

    public static String concatWithThrowable(String str, Throwable error) {
        // String concatenation appends the throwable's toString text, or the word null when error
        // is null.
        return str + error;
    }

    public static String appendStringAndChar(StringBuilder receiver, String str, char ch) {
        receiver.append(str);
        receiver.append(ch);
        // Returns the builder's whole text, including anything it held before this call, not only
        // the two appended parts.
        return receiver.toString();
    }

    public static String appendResult(LoadAdParam loadAdParam, StringBuilder stringBuilder) {
        // Appends the bidding flag as true or false, then returns the full builder text.
        stringBuilder.append(loadAdParam.isBidding());
        return stringBuilder.toString();
    }

    public static void failIfZero(int i, String str) {
        // A nonzero i returns without effect; only zero reaches the throw.
        if (i == 0) {
            // Throws the NullPointerException of a null parameter named str.
            Intrinsics.checkNotNullParameter(null, str);
        }
    }

    public static void logDebugFlag(String str, boolean flag, String tag) {
        // The flag is appended as true or false after str, so str "bid=" with true logs "bid=true"
        // under tag.
        AdLogger.d(tag, new StringBuilder(str).append(flag).toString());
    }

    /**
     * Appends in argument order and returns nothing, so the caller reads the result from its own
     * builder; for example, 7, ":", "ok" adds "7:ok".
     */
    public static void appendLongAndStrings(StringBuilder builder, long value, String first, String second) {
        builder.append(value);
        builder.append(first);
        builder.append(second);
    }

    public static void appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static void appendAndSend(StringBuilder builder, String first, String second, String str) {
        builder.append(first);
        builder.append(second);
        // Logger.log gets str as its first argument and the builder's full text, after both
        // appends, as its second; the builder keeps that text afterwards.
        Logger.log(str, builder.toString());
    }

    public static int[] getAllCodes() {
        // Each call builds a fresh array holding 1 through 35 in order, the exact range the code
        // tables below accept.
        int[] codes = new int[35];
        for (int k = 0; k < codes.length; k++) {
            codes[k] = k + 1;
        }
        return codes;
    }

    // Codes run from 1 to 35; any other value throws.
    public static boolean isResultOrDualSpaceCode(int i) {
        return switch (i) {
            // True for three codes only; getPageName maps them to dual_space, page_result and
            // page_jwsq, the last with constant JWSQ_PAGE_RESULT.
            case 13, 22, 31 -> true;
            case 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26, 27, 28, 29, 30, 32, 33, 34, 35 -> false;
            default -> throw null;
        };
    }

    public static boolean isKnownCode(int i) {
        // Never returns false: a code in range yields true and any other throws
        // NullPointerException, so callers use it as a range check.
        if (i < 1 || i > 35) {
            throw null;
        }
        return true;
    }

    public static boolean isEnabledCode(int i) {
        // Every code from 1 to 35 gives true except 7, 11 and 34; values outside the range throw
        // NullPointerException.
        switch (i) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return true;
            case 5:
                return true;
            case 6:
                return true;
            case 7:
                return false;
            case 8:
                return true;
            case 9:
                return true;
            case 10:
                return true;
            case 11:
                return false;
            case 12:
                return true;
            case 13:
                return true;
            case 14:
                return true;
            case 15:
                return true;
            case 16:
                return true;
            case 17:
                return true;
            case 18:
                return true;
            case 19:
                return true;
            case 20:
                return true;
            case 21:
                return true;
            case 22:
                return true;
            case 23:
                return true;
            case 24:
                return true;
            case 25:
                return true;
            case 26:
                return true;
            case 27:
                return true;
            case 28:
                return true;
            case 29:
                return true;
            case 30:
                return true;
            case 31:
                return true;
            case 32:
                return true;
            case 33:
                return true;
            case 34:
                return false;
            case 35:
                return true;
            default:
                throw null;
        }
    }

    /**
     * Whether the downloads of page code i must be signed by a signer that the item lists in
     * sigMd5. No page hands its items such a list (sigMd5 stays empty), so no code turns the check
     * on; values outside 1 to 35 throw NullPointerException.
     */
    public static boolean isSignatureCheckEnabled(int i) {
        // Called only for its range check; the result is discarded.
        isKnownCode(i);
        return false;
    }

    public static int getCodeValue(int i) {
        // The mapping is not one-to-one: codes 5 and 6 both give 1281, so a value cannot always be
        // turned back into its code. Values also do not rise with the code; for example, 15 gives
        // 3586 but 16 gives 2001.
        return switch (i) {
            case 1 -> 256;
            case 2 -> 513;
            case 3 -> 769;
            case 4 -> 1025;
            case 5 -> 1281;
            case 6 -> 1281;
            case 7 -> 1537;
            case 8 -> 1793;
            case 9 -> 2305;
            case 10 -> 2561;
            case 11 -> 2817;
            case 12 -> 3073;
            case 13 -> 3329;
            case 14 -> 3585;
            case 15 -> 3586;
            case 16 -> 2001;
            case 17 -> 2002;
            case 18 -> 2003;
            case 19 -> 2004;
            case 20 -> 2005;
            case 21 -> 2006;
            case 22 -> 3587;
            case 23 -> 3588;
            case 24 -> 3589;
            case 25 -> 3590;
            case 26 -> 3591;
            case 27 -> 3592;
            case 28 -> 3593;
            case 29 -> 3600;
            case 30 -> 3601;
            case 31 -> 3602;
            case 32 -> 3603;
            case 33 -> 3604;
            case 34 -> 10000;
            case 35 -> 3605;
            default -> throw null;
        };
    }

    public static String getPageName(int i) {
        // Several codes share a name (5 and 6, 10 and 11, 25 through 33), so getPageConstant is
        // the lookup that tells them apart.
        return switch (i) {
            case 1 -> "zjbb";
            case 2 -> "page_splash";
            case 3 -> "memorylist";
            case 4 -> "page_cool";
            case 5, 6 -> "page_clean";
            case 7 -> "vr";
            case 8 -> "zishengji";
            case 9 -> "page_verify";
            case 10, 11 -> "new_install_rcmd";
            case 12 -> "lucky";
            case 13 -> "dual_space";
            case 14 -> "charge_ads";
            case 15 -> "boost_game";
            case 16 -> "bench_3d";
            case 17 -> "page_battery";
            case 18 -> "page_pushcleaning";
            case 19 -> "page_uem";
            case 20 -> "page_eval";
            case 21 -> "page_html5";
            case 22 -> "page_result";
            case 23 -> "page_toolbox";
            case 24 -> "page_web";
            case 25, 26, 27, 28, 29, 30, 31, 32, 33 -> "page_jwsq";
            case 34 -> "silence_install";
            case 35 -> "ldsyd_home";
            default -> throw null;
        };
    }

    public static String getPageConstant(int i) {
        // Unlike getPageName, an unknown code is not an error here: it returns the four-letter
        // string "null", not a null reference.
        return switch (i) {
            case 1 -> "ZJBB";
            case 2 -> "PAGE_SPLASH";
            case 3 -> "PAGE_MEMORY";
            case 4 -> "PAGE_COOL";
            case 5 -> "PAGE_CLEAN";
            case 6 -> "PAGE_CLEAN_TUDOU";
            case 7 -> "PAGE_VR";
            case 8 -> "PAGE_UPDATE";
            case 9 -> "PAGE_VERIFY";
            case 10 -> "PAGE_NEW_INSTALL_RCMD";
            case 11 -> "PAGE_NEW_INSTALL_RCMD_NOINSTALL";
            case 12 -> "PAGE_LUCKY";
            case 13 -> "Dual_Space";
            case 14 -> "CHARGE_ADS";
            case 15 -> "BOOST_GAME";
            case 16 -> "BENCH_3D";
            case 17 -> "PAGE_BATTERY";
            case 18 -> "PAGE_PUSHCLEANING";
            case 19 -> "PAGE_UEM";
            case 20 -> "PAGE_EVAL";
            case 21 -> "PAGE_HTML5";
            case 22 -> "PAGE_RESULT";
            case 23 -> "PAGE_TOOLBOX";
            case 24 -> "PAGE_WEB";
            case 25 -> "JWSQ_PAGE_UPDATE";
            case 26 -> "JWSQ_PAGE_BATTERY";
            case 27 -> "JWSQ_PAGE_PUSHCLEANING";
            case 28 -> "JWSQ_PAGE_UEM";
            case 29 -> "JWSQ_PAGE_EVAL";
            case 30 -> "JWSQ_PAGE_HTML5";
            case 31 -> "JWSQ_PAGE_RESULT";
            case 32 -> "JWSQ_PAGE_TOOLBOX";
            case 33 -> "JWSQ_PAGE_WEB";
            case 34 -> "SILENCE_INSTALL";
            case 35 -> "MOTION_HOME";
            default -> "null";
        };
    }

    public static String getRewardName(int i) {
        // Only codes 1 to 3 have names; any other code gives the string "null".
        return switch (i) {
            case 1 -> "WATCH_VIDEO";
            case 2 -> "REDEEM";
            case 3 -> "COME_TOMORROW";
            default -> "null";
        };
    }

    public static String getTokenName(int i) {
        return switch (i) {
            // Code 9 gives "NULL" in capitals, which differs from the lowercase "null" returned
            // for codes outside 1 to 10.
            case 1 -> "BEGIN_ARRAY";
            case 2 -> "END_ARRAY";
            case 3 -> "BEGIN_OBJECT";
            case 4 -> "END_OBJECT";
            case 5 -> "NAME";
            case 6 -> "STRING";
            case 7 -> "NUMBER";
            case 8 -> "BOOLEAN";
            case 9 -> "NULL";
            case 10 -> "END_DOCUMENT";
            default -> "null";
        };
    }

    public static String getLayerTypeName(int i) {
        // Code 4 gives "NULL", distinct from the lowercase "null" that any code outside 1 to 7
        // returns.
        return switch (i) {
            case 1 -> "PRE_COMP";
            case 2 -> "SOLID";
            case 3 -> "IMAGE";
            case 4 -> "NULL";
            case 5 -> "SHAPE";
            case 6 -> "TEXT";
            case 7 -> "UNKNOWN";
            default -> "null";
        };
    }
}
