/*
 * Tests the student's screens after login: the home tab, notices, the message box, fees, company
 * transfer and the Me tab. home() logs a student in and waits for the home figures. tap() retries
 * a tap until it is no longer rejected by the click throttle, and next or created follows each
 * screen the tap starts. Screens that must be paused and resumed to reload are built through
 * created or started, which keep their ActivityController. What the app sent is checked in the
 * test server's reads and transfers tables, and what it showed is checked through the screen text,
 * toasts, dialogs and popups.
 */
package com.bravatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravatro.Utils.SpUtils;
import com.bravatro.activity.BanBenInfo;
import com.bravatro.activity.CostActivity;
import com.bravatro.activity.FuWuDanWeiZhuanYi;
import com.bravatro.activity.HistoryActivity;
import com.bravatro.activity.LoginActivity2;
import com.bravatro.activity.MeInfor;
import com.bravatro.activity.NotesActivity;
import com.bravatro.activity.NotesContentActivity;
import com.bravatro.activity.TongZhiActivity;
import com.bravatro.activity.ZiXunYouXi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Student home tab, notices, messages box, fees, company transfer and the Me tab (J10-J15). */
public class StudentHomeTest extends AppTest {
    /** Taps as a user would, again after BaseFragment's 1 s click throttle when it drops the tap. */
    static void tap(View v) {
        // isShown is true only when the view and all its ancestors are visible, so hidden controls
        // cannot be tapped by mistake.
        assertTrue(v.isShown());
        // Each try notes the toast count and then clicks. It stops when the click raised no toast,
        // or when the latest toast is not the throttle message. For example, if the throttle toast
        // appears, the count rises and the text matches, so the click is tried again.
        idleUntil(() -> {
            int n = ShadowToast.shownToastCount();
            v.performClick();
            return ShadowToast.shownToastCount() == n || !"休息下在操作".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Like next(), but keeps the controller, only created, so that the screen can be driven step by step. */
    static <T extends Activity> ActivityController<T> created(Class<T> cls) {
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] in = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so any other activities started
        // meanwhile are skipped and lost to later lookups.
        idleUntil(() -> (in[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && in[0].getComponent().getClassName().equals(cls.getName()));
        // The activity is built with the intent that started it, so its extras are present, and it
        // is only created. The rest of the lifecycle is left to the caller.
        return Robolectric.buildActivity(cls, in[0]).create();
    }

    static <T extends Activity> ActivityController<T> started(Class<T> cls) {
        // postCreate gets a null Bundle, as on a first launch with no saved state.
        return created(cls).start().postCreate(null).resume().visible();
    }

    static String shown(Activity a) {
        return screen(a);
    }

    static MainActivity home(String user) {
        MainActivity main = login(user, "123456", MainActivity.class);
        // Waits until the home fragment shows its monthly figures, which come from the server
        // after login.
        idleUntil(() -> shown(main).contains("本月学时"));
        return main;
    }

    /** Switches the main screen to a tab and waits for its fragment to show. */
    static void tab(MainActivity main, int id, String text) {
        main.findViewById(id).performClick();
        idleUntil(() -> shown(main).contains(text));
    }

    static boolean read(String user, String id) {
        // True when any row of the server's reads table has both this user id and this item id.
        return server.table("reads").stream().anyMatch(r -> r.get("UserId").equals(user) && r.get("Id").equals(id));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsFiguresBadgeAndOpensThisMonth() {
        MainActivity main = home("450102198807070033");
        // The badge count comes from the server after the figures, so it is waited for separately.
        idleUntil(() -> shown(main).contains("消息\n2\n"));
        assertTrue(shown(main).contains("本月学时：20分钟    未学：15分钟    完成：25%\n计划学时：40分钟    未学：15分钟"));
        // On the host's 320x470dp screen the ring draws its title and legend inside itself, and the page scrolls to the last entry.
        View ring = main.findViewById(R.id.home_ring);
        // Each painted string must fit vertically inside the canvas clip. paint.ascent() is
        // negative, so y plus the ascent is the top of the glyphs and y plus the descent is the
        // bottom.
        ring.draw(new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                assertTrue(text, getClipBounds().top <= y + paint.ascent() && y + paint.descent() <= getClipBounds().bottom);
            }
        });
        View notes = main.findViewById(R.id.home_notes_tv);
        // immediate=true scrolls the page at once, without animation, so the visibility check
        // below can run straight away.
        notes.requestRectangleOnScreen(new Rect(0, 0, notes.getWidth(), notes.getHeight()), true);
        // getGlobalVisibleRect is true only when some part of the view is visible on screen.
        assertTrue(notes.getGlobalVisibleRect(new Rect()));
        tap(main.findViewById(R.id.home_study_tv));
        HistoryActivity h = next(HistoryActivity.class);
        // The study tile opens history with type 1; the default of 0 is returned if the extra is
        // missing.
        assertEquals(1, h.getIntent().getIntExtra("type", 0));
        idleUntil(() -> shown(h).contains("道路旅客运输安全驾驶常识") && shown(h).contains("道路运输安全生产法规选读"));
    }

    @Test
    public void noticesOpenPageOrDialogCountClicksAndMarkRead() {
        MainActivity main = home("450102198503120011");
        tap(main.findViewById(R.id.home_notice_tv));
        ActivityController<TongZhiActivity> list = started(TongZhiActivity.class);
        ListView lv = list.get().findViewById(R.id.history_lv);
        idleUntil(() -> lv.getChildCount() == 2);
        assertEquals("通达公司本月安全例会安排\n时间：2026-12-05T10:30:00\n阅读次数：2\n关于开展冬季道路运输安全教育的通知\n"
                + "时间：2026-12-01T09:00:00\n阅读次数：5\n", texts(lv));
        // The first notice opens as a web page screen.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        ZiXunYouXi page = next(ZiXunYouXi.class);
        assertTrue(shown(page).contains("通达公司本月安全例会安排\n本月安全例会定于15日上午9时召开。"));
        assertEquals("http://127.0.0.1:11812/media/n12.html", shadowOf((WebView) page.findViewById(R.id.zixun_web)).getLastLoadedUrl());
        idleUntil(() -> read("1001", "12"));
        // Pausing and resuming the list makes it reload, and the read count rises from 2 to 3.
        list.pause().resume();
        idleUntil(() -> texts(lv).contains("阅读次数：3"));
        // The second notice opens as a dialog instead, so it is found through the latest dialog.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("各运输企业：请组织从业人员按时完成本月安全教育学习。"));
        // Waits both for the notice image to load and for the read to reach the server.
        idleUntil(() -> ((ImageView) d.findViewById(R.id.content_iv)).getDrawable() != null && read("1001", "11"));
        d.findViewById(R.id.colse).performClick();
        assertFalse(d.isShowing());
        // Closing the dialog leads to a reload, and the count rises from 5 to 6.
        idleUntil(() -> texts(lv).contains("阅读次数：6"));
        list.pause().stop().destroy();
        tab(main, R.id.me_tv, "退出登录");
        // The tab round trip reloads the home figures, and after the two notices were read the
        // badge counts one.
        tab(main, R.id.home_tv, "消息\n1\n");
    }

    @Test
    public void messagesBoxBothTabsAndReadingLowersTheBadge() {
        MainActivity main = home("450102198503120011");
        idleUntil(() -> shown(main).contains("消息\n3\n"));
        tap(main.findViewById(R.id.home_notes_tv));
        ActivityController<NotesActivity> box = started(NotesActivity.class);
        ListView lv = box.get().findViewById(R.id.base_lv);
        idleUntil(() -> texts(lv).equals("通达公司本月安全例会安排\n未读\n2026-12-05\n关于开展冬季道路运输安全教育的通知\n未读\n2026-12-01\n"));
        // Rows handle their own taps, so the row view is clicked directly.
        lv.getChildAt(1).performClick();
        NotesContentActivity notice = next(NotesContentActivity.class);
        assertTrue(shown(notice).contains("关于开展冬季道路运输安全教育的通知\n发布作者：管理员\n发布时间：2026-12-01\n各运输企业"));
        idleUntil(() -> read("1001", "11"));
        // Resuming the box reloads it, and the row just read now shows as read.
        box.pause().resume();
        idleUntil(() -> texts(lv).endsWith("关于开展冬季道路运输安全教育的通知\n已读\n2026-12-01\n"));
        // inf_tv switches the box to its messages tab, which has a single row.
        box.get().findViewById(R.id.inf_tv).performClick();
        idleUntil(() -> texts(lv).equals("学习提醒\n未读\n2026-12-02\n"));
        lv.getChildAt(0).performClick();
        NotesContentActivity message = next(NotesContentActivity.class);
        assertTrue(shown(message).contains("学习提醒\n发布作者：系统\n发布时间：2026-12-02\n本月学习计划已发布，请及时完成学习。"));
        // Its link has no scheme: no app on the device opens it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TextView content = message.findViewById(R.id.content_tv);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals("无法打开该链接", ShadowToast.getTextOfLatestToast());
        // The failed link only shows a toast; the message screen stays open.
        assertFalse(message.isFinishing());
        idleUntil(() -> read("1001", "21"));
        box.pause().resume();
        idleUntil(() -> texts(lv).equals("学习提醒\n已读\n2026-12-02\n"));
        box.pause().stop().destroy();
        tab(main, R.id.me_tv, "退出登录");
        tab(main, R.id.home_tv, "消息\n1\n");
    }

    @Test
    public void feesShowPaymentsAndStudyMonths() {
        MainActivity main = home("450102198807070033");
        tab(main, R.id.me_tv, "费用明细");
        tap(main.findViewById(R.id.tv_payDetails));
        // The controller is only created, so the tab can be switched before the activity starts
        // and its data arrives.
        ActivityController<CostActivity> c = created(CostActivity.class);
        CostActivity cost = c.get();
        // The second tab chosen before the answer is in.
        cost.findViewById(R.id.use_cost).performClick();
        // The rest of the lifecycle runs after the tab switch, so the answer arrives while the
        // second tab is already chosen.
        c.start().postCreate(null).resume().visible();
        idleUntil(() -> shown(cost).contains("学习剩余月数：10个月"));
        ListView lv = cost.findViewById(R.id.base_lv);
        // The expected study months are last month and this month, taken from the real clock in
        // ISO year-month form.
        String[] months = {java.time.YearMonth.now().minusMonths(1).toString(), java.time.YearMonth.now().toString()};
        assertTrue(shown(cost).contains("学习时间\n学习月份\n"));
        // Each row shows the month's first day followed by the month itself.
        idleUntil(() -> texts(lv).equals(months[0] + "-01\n" + months[0] + "\n" + months[1] + "-01\n" + months[1] + "\n"));
        cost.findViewById(R.id.pay_cost).performClick();
        assertTrue(shown(cost).contains("缴费时间\n缴费月数\n"));
        // The payment tab lists one payment, dated on the first of the month two months back, for
        // 12 months.
        idleUntil(() -> texts(lv).equals(java.time.YearMonth.now().minusMonths(2) + "-01\n12个月\n"));
    }

    @Test
    public void feesOfAnUnpaidStudentShowNoMonths() {
        MainActivity main = home("13800000006");
        tab(main, R.id.me_tv, "费用明细");
        tap(main.findViewById(R.id.tv_payDetails));
        CostActivity cost = next(CostActivity.class);
        // A student with no payments sees zero months left, a toast and an empty list.
        idleUntil(() -> shown(cost).contains("学习剩余月数：0 个月"));
        assertEquals("暂无缴费记录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) cost.findViewById(R.id.base_lv)).getCount());
    }

    @Test
    public void transferAppliesForTheChosenCompany() {
        MainActivity main = home("450102198503120011");
        tap(main.findViewById(R.id.home_transfer_tv));
        FuWuDanWeiZhuanYi screen = next(FuWuDanWeiZhuanYi.class);
        idleUntil(() -> shown(screen).contains("南宁通达客运有限公司\n南宁顺畅物流有限公司\n"));
        screen.findViewById(R.id.baocun_btn).performClick();
        // Saving the empty form is refused before any request is sent, with a toast about the
        // empty certificate number.
        assertEquals("从业资格证编号不能为空", ShadowToast.getTextOfLatestToast());
        // Clicking the company field opens a popup listing the companies that can be chosen.
        screen.findViewById(R.id.newdanwei_et).performClick();
        ListView companies = popup().getContentView().findViewById(R.id.pop_lv);
        idleUntil(() -> texts(companies).equals("南宁顺畅物流有限公司\n柳州安运危险品运输有限公司\n"));
        // The second company listed is picked.
        companies.performItemClick(companies.getChildAt(1), 1, 1);
        ((EditText) screen.findViewById(R.id.congye_et)).setText("4501000009");
        screen.findViewById(R.id.baocun_btn).performClick();
        // A certificate number that the server rejects gives a toast and nothing else.
        idleUntil(() -> "从业资格证编号不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and no loading dialog is left showing.
        assertFalse(screen.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.table("transfers").isEmpty());
        ((EditText) screen.findViewById(R.id.congye_et)).setText("4501000001");
        // tuifei_true chooses one of the fee options before the valid number is saved.
        screen.findViewById(R.id.tuifei_true).performClick();
        screen.findViewById(R.id.baocun_btn).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("保存成功，请等待后台审核", ShadowToast.getTextOfLatestToast());
        Map<String, String> tr = server.table("transfers").get(0);
        // The saved row is checked field by field, joined with spaces in one fixed order.
        assertEquals("1001 5146 4146 1 2 0", String.join(" ", tr.get("StuId"), tr.get("OldCompanyId"), tr.get("NewCompanyId"),
                tr.get("ChargeType"), tr.get("TrainOwnership"), tr.get("Status")));
        // Exactly one transfer is stored, so the earlier rejected save left no row behind.
        assertEquals(1, server.table("transfers").size());
        tab(main, R.id.me_tv, "退出登录");
        // After the round trip, the home tab shows that the transfer is under review.
        tab(main, R.id.home_tv, "您的单位转移申请正在审核中");
    }

    @Test
    public void meTabProfileInfoVersionCacheAndLogout() throws Exception {
        MainActivity main = home("450102198503120011");
        File cache = new File(Environment.getExternalStorageDirectory(), "youge1/data");
        new File(cache, "img").mkdirs();
        // 3072 bytes plus the 2048 bytes written below come to 5120 bytes, which the Me tab shows
        // as 5kb.
        Files.write(new File(cache, "img/a.jpg").toPath(), new byte[3072]);
        Files.write(new File(cache, "b.pdf").toPath(), new byte[2048]);
        // A stale phone number stored in the preferences is what the Me tab shows first.
        SpUtils.put(main, "Phone", "13900000000");
        tab(main, R.id.me_tv, "姓名：张三\n电话：13900000000\n");
        assertTrue(shown(main).contains("清理缓存                                     5kb\n"));
        // The tab then fetches the profile and saves the server's number in place of the stale
        // one.
        idleUntil(() -> "13800000001".equals(SpUtils.get(main, "Phone", "")));
        // Leaving the tab and coming back redraws it with the new number.
        tab(main, R.id.home_tv, "本月学时");
        tab(main, R.id.me_tv, "电话：13800000001\n");
        tap(main.findViewById(R.id.tv_userinfo));
        assertTrue(shown(next(MeInfor.class)).contains("姓名：张三\n13800000001\n450102198503120011\n1985-03-12\n南宁通达客运有限公司\n"));
        tap(main.findViewById(R.id.tv_jiance));
        assertTrue(shown(next(BanBenInfo.class)).contains("版本信息\n1.0\n1\n"));
        tap(main.findViewById(R.id.tv_clearn));
        // Confirming in the popup clears the cache.
        popup().getContentView().findViewById(R.id.exit_tv_yes).performClick();
        assertTrue(shown(main).contains("清理缓存                                     0kb\n"));
        // The cache directory itself is removed, not just the files in it.
        assertFalse(cache.exists());
        // Logging in set a push alias for the user id.
        assertNotNull(MyApplication.mPushAgent.getAlias("UserId"));
        tap(main.findViewById(R.id.exit_app));
        assertTrue(texts(popup().getContentView()).startsWith("退出当前账号？"));
        // Confirming logout returns to login and removes both push aliases.
        popup().getContentView().findViewById(R.id.exit_tv_yes).performClick();
        next(LoginActivity2.class);
        assertTrue(main.isFinishing());
        assertNull(MyApplication.mPushAgent.getAlias("UserId"));
        assertNull(MyApplication.mPushAgent.getAlias("Company"));
    }
}
