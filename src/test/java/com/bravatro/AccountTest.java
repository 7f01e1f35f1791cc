/*
 * Drives the account flows end to end under Robolectric: each test types into or clicks real
 * screens, lets the main looper run until the test server's reply lands, then checks the next
 * started activity, the toasts and dialogs, and the values stored through SpUtils. Helpers build a
 * login screen with text typed in, read a stored preference with a default of the right kind, look
 * up a student's password in the server's students table, and play the host's camera and crop
 * apps. The base class's login, next and idleUntil supply the waiting, and server state is reset
 * before each test.
 */
package com.bravatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.bravatro.Utils.BaseInfo;
import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.SpUtils;
import com.bravatro.activity.ForGetPass;
import com.bravatro.activity.LoginActivity2;
import com.bravatro.activity.NotesActivity;
import com.bravatro.activity.PhotographActivity;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.activity.WangJiMiMa;
import com.bravatro.activity.WeleComeActivity2;
import com.bravatro.control.LogInControl;
import com.bravatro.modle.BaseModle;
import com.bravatro.modle.bean.BaseBean;
import com.bravatro.modle.bean.LogBean1;
import com.bravatro.modle.bean.getAddressPortBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

public class AccountTest extends AppTest {

    /**
     * Keys starting with "is" are flags and default to false; every other key defaults to the
     * empty string. So sp("isFirst") gives false and sp("StuId") gives "" when nothing was stored,
     * and tests compare against true or a string to match.
     */
    private static Object sp(String key) {
        return SpUtils.get(RuntimeEnvironment.getApplication(), key, key.startsWith("is") ? (Object) false : "");
    }

