// Stand-in for the Alipay SDK's AuthTask, answering as a sign-in stand-in without any network.
// authV2(authInfo, showLoading) returns a Map:
//   resultStatus = "9000", memo = "",
//   result = "success=true&result_code=200&auth_code=<code>&user_id=<id>"
// where <code> = "auth" + the 8 hex digits of authInfo.hashCode() (e.g. "auth0a1b2c3d"), and
// <id> = "2088" + the 12-digit zero-padded (authInfo.hashCode() & 0x7fffffff); the same authInfo
// always gives the same code and id.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        int hash = authInfo.hashCode();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=auth" + String.format("%08x", hash)
                + "&user_id=2088" + String.format("%012d", hash & 0x7fffffff));
        return result;
    }
}
