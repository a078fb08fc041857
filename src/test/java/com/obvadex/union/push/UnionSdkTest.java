/*
 * Robolectric tests that run the real app start against a local UnionServer and drive the plugin
 * through the stubbed MoWan SDK: push toast, login dialog, pay, role reporting, exit and restart.
 * startGame waits for the startup push toast and installs a proxy listener that records every
 * login and pay callback as text in a shared queue. It then launches MainActivity, whose onCreate
 * starts login. Tests click the login dialog and check the queue, the latest toast or the last log
 * line under a tag.
 */
package com.obvadex.union.push;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mellanex.easygame.*;
import com.obvadex.union.api.*;
import com.obvadex.union.impl.*;
import com.obvadex.union.lifecycle.*;
import com.obvadex.union.link.AbsSdkPlugin;
import com.obvadex.union.server.UnionServer;
import com.obvadex.union.util.SdkHelper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkTest {
    /**
     * The push text the server returns, which app start must show as a toast.
     */
    static final String PUSH = "双倍经验";
    /**
     * Static so the proxy lambda can add to it; a blocking queue lets tests wait for callbacks
     * that arrive asynchronously.
     */
    static final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
    static UnionServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class; it takes its port from the same config file the app
        // reads.
        server = new UnionServer(PUSH);
    }

    static AbsSdkPlugin plugin() {
        return SdkState.getSdkPlugin();
    }

    // After the app start's push Toast, starts the launcher, which logs in.
    static Activity startGame() throws Exception {
        // Polls up to 250 times at 20 ms, about five seconds, because the push arrives from a
        // background thread. Each poll idles the main looper so that the posted toast appears.
        for (int i = 0; i < 250 && !PUSH.equals(latestToast()); i++) {
            Thread.sleep(20);
        }
        // Drops callbacks left over from an earlier test before the new listeners are installed.
        results.clear();
        // One dynamic proxy implements both listener interfaces. Each call is recorded as the
        // method name plus the first argument, e.g. "onPayFailed unpaid", or just the name when
        // there is no argument.
        Object listener = Proxy.newProxyInstance(UnionSdkTest.class.getClassLoader(), new Class<?>[] {OnLoginListener.class,
                OnPayListener.class}, (proxy, method, args) -> results.add(method.getName() + (args == null ? "" : " " + args[0])));
        // Set before the activity is built, because its onCreate starts login at once.
        plugin().setLoginListener((OnLoginListener) listener);
        plugin().setPayListener((OnPayListener) listener);
        // setup() drives the activity through create, start and resume, so login has begun when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String latestToast() {
        // Runs main-thread tasks such as the one showToast posted; without this, the newest toast
        // would not be visible yet.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void clickLoginDialog(String account, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        // button is a DialogInterface constant such as BUTTON_POSITIVE.
        dialog.getButton(button).performClick();
        // Lets callbacks posted by the click run before the test checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Printed for the README's example.
    static String print(String result) {
        System.out.println("[result] " + result);
        return result;
    }

    static String nextResult() throws InterruptedException {
        // Gives null if nothing arrives within five seconds, so the next assertEquals fails
        // instead of hanging.
        return print(results.poll(5, TimeUnit.SECONDS));
    }

    static void pay(Activity activity, String amount) {
        PayInfo payInfo = new PayInfo();
        // Builds lenient JSON text, e.g. amount 6.00 gives {amount:'6.00',...}; a null amount
        // passes a null payload.
        payInfo.setServerPayData(amount == null ? null : "{amount:'" + amount + "',extension:'',productID:'g',productNAME:'gem'}");
        plugin().pay(activity, payInfo);
    }

    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Needs at least one log entry for the tag; with none, get(-1) throws.
        return logs.get(logs.size() - 1).msg;
    }

    static String parse(String response) {
        // PushResponseParser is an inner class, so it needs an enclosing PushMessageRequester
        // instance.
        PushMessageRequester.PushResponseParser parser = new PushMessageRequester().new PushResponseParser();
        parser.onResponse(response);
        PushMessageRequester.PushMessageResult result = new PushMessageRequester.PushMessageResult();
        parser.fillResult(result);
        // Formats success, message and data joined by spaces, so null fields print as null.
        return result.isSuccess() + " " + result.getRespMsg() + " " + result.data;
    }

    @Test
    public void appStartInitsSdkAndShowsPush() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EgApplication);
        // The startup code must have logged this success line before any test body runs.
        assertTrue(ShadowLog.getLogsForTag("egsdk").toString().contains("sdk初始化成功"));
        startGame();
        assertEquals(PUSH, latestToast());
    }

    @Test
    public void pushFailuresAreNotShown() throws Exception {
        startGame();
        ShadowToast.reset();
        // With null, the server answers the push api with code 0 and the message no push message.
        server.pushMessage = null;
        SdkHelper.requestPushMessage();
        // Waits for the background thread's failure log in the same way startGame polls.
        for (int i = 0; i < 250 && !lastLog("egsdk").contains("failed"); i++) {
            Thread.sleep(20);
        }
        // Restored before the asserts, so a failed assertion does not leave later tests without a
        // push.
        server.pushMessage = PUSH;
        assertEquals("requestPushMessage failed: no push message", lastLog("egsdk"));
        assertNull(latestToast());
        // A reply with another cmd is expected to give message unknown and empty data. The
        // token-verify cmd and a non-JSON body both leave the result unsuccessful, with null
        // message and data.
        assertEquals("false unknown ", parse("[{cmd:50015,code:1,message:'ok',data:''}]"));
        assertEquals("false null null", parse("[{cmd:50002,code:1,message:'ok',data:'x'}]"));
        assertEquals("false null null", parse("not json"));
    }

    // The README's example: login, pay, role info and exit, then teardown.
    @Test
    public void playsTheGame() throws Exception {
        Activity activity = startGame();
        clickLoginDialog("alice", BUTTON_POSITIVE);
        // The argument is a UserInfo with no fixed text form, so only the prefix is checked.
        assertTrue(results.poll(5, TimeUnit.SECONDS).startsWith("onLoginSuccess"));
        // The server echoes linkUserId as the user id; here that is the package name joined to the
        // typed account, in createUniqueKey's form.
        assertEquals("login com.xxwyldlwhf.easygame_alice", print("login " + plugin().getCurrentUser().getUserId()));
        pay(activity, "6.00");
        // The stubbed SDK always fails payment with unpaid.
        assertEquals("onPayFailed unpaid", nextResult());
        RoleInfo role = new RoleInfo();
        role.setServerId("s9");
        role.setRoleName("Hero");
        plugin().onEnterGame(role);
        // roleID, roleLevel and serverNAME, unset in the RoleInfo, are expected as 1, and moneyNum
        // as 0. onEnterGame sends dataType 3.
        String sent = "{dataType=3, moneyNum=0, roleID=1, roleNAME=Hero, roleLevel=1, serverID=s9, serverNAME=1,";
        assertTrue(print(lastLog("MoWanGame")).startsWith("submitRoleInfo MainActivity " + sent));
        plugin().onRoleInfoChange(role);
        // replace turns dataType=3 into 4, which onRoleInfoChange must send. The sent text has no
        // other 3, so every other field must match unchanged.
        assertTrue(lastLog("MoWanGame").contains(sent.replace('3', '4')));
        // exit is expected to finish the activity even with a null role and a null listener.
        plugin().exit(activity, null, null);
        assertTrue(print("exit, finishing: " + activity.isFinishing()).endsWith("true"));
        // onDestroy must both clear the stored user and reach the SDK's onDestroyed.
        plugin().onDestroy(activity);
        assertNull(plugin().getCurrentUser());
        assertEquals("onDestroyed MainActivity", lastLog("MoWanGame"));
    }

    @Test
    public void loginFailuresAndAccountSwitch() throws Exception {
        Activity activity = startGame();
        clickLoginDialog("alice", BUTTON_NEGATIVE);
        // Cancel is reported as a login failure whose message is onLoginCancel.
        assertEquals("onLoginFailed onLoginCancel", nextResult());
        plugin().login(activity);
        // An empty account makes the server reject verification; its message goes to the listener
        // and is also shown as a toast.
        clickLoginDialog("", BUTTON_POSITIVE);
        assertEquals("onLoginFailed userID and token are required", nextResult());
        assertEquals("userID and token are required", latestToast());
        plugin().login(activity);
        // The neutral button switches accounts, which is expected to relaunch MainActivity and
        // kill the process as restartApp does.
        clickLoginDialog("", BUTTON_NEUTRAL);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void loginFailsWhenSdkInitFails() throws Exception {
        // SDK params of an empty JSON object leave appid and clientkey unset, so SDK init fails
        // and login reports that message.
        SdkState.setSdkPlugin(new EGameMoWanSDKPlugin(RuntimeEnvironment.getApplication()) {
            @Override
            protected String getSDKParams() { return "{}"; }
        });
        startGame();
        assertEquals("onLoginFailed appid or clientkey is empty", nextResult());
    }

    @Test
    public void payBranches() throws Exception {
        Activity activity = startGame();
        // A non-numeric amount and a null payload are expected to fail with the plugin's own
        // message, not the SDK's unpaid.
        pay(activity, "abc");
        assertEquals("onPayFailed 支付失败.", nextResult());
        pay(activity, null);
        assertEquals("onPayFailed 支付失败.", nextResult());
    }
}