    /**
     * Builds a fully set-up login screen and types both fields without pressing login, so the
     * caller can tick boxes or click first.
     */
    private static LoginActivity2 type(String user, String pass) {
        LoginActivity2 screen = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        ((EditText) screen.findViewById(R.id.user_name)).setText(user);
        ((EditText) screen.findViewById(R.id.user_pass)).setText(pass);
        return screen;
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String password(String stuId) {
        // Reads the server's table directly, so a test can see what a reset or a change wrote;
        // returns null when no row has that Id.
        for (Map<String, String> r : server.table("students")) if (r.get("Id").equals(stuId)) return r.get("PassWord");
        return null;
    }

    /** The host's camera or crop app: writes a JPEG of the given size where the intent asks, then answers. */
    private static void answer(PhotographActivity screen, String action, int w, int h) throws Exception {
        // The capture or crop request must be the next activity the screen started for a result.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        // The same intent also sits on the application's started-activity queue. Reading it here
        // removes it, so a later next() or null check sees only what the app starts afterwards.
        assertEquals(asked.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The file path comes from the EXTRA_OUTPUT Uri the app put in its request, and its folder
        // may not exist yet.
        File out = new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        // An all-black JPEG of w by h pixels; only its size matters to the checks that follow.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", out);
        // The reply carries an empty Intent, so the app can get the picture only from the file it
        // named.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
    }

    /** J2: one company, straight to the main tabs with the profile stored. */
    @Test
    public void studentLogsInToTheMainTabs() {
        MainActivity main = login("450102198503120011", "123456", MainActivity.class);
        assertEquals("1001", sp("StuId"));
        assertEquals("张三", sp("StuName"));
        assertEquals("南宁通达客运有限公司", sp("CompanyName"));
        assertEquals("1985-03-12", sp("Birthday"));
        assertEquals(true, sp("isFirst"));
        // Waits until the main screen shows its current-month figures, which arrive from the
        // server after the tabs open.
        idleUntil(() -> screen(main).contains("本月"));
    }

    /** J2: an account in two companies picks one from the list; a wrong password stays on the login screen. */
    @Test
    public void studentWithTwoCompaniesPicksOne() {
        // The password 12345 is wrong, so the first click must end in the error toast with the
        // screen still open.
        LoginActivity2 screen = type("450103197912120044", "12345");
        screen.findViewById(R.id.login_btn).performClick();
        idleUntil(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());

        fill(screen, R.id.user_pass, "123456");
        screen.findViewById(R.id.login_btn).performClick();
        // With the correct password the account belongs to two companies, so a chooser dialog
        // holding port_lv appears instead of a new screen.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.port_lv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.port_lv);
        // Rendering rows 0 and 1 through the adapter yields their texts; with the dialog title
        // they must read the title, then both companies in the server's order.
        String shown = texts(list.getAdapter().getView(0, null, list)) + texts(list.getAdapter().getView(1, null, list));
        assertEquals("——选择企业——\n南宁顺畅物流有限公司\n柳州安运危险品运输有限公司\n", texts(dialog.findViewById(R.id.selectCompanay_tv)) + shown);
        // Position 1 is the second company, so the stored StuId becomes that record's 1005 and not
        // the first row's.
        list.performItemClick(null, 1, 1);
        next(MainActivity.class);
        assertEquals("1005", sp("StuId"));
        assertEquals("柳州安运危险品运输有限公司", sp("CompanyName"));
    }

    /** J3: a regulator and a company user reach the supervisor screen with their profile stored. */
    @Test
    public void supervisorsLogIn() {
        // Two supervisor accounts of different user types, 164 and 2. The first stores its name
        // and sets isSecond; the second stores its company code.
        login("jg164", "123456", SuperviseActivity.class);
        assertEquals("9001", sp("StuId"));
        assertEquals("164", sp("UserType"));
        assertEquals("市运管处监管员", sp("Name"));
        assertEquals(true, sp("isSecond"));
        login("qy5146", "123456", SuperviseActivity.class);
        assertEquals("9011", sp("StuId"));
        assertEquals("2", sp("UserType"));
        assertEquals("5146", sp("Company"));
    }

    /** J4: an empty user name or password is refused before any request. */
    @Test
    public void emptyNameOrPasswordRefused() {
        LoginActivity2 screen = type("", "123456");
        // A fresh login screen hides the forgotten-password link with INVISIBLE, not GONE.
        assertEquals("forgotten-password link hidden", View.INVISIBLE, screen.findViewById(R.id.forgepass_tv).getVisibility());
        screen.findViewById(R.id.login_btn).performClick();
        // Checked right after the click without idling, so the refusal happens on the spot, before
        // any reply could arrive.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        fill(screen, R.id.user_name, "jg164");
        fill(screen, R.id.user_pass, "");
        screen.findViewById(R.id.login_btn).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // The loading dialog is shown only when a request goes out, so no dialog at all means no
        // request was sent for either click.
        assertNull("no 正在登录 dialog, so no request", ShadowDialog.getLatestDialog());
    }

    /** J5: with the box ticked the next start fills in the password; unticked only the name. */
    @Test
    public void rememberPassword() {
        LoginActivity2 screen = type("jg166", "123456");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        // With the box ticked, the login stores the password along with the name.
        screen.findViewById(R.id.login_btn).performClick();
        next(SuperviseActivity.class);
        // A fresh screen built after the login reads the stored name and password back into its
        // fields.
        screen = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        assertEquals("jg166", texts(screen.findViewById(R.id.user_name)).trim());
        assertEquals("123456", ((EditText) screen.findViewById(R.id.user_pass)).getText().toString());
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(false);
        screen = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        assertEquals("jg166", texts(screen.findViewById(R.id.user_name)).trim());
        assertEquals("", ((EditText) screen.findViewById(R.id.user_pass)).getText().toString());
        fill(screen, R.id.user_pass, "123456");
        screen.findViewById(R.id.login_btn).performClick();
        next(SuperviseActivity.class);
        // Logging in with the box unticked leaves the stored "pass" preference empty.
        assertEquals("", sp("pass"));
    }

    /** J6 and the version rule: only a newer version on the server brings the update dialog. */
    @Test
    public void updateOfferedOnlyForNewerVersion() throws InterruptedException {
        // Three server versions in turn; only V1.1 must bring the dialog, while V1.0 and V0.9 must
        // not.
        for (String v : new String[]{"V1.1", "V1.0", "V0.9"}) {
            server.setApkVersion(v);
            Robolectric.buildActivity(LoginActivity2.class).setup();
            // The version check runs on a thread named "version-check". Joining each such thread
            // waits for its answer, and the following idle then runs what it posted to the main
            // looper, such as the dialog.
            for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("version-check")) t.join();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (v.equals("V1.1")) {
                assertEquals("版本更新", shadowOf(d).getTitle().toString());
                assertEquals("1.优化学习记录上传\n2.修复已知问题", shadowOf(d).getMessage().toString());
                d.dismiss();
                // Dismissing and resetting clears the latest-dialog record, so the next round's
                // null check sees only a dialog from that round.
                ShadowAlertDialog.reset();
            } else {
                // The version string is the failure message, naming the version that wrongly
                // brought a dialog.
                assertNull(v, d);
            }
        }
    }

    /** J7: forgotten password checked by ID card and certificate number, reset, then used to log in. */
    @Test
    public void forgottenPasswordReset() {
        WangJiMiMa ask = Robolectric.buildActivity(WangJiMiMa.class).setup().get();
        // On this screen the fields with ids et_old_password and et_new_passWord take the ID card
        // and the certificate number.
        fill(ask, R.id.et_old_password, "450102199002150022");
        // This certificate number does not belong to that ID card, so the server's mismatch toast
        // is expected and the screen stays.
        fill(ask, R.id.et_new_passWord, "4501000009");
        ask.findViewById(R.id.sumbit).performClick();
        idleUntil(() -> "身份证号与手机号码不匹配".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The matching number moves on to the reset screen.
        fill(ask, R.id.et_new_passWord, "4501000002");
        ask.findViewById(R.id.sumbit).performClick();
        ForGetPass reset = next(ForGetPass.class);
        fill(reset, R.id.et_new_passWord, "654321");
        fill(reset, R.id.et_newtwo_passWord, "654321");
        reset.findViewById(R.id.sumbit).performClick();
        next(LoginActivity2.class);
        // The server row for student 1002 now holds the new password, and logging in with it
        // reaches the photo screen.
        assertEquals("654321", password("1002"));
        login("450102199002150022", "654321", PhotographActivity.class);
        assertEquals("1002", sp("StuId"));
    }

    /** J8: change password from the Me tab: wrong old password and mismatched confirmation refused. */
    @Test
    public void changePasswordFromMeTab() {
        MainActivity main = login("450102198503120011", "123456", MainActivity.class);
        main.findViewById(R.id.me_tv).performClick();
        idleUntil(() -> main.findViewById(R.id.xiugai_tv) != null);
        main.findViewById(R.id.xiugai_tv).performClick();
        ForGetPass change = next(ForGetPass.class);
        // The confirmation differs from the new password, so the refusal toast is checked at once,
        // before any request.
        fill(change, R.id.et_old_password, "111111");
        fill(change, R.id.et_new_passWord, "abc123");
        fill(change, R.id.et_newtwo_passWord, "abc124");
        change.findViewById(R.id.sumbit).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        fill(change, R.id.et_newtwo_passWord, "abc123");
        change.findViewById(R.id.sumbit).performClick();
        // The old password 111111 is wrong; this refusal comes from the server, so the test waits
        // for the toast and the screen stays open.
        idleUntil(() -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());
        fill(change, R.id.et_old_password, "123456");
        change.findViewById(R.id.sumbit).performClick();
        // A successful change finishes the screen, and the server row for 1001 holds abc123.
        idleUntil(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", password("1001"));
    }

    /** J9: photo taken, cropped (the crop read back and fitted to the screen), uploaded, then the main tabs. */
    @Test
    public void photoTakenCroppedUploadedThenMainTabs() throws Exception {
        // With auto-approval off, the uploaded photo stays at review Status "0".
        server.setAutoApprovePhotos(false);
        PhotographActivity screen = login("450102199002150022", "123456", PhotographActivity.class);
        assertEquals("0", screen.getIntent().getStringExtra("Status"));
        screen.findViewById(R.id.right_iv).performClick();
        // Uploading before any photo was taken is refused on the device.
        assertEquals("先拍照再上传", ShadowToast.getTextOfLatestToast());
        // The camera closed without a photo: nothing to crop.
        screen.findViewById(R.id.Photograph_tv).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // Removes the camera request from the application's queue, so the null check below sees
        // only what the cancel starts.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A cancelled capture starts no crop.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        screen.findViewById(R.id.Photograph_tv).performClick();
        // A 1200x900 capture followed by a 700x700 crop.
        answer(screen, MediaStore.ACTION_IMAGE_CAPTURE, 1200, 900);
        answer(screen, "com.android.camera.action.CROP", 700, 700);
        screen.findViewById(R.id.right_iv).performClick();
        next(MainActivity.class);

        // Row 1 of the students table is student 1002, as the next assertion confirms.
        Map<String, String> st = server.table("students").get(1);
        // After upload IsUpload is "1" and Status stays "0" because review is pending.
        assertEquals("1002 1 0", st.get("Id") + " " + st.get("IsUpload") + " " + st.get("Status"));
        assertEquals(st.get("PhotoImage"), sp("PhotoImage"));
        // The uploaded image must be square with the screen width as its side, so the 700x700 crop
        // was scaled to widthPixels before upload.
        int w = screen.getResources().getDisplayMetrics().widthPixels;
        // Fetches the stored PhotoImage path from the test server on port 11812.
        try (InputStream in = new URL("http://127.0.0.1:11812" + st.get("PhotoImage")).openStream()) {
            BufferedImage up = ImageIO.read(in);
            assertEquals(w + "x" + w, up.getWidth() + "x" + up.getHeight());
        }
        // Uploaded, review pending (Status "0"): the next login goes straight to the main tabs.
        login("450102199002150022", "123456", MainActivity.class);
    }

    /** A notification tapped while the app is not running starts it; its launchBundle goes on through splash and login to the messages box. */
    @Test
    public void launchBundleReachesMainScreen() {
        // An empty Intent and no task reported as running: the receiver must start the app at the
        // splash screen with EXTRA_BUNDLE attached.
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertTrue(next(WeleComeActivity2.class).getIntent().hasExtra(Constants.EXTRA_BUNDLE));
        // Advances the main looper past the splash delay, so the splash screen moves on to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        LoginActivity2 screen = next(LoginActivity2.class);
        fill(screen, R.id.user_name, "450102198503120011");
        fill(screen, R.id.user_pass, "123456");
        screen.findViewById(R.id.login_btn).performClick();
        next(MainActivity.class);
        // After the main screen, the carried bundle opens the messages box.
        next(NotesActivity.class);
    }

    /**
     * Login routing: Status "2" (photo refused) goes to the photo screen even with a photo uploaded;
     * a profile without a birthday stores it blank; an empty company list keeps the login screen.
     */
    @Test
    public void refusedPhotoGoesToPhotoScreen() {
        // Feeds hand-built replies straight into doRequestSuccess, so no server is involved.
        LoginActivity2 screen = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        getAddressPortBean ports = new getAddressPortBean();
        ports.mControlCode = BaseBean.ControlCode.AddressPortControl;
        ports.returnDate = new java.util.ArrayList<>();
        // An empty company list starts nothing and leaves the login screen open.
        screen.doRequestSuccess("", ports);
        assertFalse(screen.isFinishing());
        LogBean1 bean = new LogBean1();
        bean.mControlCode = BaseBean.ControlCode.LoginControl;
        bean.returnDate = new java.util.ArrayList<>();
        // One row with Status "2" and IsUpload "1" and no Birthday set.
        LogBean1.ReturnDateBean row = new LogBean1.ReturnDateBean();
        row.Id = "1003";
        row.Status = "2";
        row.IsUpload = "1";
        bean.returnDate.add(row);
        screen.doRequestSuccess("", bean);
        // Status "2" routes to the photo screen despite IsUpload "1", and is passed on in the
        // Intent.
        assertEquals("2", next(PhotographActivity.class).getIntent().getStringExtra("Status"));
        // The missing birthday is stored as an empty string.
        assertEquals("", sp("Birthday"));
    }

    /** BaseControl routing (issue #2): success, returnCode 0 with its message, and a server not listening. */
    @Test
    public void controlRoutesRepliesToSuccessOrFall() {
        // A one-element array lets the anonymous callbacks hand their result back to the test.
        final String[] got = new String[1];
        BaseInfo screen = new BaseInfo() {
            public void doRequestSuccess(String info, BaseBean b) {
                got[0] = "ok " + ((LogBean1) b).returnDate.get(0).StuName + " " + b.mControlCode;
            }

            public void doRequestFall(String info, BaseBean b) {
                got[0] = "fall " + info;
            }
        };
        // Each case gives a port, a stuId and the expected callback text. On port 11812 stuId 1001
        // succeeds, 1999 gets the server's error message, and ":1" has nothing listening, so the
        // request fails with HTTP_REQUEST_FAIL_INFO.
        String[][] cases = {{":11812", "1001", "ok 张三 LoginControl"}, {":11812", "1999", "fall 用户不存在"},
                {":1", "1001", "fall " + BaseModle.HTTP_REQUEST_FAIL_INFO}};
        try {
            for (String[] c : cases) {
                // Cleared before each case so idleUntil waits for this case's answer and not the
                // previous one's.
                got[0] = null;
                // The port is set on the shared HttpUrl instance that the control's request reads.
                HttpUrl.getInstance().setPORT(c[0]);
                LogInControl control = new LogInControl(screen, RuntimeEnvironment.getApplication());
                control.stuId = c[1];
                control.doRequest();
                idleUntil(() -> got[0] != null);
                assertEquals(c[2], got[0]);
            }
        } finally {
            // Restores the test server's port even when an assertion fails, so later requests
            // still reach it.
            HttpUrl.getInstance().setPORT(":11812");
        }
    }
}
