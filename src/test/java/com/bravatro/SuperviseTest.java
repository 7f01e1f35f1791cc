/*
 * Drives supervisor and company accounts through SuperviseActivity: which fragment each bottom tab
 * shows for each role, the dashboard's four percentages and its ring, trade filters, the company
 * ranking and its company switcher, and staff and statistics rows opening detail screens, each
 * checked for this month and for earlier ones through the month picker. tap keeps more than a
 * second of wall time between taps, because the tab screens drop quicker ones, so lastTap is state
 * shared across a test's taps. The ring's centre text is captured by drawing the view onto an
 * overriding Canvas under legacy graphics. study posts completion records to the local server
 * before login, so the figures include them.
 */
package com.bravatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravatro.activity.DetailsActivity;
import com.bravatro.activity.PeopleActivity;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.fragment.AdminJianGuanFragment2;
import com.bravatro.fragment.DataFristFragment;
import com.bravatro.fragment.DataSecondFragment;
import com.bravatro.fragment.EnterpriseFragment;
import com.bravatro.fragment.EnterpriseHomeFragment;
import com.bravatro.fragment.SearchFragment;
import com.bravatro.fragment.SuperviseFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.YearMonth;

/** Supervisor jobs J21-J26 from the login screen, against the server stand-in. The ring is read off a recording canvas. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SuperviseTest extends AppTest {
    /**
     * Computed once from the clock; LAST builds the expected month labels after picking one month
     * back.
     */
    private static final YearMonth NOW = YearMonth.now(), LAST = NOW.minusMonths(1);
    /**
     * Time of the previous tap in wall milliseconds; it starts at 0, so the first tap does not
     * wait.
     */
    private long lastTap;

    @Test
    public void tabsFollowTheRole() {
        // This account's role opens on AdminJianGuanFragment2 and shows the extra tab.
        SuperviseActivity reg = login("jg166", "123456", SuperviseActivity.class);
        idleUntil(() -> shown(reg) instanceof AdminJianGuanFragment2);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.jianguan_tv).getVisibility());
        assertEquals(SuperviseFragment.class, tab(reg, R.id.supervise_tv));
        // The supervise list must hold its three company rows before the next tab is tried.
        idleUntil(() -> rows(reg) == 3);
        assertEquals(SearchFragment.class, tab(reg, R.id.Percentage_tv));
        assertEquals(DataFristFragment.class, tab(reg, R.id.data_tv));
        assertEquals(AdminJianGuanFragment2.class, tab(reg, R.id.jianguan_tv));

        // A company account opens on EnterpriseHomeFragment, hides the extra tab and shows an exit
        // label at the right.
        SuperviseActivity com = login("qy5146", "123456", SuperviseActivity.class);
        idleUntil(() -> shown(com) instanceof EnterpriseHomeFragment);
        assertEquals("退出", text(com, R.id.right_iv));
        assertEquals(View.GONE, com.findViewById(R.id.jianguan_tv).getVisibility());
        assertEquals(EnterpriseFragment.class, tab(com, R.id.supervise_tv));
        idleUntil(() -> rows(com) == 3 && screen(com).contains("王五"));
        assertEquals(DataSecondFragment.class, tab(com, R.id.data_tv));
        assertEquals(EnterpriseHomeFragment.class, tab(com, R.id.Percentage_tv));
    }

    @Test
    public void dashboardShowsFourFiguresAndTheirRingsByMonth() {
        SuperviseActivity a = login("jg164", "123456", SuperviseActivity.class);
        // Waiting on the third figure ensures the dashboard has loaded before all four are
        // compared.
        idleUntil(() -> text(a, R.id.analysis_tv3).equals("3.57%"));
        // Figures are joined in order analysis_tv1 to analysis_tv4.
        assertEquals("0.00% 0.00% 3.57% 0.00%", figures(a));
        assertEquals("从业人员数7人 0.00%", ring(a));
        tap(a.findViewById(R.id.admin_data));
        pickMonth(1);
        idleUntil(() -> text(a, R.id.analysis_tv3).equals("24.29%"));
        // The label pads the month to two digits, so month 3 shows as 03.
        assertEquals(LAST.getYear() + "年" + String.format("%02d", LAST.getMonthValue()) + "月", text(a, R.id.admin_data));
        assertEquals("0.00% 14.29% 24.29% 14.29%", figures(a));
        assertEquals("从业人员数7人 14.29%", ring(a));
        // Tapping a figure's block redraws the ring with that figure: block 3 gives 24.29% and
        // block 1 the company count with 0.00%.
        tap(a.findViewById(R.id.analysis_ll3));
        assertEquals("学时完成率 24.29%", ring(a));
        tap(a.findViewById(R.id.analysis_ll1));
        assertEquals("企业数3个 0.00%", ring(a));
    }

    @Test
    public void tradeFilterAndAllFinishedCompanies() throws Exception {
        // Student 1005 finishes courses 504 and 603 of plan 306, and student 1007 finishes 603,
        // which lifts last month's figures.
        study("1005", "306", "504", "603");
        study("1007", "306", "603");
        SuperviseActivity a = login("jg164", "123456", SuperviseActivity.class);
        idleUntil(() -> text(a, R.id.analysis_tv3).equals("3.57%"));
        tap(a.findViewById(R.id.admin_data));
        pickMonth(1);
        idleUntil(() -> figures(a).equals("33.33% 42.86% 42.86% 42.86%"));
        tap(a.findViewById(R.id.weihuo_tv));
        // The filter leaves only companies whose staff finished; the third figure is shown with
        // one decimal, 100.0%.
        idleUntil(() -> text(a, R.id.analysis_tv3).equals("100.0%"));
        assertEquals("100.00% 100.00% 100.0% 100.00%", figures(a));
        assertEquals("从业人员数2人 100.00%", ring(a));
        tap(a.findViewById(R.id.chuzu_tv));
        // A trade with no data only toasts, and the earlier filter stays selected.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.weihuo_tv).isSelected());
        tap(a.findViewById(R.id.admin_data));
        // Changing the month resets the filter to the whole table.
        pickMonth(0);
        idleUntil(() -> text(a, R.id.analysis_tv3).equals("3.57%"));
        assertTrue(a.findViewById(R.id.sumTable_tv).isSelected());
        assertTrue(!a.findViewById(R.id.weihuo_tv).isSelected());
    }

    @Test
    public void companyRankingOpensACompanyAndPickersSwitchIt() {
        SuperviseActivity a = login("jg167", "123456", SuperviseActivity.class);
        tab(a, R.id.supervise_tv);
        idleUntil(() -> rows(a) == 3);
        tap(a.findViewById(R.id.center_tv));
        pickMonth(1);
        // Waits for last month's ranking, whose first company has a 33.33% staff completion rate.
        idleUntil(() -> screen(a).contains("人员完成率:33.33%"));
        ListView lv = a.findViewById(R.id.base_lv);
        // Row texts start with the rank, here 1.
        assertTrue(texts(row(lv, 0)).startsWith("1\n南宁通达客运有限公司\n"));
        row(lv, 1).performClick();
        idleUntil(() -> shown(a) instanceof EnterpriseFragment && text(a, R.id.Sum_people).equals("2人"));
        // The month title is compared with YearMonth's yyyy-MM form.
        assertEquals("柳州安运危险品运输有限公司 2 35.00% " + LAST, text(a, R.id.enterprise_name) + " " + text(a, R.id.enterprise_type) + " "
                + text(a, R.id.finish_rate) + " " + text(a, R.id.center_tv));
        assertTrue(screen(a).contains("孙八\n桂B20007\n学时完成率:70.00%"));

        tap(a.findViewById(R.id.enterprise_name));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView companies = pop.getContentView().findViewById(R.id.pop_lv);
        assertEquals("南宁通达客运有限公司\n柳州安运危险品运输有限公司\n南宁顺畅物流有限公司\n", texts(companies));
        // The popup's list is laid out, so its on-screen child 0 serves as the clicked row.
        companies.performItemClick(companies.getChildAt(0), 0, 0);
        idleUntil(() -> text(a, R.id.Sum_people).equals("3人") && text(a, R.id.finish_rate).equals("33.33%"));
        assertEquals("南宁通达客运有限公司 1", text(a, R.id.enterprise_name) + " " + text(a, R.id.enterprise_type));
        assertTrue(screen(a).contains("王五\n桂A10003\n学时完成率:100.00%"));

        tap(a.findViewById(R.id.center_tv));
        pickMonth(0);
        // This month the same company stands at 8.33%.
        idleUntil(() -> text(a, R.id.finish_rate).equals("8.33%"));
        assertTrue(screen(a).contains("王五\n桂A10003\n学时完成率:25.00%"));
        // Back returns from the company view to the ranking fragment.
        tap(a.findViewById(R.id.back));
        idleUntil(() -> shown(a) instanceof SuperviseFragment);
    }

    @Test
    public void staffRowOpensThePersonsMonth() {
        SuperviseActivity a = login("qy5146", "123456", SuperviseActivity.class);
        tab(a, R.id.supervise_tv);
        idleUntil(() -> screen(a).contains("王五"));
        // Row 2 is the third staff row, the one the wait above looked for.
        row(a.findViewById(R.id.base_lv), 2).performClick();
        PeopleActivity p = next(PeopleActivity.class);
        // Waiting on the finished minutes ensures the person's month has loaded.
        idleUntil(() -> text(p, R.id.baisi_Minute_finish).equals("5分钟"));
        assertEquals("王五 桂A10003 13800000003 20分钟", text(p, R.id.people_name) + " " + text(p, R.id.people_card) + " "
                + text(p, R.id.people_phone) + " " + text(p, R.id.baisi_Minute));
        assertTrue(screen(p).contains("道路旅客运输安全驾驶常识\n时长:600秒  有效学时:5分钟\n完成率:50%"));
        assertTrue(screen(p).contains("道路运输安全生产法规选读.pdf\n时长:10分钟  有效学时:0分钟"));
        p.findViewById(R.id.center_tv).performClick();
        pickMonth(1);
        // The month before shows 20 finished minutes and a completed course.
        idleUntil(() -> text(p, R.id.baisi_Minute_finish).equals("20分钟"));
        assertTrue(screen(p).contains("旅客运输服务规范与应急处置\n时长:600秒  有效学时:10分钟\n完成率:100%"));
        // Two months back nobody had a plan: the staff list has no summary row.
        tap(a.findViewById(R.id.center_tv));
        pickMonth(2);
        // The count text reads "0 人" with a space, and the staff rows are gone.
        idleUntil(() -> text(a, R.id.Sum_people).equals("0 人") && !screen(a).contains("王五"));
    }

    @Test
    public void statisticsRowOpensTheCompanyDetail() {
        SuperviseActivity a = login("jg164", "123456", SuperviseActivity.class);
        tab(a, R.id.data_tv);
        idleUntil(() -> rows(a) == 3);
        tap(a.findViewById(R.id.center_tv));
        pickMonth(1);
        idleUntil(() -> screen(a).contains("人员完成率:33.33%"));
        ListView lv = a.findViewById(R.id.base_lv);
        // ListView item positions count header rows, so the data index is shifted by them; the id
        // passed is 0.
        lv.performItemClick(row(lv, 1), 1 + lv.getHeaderViewsCount(), 0);
        DetailsActivity d = next(DetailsActivity.class);
        // base_type 2 is the value expected for this company last month.
        idleUntil(() -> text(d, R.id.base_type).equals("2"));
        assertEquals("柳州安运危险品运输有限公司 " + LAST, text(d, R.id.base_name) + " " + text(d, R.id.center_tv));
        assertEquals("总人数：\n2人 完成人数：\n0人 学时完成率：\n35.00%", text(d, R.id.people_sum) + " " + text(d, R.id.people_finish_sum)
                + " " + text(d, R.id.Hours_finish));
        d.findViewById(R.id.center_tv).performClick();
        pickMonth(0);
        // Picking this month reloads the same company, which then shows base_type 3 and 0.00%.
        idleUntil(() -> text(d, R.id.base_type).equals("3"));
        assertEquals("学时完成率：\n0.00%", text(d, R.id.Hours_finish));
        // Two months back the company had no plan: the server sends no row.
        d.findViewById(R.id.center_tv).performClick();
        pickMonth(2);
        idleUntil(() -> text(d, R.id.people_sum).equals("总人数：\n0人"));
        // With no row the name stays and the rate shows a bare 0%.
        assertEquals("柳州安运危险品运输有限公司 学时完成率：\n0%", text(d, R.id.base_name) + " " + text(d, R.id.Hours_finish));
    }

    @Test
    public void companyUserSeesOwnFiguresByMonth() {
        SuperviseActivity a = login("qy5146", "123456", SuperviseActivity.class);
        tab(a, R.id.data_tv);
        // A company account's data tab opens on its own figures for this month.
        idleUntil(() -> text(a, R.id.Hours_finish).equals("学时完成率：\n8.33%"));
        assertEquals("南宁通达客运有限公司 总人数：\n3人 完成人数：\n0人", text(a, R.id.base_name) + " " + text(a, R.id.people_sum) + " "
                + text(a, R.id.people_finish_sum));
        tap(a.findViewById(R.id.center_tv));
        pickMonth(1);
        idleUntil(() -> text(a, R.id.Hours_finish).equals("学时完成率：\n33.33%"));
        assertEquals("完成人数：\n1人 从业人员完成率：33.33%", text(a, R.id.people_finish_sum) + " " + text(a, R.id.people_finish));
        tap(a.findViewById(R.id.center_tv));
        pickMonth(2);
        idleUntil(() -> text(a, R.id.people_sum).equals("总人数：\n0人"));
    }

    // ---- helpers ----

    private static Fragment shown(SuperviseActivity a) {
        // The fragment now in the supervise_ll container.
        return a.getSupportFragmentManager().findFragmentById(R.id.supervise_ll);
    }

    /** Taps a tab and returns the class of the fragment it shows. */
    private static Class<?> tab(SuperviseActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the fragment transaction the click queued, so the container holds the new
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return shown(a).getClass();
    }

    /** A tap the way a user makes it: the tab screens drop a tap within a second of the last one. */
    private void tap(View v) {
        // Polls real time until 1100 ms have passed, 100 ms over the one-second window.
        idleUntil(() -> System.currentTimeMillis() - lastTap > 1100);
        lastTap = System.currentTimeMillis();
        v.performClick();
        // Idling runs whatever the click posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the app's month picker to a month (0 = this month, 1 = the month before) and confirms. */
    private static void pickMonth(int back) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Sets every NumberPicker in the dialog to 23 minus back, so back 2 sets them to 21.
        pickers(d.getWindow().getDecorView(), 23 - back);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickers(View v, int value) {
        if (v instanceof NumberPicker) ((NumberPicker) v).setValue(value);
        // Walks the whole view tree depth first; a view that is not a ViewGroup ends the loop at
        // once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), value);
    }

    private static int rows(SuperviseActivity a) {
        ListView lv = shown(a).getView().findViewById(R.id.base_lv);
        // Subtracts header and footer views, leaving only data rows.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int i) {
        // getChildAt indexes on-screen children only, so the data index is shifted by the headers
        // and the first visible position; an off-screen row gives null.
        return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String figures(Activity a) {
        return text(a, R.id.analysis_tv1) + " " + text(a, R.id.analysis_tv2) + " " + text(a, R.id.analysis_tv3) + " " + text(a, R.id.analysis_tv4);
    }

    /** The dashboard's ring: its title and the share it draws first, in the ring's centre text colour on every draw. */
    private static String ring(Activity a) {
        StringBuilder centre = new StringBuilder();
        // An anonymous Canvas with only drawText overridden; the other drawing calls go to the
        // base Canvas.
        a.findViewById(R.id.ringView111).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Keeps only the first text drawn, which is the share in the ring's centre.
                if (centre.length() > 0) return;
                centre.append(text);
                // The colour is checked on that first text only, since every later call returns
                // above.
                assertEquals(0xff333333, paint.getColor());
            }
        });
        return text(a, R.id.zongbiao_tv) + " " + centre;
    }

    /** A student's app reporting a course of a plan as studied to the end. */
    private static void study(String stuId, String plan, String... courses) throws Exception {
        for (String vid : courses) {
            // One POST per course to the local server's save endpoint.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:11812/GetDataService.asmx/savePDFStudyTime").openConnection();
            c.setDoOutput(true);
            // A form-encoded body naming the student, the course and the plan.
            c.getOutputStream().write(("StuId=" + stuId + "&VideoId=" + vid + "&StudyPlanId=" + plan).getBytes());
            // Each post must answer 200, or the test fails before login.
            assertEquals(200, c.getResponseCode());
        }
    }
}
