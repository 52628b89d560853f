package util;

/**
 * String and number helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** The key with its separator, as it stands in front of the value (e.g. "memo" + "={"). */
    public static String findToken(String key, String separator) {
        return key + separator;
    }

    /** (a - b) * fraction + start: with start = b, from b at 0 to a at 1. */
    public static float lerpFloat(float a, float b, float fraction, float start) {
        return (a - b) * fraction + start;
    }

    /** The result status of an Alipay payment for its code; unknown codes count as failed. */
    public static ResultStatus resolveCode(int code) {
        for (ResultStatus status : ResultStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return ResultStatus.FAILED;
    }

    public static int getStatusCode(ResultStatus status) {
        return status.code;
    }

    public static String getMemo(ResultStatus status) {
        return status.memo;
    }

    /** The result codes of the Alipay payment API, with their memo as documented. */
    public enum ResultStatus {
        SUCCEEDED(9000, "处理成功"),
        PROCESSING(8000, "正在处理中"),
        FAILED(4000, "系统繁忙，请稍后再试"),
        DOUBLE_REQUEST(5000, "重复请求"),
        CANCELED(6001, "用户取消"),
        NETWORK_ERROR(6002, "网络连接异常"),
        UNKNOWN(6004, "支付结果未知");

        final int code;
        final String memo;

        ResultStatus(int code, String memo) {
            this.code = code;
            this.memo = memo;
        }
    }
}
