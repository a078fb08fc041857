/*
 * Base class for channel plugins. Subclasses implement login, pay, exit and role reporting against
 * an outside SDK, using the helpers here for config values, the current activity, restarts, toasts
 * and listener callbacks. The logged-in user is stored here and cleared by onDestroy. tokenVerify
 * posts one parameter table to the configured server and turns the reply into a
 * TokenVerifyResponse through the nested parser.
 */
package com.obvadex.union.link;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.obvadex.union.api.*;
import com.obvadex.union.base.*;
import com.obvadex.union.lifecycle.*;
import com.obvadex.union.util.*;

import java.util.*;

import org.json.*;

public abstract class AbsSdkPlugin {
    /**
     * Sent as "api" in the request and matched against "cmd" in each reply entry.
     */
    private static final int API_TOKEN_VERIFY = 50002;
    protected Context mContext;
    private UserInfo currentUser;
    private OnLoginListener loginListener;
    private OnPayListener payListener;

    public AbsSdkPlugin(Context context) { mContext = context; }

    public abstract void onApplicationCreate(Application application);
    public abstract void login(Activity activity);
    public abstract void pay(Activity activity, PayInfo payInfo);
    public abstract void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener);
    public abstract void onEnterGame(RoleInfo roleInfo);
    public abstract void onRoleInfoChange(RoleInfo roleInfo);
    /**
     * Overrides should call super so that the stored user is cleared.
     */
    public void onDestroy(Activity activity) { currentUser = null; }
    public void setLoginListener(OnLoginListener listener) { loginListener = listener; }
    public void setPayListener(OnPayListener listener) { payListener = listener; }
    public UserInfo getCurrentUser() { return currentUser; }
    public void setCurrentUser(UserInfo userInfo) { currentUser = userInfo; }
    protected String getSDKParams() { return SdkState.getConfig("sdkParams"); }
    // 0 横屏，1 竖屏
    protected int getOrientation() { return "1".equals(SdkState.getConfig("orientation")) ? 1 : 0; }
    protected Activity getCurrentActivity() { return AppRegistry.getInstance().getCurrentActivity(); }
    /**
     * Example: package com.example.game and uid u1 give com.example.game_u1.
     */
    protected String createUniqueKey(String uid) { return mContext.getPackageName() + "_" + uid; }

    protected void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK with CLEAR_TASK starts the launcher in a fresh task and removes the existing
        // activities. The process is then killed, so static state such as SdkState starts over.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    // 请求失败时返回 null
    protected TokenVerifyResponse tokenVerify(Activity activity, String linkUserId, Hashtable<String, Object> table) {
        // Writes into the caller's table, overwriting existing api or linkUserId entries.
        // linkUserId must not be null, since Hashtable rejects null values.
        table.put("api", API_TOKEN_VERIFY);
        table.put("linkUserId", linkUserId);
        BaseRequest request = new BaseRequest() {
            @Override
            public String getUrl() { return url; }
        };
        // The body becomes a JSON array holding this single table, e.g.
        // [{"api":50002,"linkUserId":"u1",...}].
        request.setParams(new ArrayList<Hashtable<String, Object>>(Collections.singletonList(table)));
        TokenVerifyParser parser = new TokenVerifyParser();
        // Runs on the caller's thread. Any I/O failure, including a non-2xx status, returns null
        // rather than a failed response.
        try {
            RequestExecutor.execute(request, parser);
        } catch (Exception e) {
            LogUtil.log("tokenVerify failed: " + e);
            return null;
        }
        // A body arrived; whether verification passed is in isSuccess, which stays false unless
        // the parser sees code 1.
        TokenVerifyResponse response = new TokenVerifyResponse();
        parser.fillResult(response);
        return response;
    }

    /**
     * Returns null unless verification succeeded, because user is set only on code 1.
     */
    protected UserInfo createUsdkUserInfo(TokenVerifyResponse response) { return response.user; }

    protected void showMsg(String msg) { SdkHelper.showToast(mContext, msg); }

    /**
     * Each notify helper does nothing while no listener is set.
     */
    protected void notifyLoginSuccess(UserInfo userInfo) { if (loginListener != null) { loginListener.onLoginSuccess(userInfo); } }
    protected void notifyLoginFailed(String msg) { if (loginListener != null) { loginListener.onLoginFailed(msg); } }
    protected void notifyPaySuccess() { if (payListener != null) { payListener.onPaySuccess(); } }
    protected void notifyPayFailed(String msg) { if (payListener != null) { payListener.onPayFailed(msg); } }

    public static class TokenVerifyResponse extends BaseResult {
        /**
         * Package-private; only the parser sets it.
         */
        UserInfo user;
    }

    private static class TokenVerifyParser extends BaseResponseParser<TokenVerifyResponse> {

        @Override
        protected void parse(TokenVerifyResponse parseResult, String response_data) {
            try {
                // Uses the first entry whose cmd is 50002 and ignores the rest. If none matches,
                // the result stays unsuccessful with a null message.
                JSONArray jsonArray = new JSONArray(response_data);
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject obj_table = jsonArray.getJSONObject(index);
                    if (obj_table.getInt("cmd") == API_TOKEN_VERIFY) {
                        parseResult.setMsg(obj_table.getString("message"));
                        // Example: {cmd:50002, code:1, message:'ok', data:{userId:'u', token:'t'}}
                        // gives success with user u and token t. With code 0 the message is kept,
                        // but success stays false.
                        if (obj_table.getInt("code") == 1) {//1代表成功
                            JSONObject user = obj_table.getJSONObject("data");
                            parseResult.user = new UserInfo(user.getString("userId"), user.getString("token"));
                            parseResult.setSuccess(true);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // A non-array body or a missing field marks failure; a message set before the
                // error is kept.
                parseResult.setSuccess(false);//格式错误
            }
        }
    }
}
