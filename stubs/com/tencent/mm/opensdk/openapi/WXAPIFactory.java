// Stand-in for the closed WeChat OpenSDK's factory (com.tencent.mm.opensdk.openapi.WXAPIFactory). Signs nobody
// in for real: when `installed` is true, an auth request is answered as WeChat hands one back, by starting the
// app's <package>.wxapi.WXEntryActivity with the answer in the intent; handleIntent reads it back into a
// SendAuth.Resp. The answer is `authErrCode` (0 = the user agreed, with code `authCode`; -2 = cancelled).
// When `installed` is false it answers as with WeChat missing (not installed, requests not sent).
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    public static volatile boolean installed = true;
    public static volatile int authErrCode = 0;
    public static volatile String authCode = "standin-wx-code";

    static final String EXTRA_ERR_CODE = "standin_wx_errcode";
    static final String EXTRA_CODE = "standin_wx_code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!installed) {
                    Log.w("WXAPI", "WeChat is not installed, request not sent");
                    return false;
                }
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_ERR_CODE, authErrCode);
                if (authErrCode == 0) {
                    intent.putExtra(EXTRA_CODE, authCode);
                }
                app.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.code = intent.getStringExtra(EXTRA_CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
