/*
 * Drives the login, registration, password-reset and settings screens through Host, which runs the
 * app against a server whose state the tests read and change directly. The helpers type into
 * fields, click views and then idle the host, and read the latest toast. The navigation helpers
 * start from the main screen and reach login when logged out, or settings when launched with
 * launchAs. Each test checks the screen it lands on, the toast, and either the server's rows or
 * UserSession afterwards.
 */
package com.renviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renviro.activity.MainActivity;
import com.renviro.activity.Zgw_LoginActivity;
import com.renviro.activity.Zgw_RegisterActivity;
import com.renviro.activity.set.Zgw_AboutUsActivity;
import com.renviro.activity.set.Zgw_FeedBackActivity;
import com.renviro.activity.set.Zgw_RevisePassActivity;
import com.renviro.activity.set.Zgw_SetActivity;
import com.renviro.session.UserSession;
import com.renviro.utils.Csb_UpgradeProgress;
import com.renviro.utils.PasswordHasher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in, registering, resetting a password, and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The framework bar's right-hand text view, which these screens use as their next or submit
     * button.
     */
    private static final int NEXT = com.dornenia.framework.R.id.qst_text_right;
    private Host host;

    @After
    public void stop() {
        // Every test must assign host before anything in it can fail, because this dereferences it
        // unconditionally.
        host.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idling after each click lets the work the click started settle before the next step reads
     * the screen, a toast or server state.
     */
    private void click(View v) {
        v.performClick();
        host.idle();
    }

    private void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static String toast() {
        // Only the most recent toast is readable, so each toast assertion has to follow the action
        // that raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** From the main screen, logged out: the 我的 tab asks for a login. */
    private Zgw_LoginActivity openLogin() {
        click(host.top(), R.id.zgw_v2_nav_tab_5_layout);
        return host.top(Zgw_LoginActivity.class);
    }

    private void logIn(String phone, String password) {
        Zgw_LoginActivity login = host.top(Zgw_LoginActivity.class);
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, password);
        click(login, R.id.tvLogin);
    }

    /** From the main screen, logged in: 我的 → 设置. */
    private Zgw_SetActivity openSettings() {
        click(host.top(), R.id.zgw_v2_nav_tab_5_layout);
        click(host.top(), R.id.settings);
        return host.top(Zgw_SetActivity.class);
    }

    /** Register screen, step 1: phone, the code the server sent (or another), 下一步. */
    private Zgw_RegisterActivity sendAndCheckCode(String phone, boolean rightCode) {
        Zgw_RegisterActivity screen = host.top(Zgw_RegisterActivity.class);
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_getCode);
        // Reads the code the server recorded for that phone, so the test never has to guess it.
        // The value is null when no code was sent, which the refusal checks rely on.
        String code = host.server.state.smsCode(phone);
        // For a wrong code it types 654321 when the real code is 123456, and 123456 otherwise. For
        // example, a real code of 480193 gets 123456, so the typed code always differs from the
        // sent one.
        type(screen, R.id.et_verify, rightCode ? code : code.equals("123456") ? "654321" : "123456");
        // On step 1, NEXT checks the code. A correct one reveals layout_2 for the password, and a
        // wrong one leaves layout_1 shown.
        click(screen, NEXT);
        return screen;
    }

    private void newPassword(Zgw_RegisterActivity screen, String password) {
        type(screen, R.id.et_password, password);
        // Both password fields get the same text, so only the password rules can refuse it.
        type(screen, R.id.et_passwordRe, password);
    }

    @Test
    public void logInOpensTheMainScreenWithTheSession() throws Exception {
        host = Host.launch();
        openLogin();
        logIn("13800000001", "abc123");
        assertTrue(host.top() instanceof MainActivity);
        // The phone is shown masked, keeping the first three and last four digits.
        assertTrue(host.visibleTexts().contains("138****0001"));
        // The session's token has to be the one the server issued to that user.
        assertEquals(host.server.state.user("13800000001").s("token"), UserSession.getToken());
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        host = Host.launch();
        Zgw_LoginActivity login = openLogin();
        // The fields are checked in order, phone first, so the password message only appears once
        // a phone is filled in.
        click(login, R.id.tvLogin);
        assertEquals("手机号不能为空", toast());
        type(login, R.id.etPhone, "13800000001");
        click(login, R.id.tvLogin);
        assertEquals("密码不能为空", toast());
        logIn("13800000001", "abc124");
        assertEquals("密码错误", toast());
        assertTrue(host.top() instanceof Zgw_LoginActivity);
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void registerANewAccountThatIsThenLoggedIn() throws Exception {
        host = Host.launch();
        // tvSmsRegister and tvRegister (further down) open the same screen, once for a new account
        // and once for a password reset.
        click(openLogin(), R.id.tvSmsRegister);
        Zgw_RegisterActivity screen = sendAndCheckCode("13900000009", true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_2).getVisibility());
        newPassword(screen, "pass1234");
        // The agreement has to be checked before the second NEXT creates the account.
        click(screen, R.id.tv_checkAgreement);
        click(screen, NEXT);
        assertEquals("注册成功", toast());
        assertTrue(host.top() instanceof MainActivity);
        // The server stores PasswordHasher.hash of the password, not the typed text.
        assertEquals(PasswordHasher.hash("pass1234"), host.server.state.user("13900000009").s("passwd"));
        assertEquals(host.server.state.user("13900000009").s("token"), UserSession.getToken());
    }

    @Test
    public void registerAndResetRefuseAWrongPhoneOrCode() throws Exception {
        host = Host.launch();
        click(openLogin(), R.id.tvSmsRegister);
        Zgw_RegisterActivity screen = host.top(Zgw_RegisterActivity.class);
        type(screen, R.id.et_phone, "13800000001");
        click(screen, R.id.tv_getCode);
        // In register mode a phone that already has an account is refused. No code is recorded for
        // it, as the next line checks.
        assertEquals("手机号已存在", toast());
        assertNull(host.server.state.smsCode("13800000001"));
        sendAndCheckCode("13900000009", false);
        assertEquals("验证码不正确", toast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_1).getVisibility());
        // A wrong code creates no user on the server.
        assertNull(host.server.state.user("13900000009"));

        click(screen, com.dornenia.framework.R.id.qst_btn_left);
        click(host.top(Zgw_LoginActivity.class), R.id.tvRegister);
        screen = host.top(Zgw_RegisterActivity.class);
        type(screen, R.id.et_phone, "13900000008");
        click(screen, R.id.tv_getCode);
        // In reset mode the opposite holds: an unknown phone is refused and gets no code.
        assertEquals("手机号不存在", toast());
        assertNull(host.server.state.smsCode("13900000008"));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        host = Host.launch();
        click(openLogin(), R.id.tvRegister);
        Zgw_RegisterActivity screen = sendAndCheckCode("13800000001", true);
        newPassword(screen, "reset789");
        click(screen, NEXT);
        assertEquals("密码重置成功", toast());
        // A reset ends on the login screen, where the old password now fails and only the new one
        // logs in.
        assertTrue(host.top() instanceof Zgw_LoginActivity);
        logIn("13800000001", "abc123");
        assertEquals("密码错误", toast());
        logIn("13800000001", "reset789");
        assertEquals(host.server.state.user("13800000001").s("token"), UserSession.getToken());
    }

    @Test
    public void logOutEndsTheSessionAndShowsTheLoginScreen() throws Exception {
        host = Host.launchAs("13800000001");
        click(openSettings(), R.id.set_logout);
        // login_btn is the confirm button of the logout dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.login_btn));
        assertTrue(host.top() instanceof Zgw_LoginActivity);
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void theSettingsOfferTheServersNewerVersion() throws Exception {
        host = Host.launchAs("13800000001");
        Zgw_SetActivity set = openSettings();
        // Opening settings already checks the version, so the upgrade dialog is up before anything
        // is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(R.id.upgrade_title)).getText().toString());
        assertTrue(host.visibleTexts().contains("▪已有新版本"));
        Csb_UpgradeProgress progress = (Csb_UpgradeProgress) dialog.findViewById(R.id.upgrade_progress);
        // Confirming starts the download and makes the progress bar visible. waitFor then polls up
        // to 5000 ms for the dialog to close.
        click(dialog.findViewById(R.id.upgrade_ok));
        assertEquals(View.VISIBLE, progress.getVisibility());
        // the package is downloaded with its progress shown, then handed to the installer
        assertTrue(host.waitFor(() -> !dialog.isShowing(), 5000));
        assertEquals(100, progress.getProgress());
        // The last intent sent outside the app must be the installer's. Its content must match,
        // byte for byte, the server's file for that version.
        Intent install = host.external.get(host.external.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(host.server.state.files.get("apk/renviro-1.1.apk"),
                host.top().getContentResolver().openInputStream(install.getData()).readAllBytes());

        // once the app is current, a check says so and the marker goes
        host.server.state.app.put("ver", "1.0");
        // With the server's version lowered to 1.0, the version the about screen shows, a manual
        // check reports up to date and removes the new-version marker.
        click(set, R.id.set_update_version);
        assertEquals("已经是最新版本", toast());
        assertFalse(host.visibleTexts().contains("▪已有新版本"));
    }

    @Test
    public void aboutUsShowsTheAppVersion() throws Exception {
        host = Host.launchAs("13800000001");
        click(openSettings(), R.id.set_about_us);
        host.top(Zgw_AboutUsActivity.class);
        assertTrue(host.visibleTexts().contains("版本号:1.0"));
    }

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        host = Host.launchAs("13800000001");
        click(openSettings(), R.id.set_feedback);
        Zgw_FeedBackActivity screen = host.top(Zgw_FeedBackActivity.class);
        type(screen, R.id.feedBack, "太短了");
        click(screen, NEXT);
        // Text shorter than the minimum is refused with feedback_too_short. The accepted text is
        // then sent with completeBtn rather than NEXT.
        assertEquals(screen.getString(R.string.feedback_too_short), toast());
        type(screen, R.id.feedBack, "希望增加更多进口品牌的库存");
        click(screen, R.id.completeBtn);
        assertEquals("反馈成功", toast());
        assertTrue(host.top() instanceof Zgw_SetActivity);
        // Exactly one feedback row is stored, holding the submitted text.
        assertEquals(1, host.server.state.feedback.size());
        assertEquals("希望增加更多进口品牌的库存", host.server.state.feedback.get(0).s("sugcontent"));
    }

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() throws Exception {
        host = Host.launchAs("13800000001");
        click(openSettings(), R.id.set_revise_pass);
        Zgw_RevisePassActivity screen = host.top(Zgw_RevisePassActivity.class);
        type(screen, R.id.oldPassword, "abc123");
        type(screen, R.id.newPassword, "new12345");
        type(screen, R.id.confirmNewPassword, "new12346");
        click(screen, NEXT);
        // A confirmation that differs from the new password is refused with revise_pass_error4
        // before anything reaches the server.
        assertEquals(screen.getString(R.string.revise_pass_error4), toast());
        type(screen, R.id.confirmNewPassword, "new12345");
        click(screen, NEXT);
        assertEquals("密码已修改", toast());
        // A successful change ends the session. logIn then works because the login screen is on
        // top.
        assertFalse(UserSession.isLoggedIn());
        logIn("13800000001", "new12345");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(UserSession.isLoggedIn());
    }
}
