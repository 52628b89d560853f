package serverapi;

import android.text.TextUtils;

/**
 * The web pages the app opens: the user agreement, the privacy policy and the feedback form. They
 * are on the app's server, so they follow its address setting ({@link ServerApi#setBaseUrl}); they
 * are empty while no server is set.
 */
public final class PageUrls {
    public static String userAgreementUrl = "";
    public static String privacyPolicyUrl = "";
    public static String feedbackUrl = "";

    private PageUrls() {
    }

    static void update(String baseUrl) {
        boolean none = TextUtils.isEmpty(baseUrl);
        userAgreementUrl = none ? "" : baseUrl + "/page/agreement.html";
        privacyPolicyUrl = none ? "" : baseUrl + "/page/privacy.html";
        feedbackUrl = none ? "" : baseUrl + "/service/wap.html";
    }
}
