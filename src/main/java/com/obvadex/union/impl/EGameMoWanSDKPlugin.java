/*
 * Bridges the common plugin interface to the MoWan game SDK. login initializes the SDK on first
 * use and runs the SDK login. The returned uid and token are then checked through tokenVerify on a
 * worker thread before the user is reported. Role and server fields start with defaults and are
 * overwritten by onSubmitGameInfo, and pay reads them when building PayParams, so the role
 * reported last is the one billed. Results go back through the inherited notify methods.
 */
package com.obvadex.union.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.api.RoleInfo;
import com.obvadex.union.link.AbsSdkPlugin;
import com.mowan.sysdk.callback.LoginCallback;
import com.mowan.sysdk.callback.PayCallback;
import com.mowan.sysdk.callback.SwitchAccountCallback;
import com.mowan.sysdk.entity.PayParams;
import com.mowan.sysdk.entity.UserInfo;
import com.mowan.sysdk.http.callback.InitCallback;
import com.mowan.sysdk.main.MoWanConfig;
import com.mowan.sysdk.main.MoWanGame;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class EGameMoWanSDKPlugin extends AbsSdkPlugin {
    private String appid = "";
    private String clientkey = "";
    /**
     * Defaults used by pay and role submission until onSubmitGameInfo supplies non-empty values.
     */
    private String serverId = "1";
    private String roleId = "1";
    private String roleName = "角色1";
    private String serverName = "1";
    private String roleLevel = "1";
    /**
     * Set only after the SDK init callback reports success; until then each login call goes
     * through doSDKInit.
     */
    private boolean isInited;
    private boolean isOnCreated;

    public EGameMoWanSDKPlugin(Context context) {
        super(context);
    }

    @Override
    public void onApplicationCreate(Application application) {

    }
    @Override
    public void login(final Activity activity) {
        if(isInited){
            doSDKLogin(activity);
        } else {
            doSDKInit(activity);
        }

    }

    /**
     * Reads appid and clientkey from the plugin's SDK parameter JSON; if parsing fails, the fields
     * keep their previous values (empty at first) and init still proceeds with them.
     */
    private void doSDKInit(final Activity activity) {
        try{
            JSONObject json = new JSONObject(getSDKParams());
            appid = json.getString("appid");
            clientkey = json.getString("clientkey");
        } catch (JSONException e){
         e.printStackTrace();
        }

        //初始化配置
        MoWanConfig config = MoWanConfig.create()
                .setAppId(appid)
                .setClientKey(clientkey)
                .setLogEnable(false)
                .setScreenType(getOrientation() == 0 ? 1 : 2)
                .build();
        // Screen type is 1 when getOrientation() returns 0, and 2 for any other value. On success
        // the pending login continues here, so the caller of login does not call it again; on
        // failure the login attempt is reported as failed.
        MoWanGame.init(activity, config, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.i("egsdk", "初始化成功");
                isInited = true;
                if(!isOnCreated){
                    doSDKLogin(activity);
                }
            }

            @Override
            public void onFailed(String msg) {
                Log.i("egsdk", "初始化失败:" + msg);
                notifyLoginFailed(msg);
            }
        });
        // An account switch reported by the SDK restarts the app through restartApp rather than
        // running login again.
        MoWanGame.registerSwitchAccountCallback(new SwitchAccountCallback() {
            @Override
            public void onSwitchAccount() {
                Log.i("egsdk", "onSwitchAccount");
                restartApp(mContext);
            }
        });
    }

    /**
     * The SDK login only yields a uid and token; the user is not reported until tokenCheck has
     * verified them.
     */
    private void doSDKLogin(final Activity activity) {
        MoWanGame.login(activity, new LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                final String uid = userInfo.getUid();
                final String token = userInfo.getToken();
                Log.i("egsdk", "onLoginSuccess->uid:" + uid);
                tokenCheck(activity, uid, token);

            }

            @Override
            public void onLoginCancel() {
                notifyLoginFailed("onLoginCancel");

            }
        });
    }

    /**
     * Verification runs on a new thread, so notifyLoginSuccess and notifyLoginFailed are invoked
     * from that worker thread, not from the caller's thread.
     */
    private void tokenCheck(final Activity activity, final String uid, final String token) {
        //request uereid/token to cp's server
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String linkUserId = createUniqueKey(uid);
                    Hashtable<String, Object> table = new Hashtable<String, Object>();
                    table.put("userID", uid);
                    table.put("token", token);
                    TokenVerifyResponse verifyResult = tokenVerify(activity, linkUserId, table);
                    // A null verify result and any exception both end as the generic login
                    // failure; a result that is not successful shows its message and reports that
                    // message.
                    if (verifyResult != null) {
                        if (verifyResult.isSuccess()) {
                            //Ok, the linkuserid is legal, build the UserInfo.
                            com.obvadex.union.api.UserInfo linkUserInfo = createUsdkUserInfo(verifyResult);

                            // The current user is stored before listeners are notified, so they
                            // can read it.
                            setCurrentUser(linkUserInfo);
                            //Yeah, finnaly, completely login success.
                            notifyLoginSuccess(linkUserInfo);
                        } else {
                            showMsg(verifyResult.getRespMsg());
                            notifyLoginFailed(verifyResult.getRespMsg());
                        }
                    } else {
                        notifyLoginFailed("登录失败.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoginFailed("登录失败.");
                }
            }
        }).start();
    }

    @Override
    public void pay(final Activity activity, PayInfo payInfo)  {
        // serverPayData must be a JSON object with amount, extension, productID and productNAME.
        // An empty string, a missing key, or an amount that BigDecimal cannot parse (e.g. "6.00"
        // works, "6元" throws) all end in notifyPayFailed("支付失败.").
        String payData = payInfo.getServerPayData();
        if(!TextUtils.isEmpty(payData)){
            try{
                JSONObject json = new JSONObject(payData);
                String amount = json.getString("amount");
                String extension = json.getString("extension");
                String productID = json.getString("productID");
                String productNAME = json.getString("productNAME");

                PayParams params = new PayParams();
                params.setOrigPrice(new BigDecimal(amount));
                params.setExtension(extension);
                params.setProductID(productID);
                params.setProductNAME(productNAME);
                // Role and server come from the last onSubmitGameInfo call, or from the field
                // defaults if none was made.
                params.setRoleID(roleId);
                params.setRoleNAME(roleName);
                params.setServerID(serverId);
                params.setServerNAME(serverName);
                MoWanGame.pay(activity, params, new PayCallback() {
                    @Override
                    public void onPaySuccess() {
                        notifyPaySuccess();
                    }

                    @Override
                    public void onPayFail(String msg) {
                        notifyPayFailed(msg);
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
                notifyPayFailed("支付失败.");
            }
        } else {
            notifyPayFailed("支付失败.");
        }

    }

    @Override
    public void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener)  {
        MoWanGame.exitGame(activity);
    }

    @Override
    public void onEnterGame(RoleInfo roleInfo)  {
        onSubmitGameInfo(roleInfo, "3");
    }

    @Override
    public void onRoleInfoChange(RoleInfo roleInfo)  {
        onSubmitGameInfo(roleInfo, "4");
    }

    /**
     * Merges roleInfo into the stored fields and submits them. serverId is taken as given, and if
     * getServerId throws, the old value stays. The other fields keep their previous value when the
     * new one is empty. Example: an empty role name with stored roleName "" and roleId "1001"
     * gives "1001"; an empty server name with stored serverName "" and serverId "7" gives "7".
     */
    public void onSubmitGameInfo(RoleInfo roleInfo, String logType) {
        try{
            serverId = roleInfo.getServerId();
        } catch (Exception e){

        }
        roleLevel = TextUtils.isEmpty(roleInfo.getRoleLevel()) ? roleLevel : roleInfo.getRoleLevel();
        roleId = TextUtils.isEmpty(roleInfo.getRoleId()) ? roleId : roleInfo.getRoleId();
        roleName = TextUtils.isEmpty(roleInfo.getRoleName()) ? (TextUtils.isEmpty(roleName) ? roleId :roleName) : roleInfo.getRoleName();
        serverName = TextUtils.isEmpty(roleInfo.getServerName()) ? (TextUtils.isEmpty(serverName) ? "" + serverId : serverName) : roleInfo.getServerName();

        com.mowan.sysdk.entity.RoleInfo mwRoleInfo = new com.mowan.sysdk.entity.RoleInfo();
        // logType is "3" from onEnterGame and "4" from onRoleInfoChange; money, VIP level and both
        // times are fixed values.
        mwRoleInfo.setDataType(logType);
        mwRoleInfo.setMoneyNum("0");
        mwRoleInfo.setRoleID(roleId);
        mwRoleInfo.setRoleNAME(roleName);
        mwRoleInfo.setRoleLevel(roleLevel);
        mwRoleInfo.setServerID(serverId);
        mwRoleInfo.setServerNAME(serverName);
        mwRoleInfo.setVipLevel("1");
        mwRoleInfo.setRoleCreateTime("1569833251");
        mwRoleInfo.setRoleLevelUpTime("1569833251");
        // Submitted against getCurrentActivity(), not against an activity passed in.
        MoWanGame.submitRoleInfo(getCurrentActivity(), mwRoleInfo);
    }

    @Override
    public void onDestroy(Activity activity) {
        // The base cleanup runs before the SDK's onDestroyed.
        super.onDestroy(activity);
        MoWanGame.onDestroyed(activity);
    }
}
