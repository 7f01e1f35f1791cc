/*
 * Tests the statistics screens against the local test server on port 11812, as a company user or
 * as a supervisor who opens each screen from a search-tab tile. study() first posts course
 * completions to the server; the screens load their figures when they open, so it must run before
 * login. Each test then waits with idleUntil for the loaded figures and checks pie slice values,
 * screen text, list counts or the pages the server recorded. The helpers share a pace: tile and
 * failed call rest(), so the next tap is not dropped. pickMonths works the month dialog, drawn
 * collects text from custom-drawn views, and loadMore with a swapped HttpUrl port drives paging
 * and failed loads.
 */
package com.bravatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bravatro.Utils.HttpUrl;
import com.bravatro.activity.*;
import com.bravatro.fragment.MyTestFragment;
import com.bravatro.weidget.MyPieView;
import com.bravatro.weidget.listview.RefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/** J28 company completion pie, J29 statistics screens, J30 overview pies and trend, J31 demo pie. */
public class StatisticsTest extends AppTest {

    /** A user's pace: BaseFragment drops a second tap within 1000 ms. */
    static void rest() {
        // Wall-clock time is measured here, not the emulated SystemClock, and idleUntil keeps the
        // looper running meanwhile. The limit of 1100 ms leaves 100 ms of margin over the throttle
        // window.
        long t = System.currentTimeMillis();
        idleUntil(() -> System.currentTimeMillis() - t > 1100);
    }

    /** A student finishing courses of a plan, as the study screens report it to the server. */
    static void study(String stuId, String plan, String... videos) {
        // Each video becomes its own request, so passing no videos sends nothing.
        for (String v : videos) {
            try {
                // The request goes to the local test server; seeding must finish before the
                // screens under test ask for data.
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:11812/GetDataService.asmx/SetStudyPlanVideoPlay").openConnection();
                // setDoOutput(true) makes HttpURLConnection send a POST instead of its default
                // GET, with the form body written below.
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(("StuId=" + stuId + "&VideoId=" + v + "&StudyPlanId=" + plan).getBytes("UTF-8"));
                }
                // getResponseCode sends the request and waits for the answer; any status other
                // than 200 fails the test at once.
                assertEquals(200, c.getResponseCode());
            } catch (java.io.IOException e) {
                // Wraps the checked IOException, so that tests can call study() without declaring
                // it.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Calls rest() before tapping, because a tile tap that follows a tap on the home fragment too
     * soon would be dropped. The screen that the tap starts is then handed back through next as
     * type opens.
     */
    private static <T extends Activity> T tile(SuperviseActivity home, int id, Class<T> opens) {
        rest();
        home.findViewById(id).performClick();
        return next(opens);
    }

    /** Taps the laid-out row showing the text (rows that handle their own taps). */
    private static void tapRow(ListView lv, String text) {
        // Only the rows the ListView has laid out are its children, so the wanted row must be on
        // screen. The first row whose text contains the given text is the one tapped.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (texts(lv.getChildAt(i)).contains(text)) {
                // performClick on the row view itself, not performItemClick, because these rows
                // carry their own click listeners.
                lv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks months back from this one (0 = this month) in DataUtils' dialog and confirms. */
    private static void pickMonths(int fromBack, int toBack) {
        // Takes the most recently shown AlertDialog, so the month dialog must be the last dialog
        // opened.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> p = new ArrayList<>();
        find(d.getWindow().getDecorView(), p);
        // The first picker found sets the start of the range and the second sets the end. Each
        // value counts back from the picker's maximum, so with a maximum of 24, fromBack 1 gives
        // 23.
        p.get(0).setValue(p.get(0).getMaxValue() - fromBack);
        p.get(1).setValue(p.get(1).getMaxValue() - toBack);
        // Confirming the dialog is what makes the screen reload for the chosen range.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A depth-first, pre-order walk, so the pickers come out in layout order. The children of a
     * NumberPicker are not searched.
     */
    private static void find(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
    }

    /** The texts a custom-drawn view paints. */
    private static String drawn(View v) {
        StringBuilder sb = new StringBuilder();
        // A fixed 800x600 layout gives the view a size before drawing, even if it was never laid
        // out on a screen.
        v.layout(0, 0, 800, 600);
        // A Canvas subclass records every string passed to the four-argument drawText overload.
        // Other draw calls still paint into the throwaway bitmap. Text drawn through other
        // overloads is not recorded.
        v.draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                sb.append(text).append('\n');
            }
        });
        return sb.toString();
    }

    private static String slices(PieChartView pie) {
        StringBuilder sb = new StringBuilder();
        // Joins the integer part of each slice value in order. For example, slices 2, 1, 0 and 0
        // give "2100".
        for (SliceValue v : pie.getPieChartData().getValues()) sb.append((int) v.getValue());
        return sb.toString();
    }

    private static String month(int back) {
        // The year and month number are joined with no zero padding, so month 3 of year Y gives Y
        // followed by 3.
        YearMonth m = YearMonth.now().minusMonths(back);
        return "" + m.getYear() + m.getMonthValue();
    }

    @Test
    public void companyUserSeesCompletionPieByMonth() {
        study("1001", "301", "501");
        SuperviseActivity home = login("qy5146", "123456", SuperviseActivity.class);
        PieChartView pie = home.findViewById(R.id.pie_chart);
        // This month: 1002 0 and 1003 0.25 (0-30%), 1001 0.50 (31%-60%).
        idleUntil(() -> pie.getPieChartData().getValues().size() == 4);
        assertEquals("2100", slices(pie));
        assertTrue(screen(home).contains("通达公司安全科"));
        // center_tv opens the month-range dialog that pickMonths then fills in.
        home.findViewById(R.id.center_tv).performClick();
        pickMonths(1, 1);
        // Last month only 1003 finished.
        idleUntil(() -> slices(pie).equals("2001"));
    }

    @Test
    public void studyFinishShowsThreeTypesAndPages() {
        // Two students finishing both videos of plan 301 is what gives the 2 in the finished count
        // checked below.
        study("1001", "301", "501", "601");
        study("1003", "301", "501", "601");
        SuperviseActivity home = SearchTest.searchTab("jg164");
        StudyFinishAcivity a = tile(home, R.id.search_study_tv, StudyFinishAcivity.class);
        idleUntil(() -> screen(a).contains("完成人数：2人") && screen(a).contains("王五"));
        String s = screen(a);
        assertTrue(s, s.contains("学习完成率") && s.contains("总人数：7人") && s.contains("张三\n南宁通达客运有限公司\n王五"));
        StudyFinishAcivity h = tile(home, R.id.search_hours_tv, StudyFinishAcivity.class);
        RefreshListView lv = h.findViewById(R.id.refresh_lv);
        // Seven rows means every unfinished student is listed, after the first page has loaded.
        idleUntil(() -> screen(h).contains("已完成学时:40") && lv.getAdapter().getCount() == 7);
        assertTrue(screen(h).contains("学时完成率\n总学时:140"));
        // Page 2 is empty: no more loading, the five unfinished rows stay.
        loadMore(lv);
        idleUntil(() -> screen(h).contains("没有更多了"));
        // The empty second page adds no rows, so the count stays at seven.
        assertEquals(7, lv.getAdapter().getCount());
        StudyFinishAcivity p = tile(home, R.id.search_people_tv, StudyFinishAcivity.class);
        // The third tile reuses the same activity class with the people figures.
        idleUntil(() -> screen(p).contains("从业人员完成率\n总人数：7人\n完成人数：2人"));
    }

    @Test
    public void finishedPeopleAndCompaniesOpenTheirDetails() {
        study("1005", "305", "504", "603");
        study("1007", "305", "504", "603");
        SuperviseActivity home = SearchTest.searchTab("jg166");
        FinishPeopleActivity people = tile(home, R.id.search_finish_tv, FinishPeopleActivity.class);
        idleUntil(() -> screen(people).contains("孙八  男"));
        assertTrue(screen(people).contains("当月完成人员\n下拉刷新\n赵六  男"));
        FinsihsEnterpriseActivity companies = tile(home, R.id.search_comfinish_tv, FinsihsEnterpriseActivity.class);
        ListView lv = companies.findViewById(R.id.base_lv);
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        assertTrue(screen(companies).contains("当月完成企业\n1\n柳州安运危险品运输有限公司"));
        // Tapping the first company opens its details, and the company id travels as the Company
        // extra.
        shadowOf(lv).performItemClick(0);
        assertEquals("4146", next(DetailsActivity.class).getIntent().getStringExtra("Company"));
    }

    @Test
    public void companyCountsAndStaffTotalsLeadToAPersonsMonth() {
        study("1005", "305", "504", "603");
        study("1007", "305", "504", "603");
        SuperviseActivity home = SearchTest.searchTab("jg167");
        ThisMouthEnterpriseActivity count = tile(home, R.id.search_com_tv, ThisMouthEnterpriseActivity.class);
        idleUntil(() -> screen(count).contains("序号\n1\n柳州安运危险品运输有限公司\n2\n南宁通达客运有限公司\n3\n"));
        // mouth_enterprise switches the list from numbered order to ranked order; the heading
        // changes from the serial-number column to the rank column.
        count.findViewById(R.id.mouth_enterprise).performClick();
        idleUntil(() -> screen(count).contains("排名\n1\n柳州安运危险品运输有限公司\n2\n南宁通达"));

        SumThePeopleActivity totals = tile(home, R.id.search_stu_tv, SumThePeopleActivity.class);
        idleUntil(() -> screen(totals).contains("柳州安运危险品运输有限公司"));
        assertTrue(screen(totals).contains("总/当月(总人数)：7/7人"));
        // The company row handles its own tap, so tapRow is used instead of an item click.
        tapRow(totals.findViewById(R.id.base_lv), "柳州安运");
        SumThisMouthXueShiActivity company = next(SumThisMouthXueShiActivity.class);
        idleUntil(() -> screen(company).contains("孙八"));
        String s = screen(company);
        assertTrue(s, s.contains("柳州安运危险品运输有限公司\n1\n") && s.contains("2人") && s.contains("100.00%"));
        // The person row is tapped the same way and opens that person's month.
        tapRow(company.findViewById(R.id.base_lv), "孙八");
        PeopleActivity person = next(PeopleActivity.class);
        idleUntil(() -> screen(person).contains("危险货物运输事故应急处置"));
        assertTrue(screen(person).contains("20分钟"));
        // Two months back nobody had a plan: no staff and no summary row.
        company.findViewById(R.id.center_tv).performClick();
        pickMonths(2, 2);
        // With nobody on a plan, the staff total drops to zero and the rate is shown as 0.00%.
        idleUntil(() -> ((TextView) company.findViewById(R.id.Sum_people)).getText().toString().equals("0人"));
        assertEquals("0.00%", ((TextView) company.findViewById(R.id.finish_rate)).getText().toString());
        assertTrue(screen(company), !screen(company).contains("孙八"));
    }

    /** The pages the server was asked for by the people lists (isFinish 1 finished, 2 not). */
    private static String pages(String isFinish) {
        StringBuilder sb = new StringBuilder();
        // Rows come in the order the server recorded them, so "12" means page 1 was asked for and
        // then page 2.
        for (java.util.Map<String, String> r : server.table("pages")) if (r.get("isFinish").equals(isFinish)) sb.append(r.get("PageIndex"));
        return sb.toString();
    }

    /** Scrolled to the bottom (the next frame lays the last rows out) and let go: the next page is asked for. */
    private static void loadMore(RefreshListView lv) {
        // Selecting the second-last position brings the list near its end. getCount() includes the
        // list's header and footer views.
        lv.setSelection(lv.getCount() - 2);
        // The 100 ms idle lets the next frame lay out the last rows. The assertion after it checks
        // that the final position, the footer, is now visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(lv.getCount() - 1, lv.getLastVisiblePosition());
        // The scroll state is reported as idle directly, standing in for the finger lifting; this
        // is the point at which the list asks for its next page.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Waits out a failed load (its loading dialog closes) and the second request of it. */
    private static void failed() {
        // getLatestDialog must return the loading dialog shown for the failing request; if no
        // dialog had been shown, this would throw a NullPointerException.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        rest();
    }

    @Test
    public void aFailedLoadStopsItsIndicatorsAndAsksTheSamePageAgain() {
        study("1005", "305", "504", "603");
        SuperviseActivity home = SearchTest.searchTab("jg164");
        StudyFinishAcivity h = tile(home, R.id.search_hours_tv, StudyFinishAcivity.class);
        RefreshListView lv = h.findViewById(R.id.refresh_lv);
        idleUntil(() -> lv.getAdapter().getCount() == 8);
        // The working port is kept, so that the later calls can restore it.
        String port = HttpUrl.getInstance().getPORT();
        // Port 1 has nothing listening, so each request fails without reaching the server and is
        // not recorded in its tables.
        HttpUrl.getInstance().setPORT(":1"); // the network drops
        // Pulled down to refresh, held, let go.
        long t = SystemClock.uptimeMillis();
        // Each row holds an action, a y position and a time offset from the down event. The finger
        // goes down at y 0, moves to 500 after 100 ms, stays there until 1000 ms and lifts at 1100
        // ms.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 0, 0}, {MotionEvent.ACTION_MOVE, 500, 100}, {MotionEvent.ACTION_MOVE, 500, 1000}, {MotionEvent.ACTION_UP, 500, 1100}};
        // Every event is given the same x of 10 and shares the down time t, as one gesture.
        for (int[] e : pull) lv.dispatchTouchEvent(MotionEvent.obtain(t, t + e[2], e[0], 10, e[1], 0));
        // Right after the release, the header shows its refreshing state.
        assertTrue(screen(h).contains("正在刷新..."));
        // The failed refresh returns the header to its pull prompt, so the indicator does not stay
        // spinning.
        idleUntil(() -> screen(h).contains("下拉刷新"));
        rest(); // the figures' request fails alongside
        loadMore(lv);
        failed();
        HttpUrl.getInstance().setPORT(port);
        // With the port restored, the same page is asked for again.
        loadMore(lv);
        idleUntil(() -> screen(h).contains("没有更多了"));
        // The failed requests never reached the server. The recorded pages are therefore the first
        // load's page 1 and the retried page 2, which is empty.
        assertEquals("12", pages("2"));

        FinishPeopleActivity people = tile(home, R.id.search_finish_tv, FinishPeopleActivity.class);
        RefreshListView plv = people.findViewById(R.id.refresh_lv);
        idleUntil(() -> screen(people).contains("赵六  男"));
        HttpUrl.getInstance().setPORT(":1");
        loadMore(plv);
        failed();
        HttpUrl.getInstance().setPORT(port);
        loadMore(plv);
        // Waits for two page records, because the retried request is sent in the background.
        idleUntil(() -> pages("1").length() == 2);
        assertEquals("12", pages("1"));
    }

    @Test
    public void overviewTotalsAndBothPiesOverARange() {
        study("1001", "301", "501");
        study("1003", "301", "501");
        study("1005", "305", "504", "603");
        study("1007", "305", "504", "603");
        SuperviseActivity home = SearchTest.searchTab("jg164");
        JianGuanActivity a = tile(home, R.id.search_safe_tv, JianGuanActivity.class);
        idleUntil(() -> screen(a).contains("已完成人数：2"));
        String s = screen(a);
        // The totals follow from the other figures: 2 finished plus 5 unfinished gives 7, and 1
        // finished company plus 2 unfinished gives 3.
        assertTrue(s, s.contains("未完成人数：5") && s.contains("已完成企业：1") && s.contains("未完成企业：2") && s.contains("7\n3\n"));
        // Hours: 5147 0 (<30%), 5146 20/60 (30%-60%), 4146 1 (>90%), each a third of the companies.
        assertTrue(legend(a), legend(a).contains("30%-60%  33.33%") && legend(a).contains("60%-90%  0.00%"));
        // right_ll switches the pie from hours to people, and its title changes along with it.
        a.findViewById(R.id.right_ll).performClick();
        // People: 5146 and 5147 0 finished (<30%), 4146 all.
        idleUntil(() -> legend(a).contains("人员完成率"));
        assertTrue(legend(a), legend(a).contains("30%以下  66.67%") && legend(a).contains("90%以上  33.33%"));
        // riqi_ll opens the month dialog; pickMonths(1, 0) sets the range from last month to this
        // one.
        a.findViewById(R.id.riqi_ll).performClick();
        pickMonths(1, 0);
        // Last month adds 7 planned staff, 1003 finished.
        idleUntil(() -> screen(a).contains("已完成人数：3"));
        s = screen(a);
        // 3 finished and 11 unfinished give the 14 in the totals.
        assertTrue(s, s.contains("未完成人数：11") && s.contains("14\n3\n"));
    }

    /** JianGuanActivity's title and the legend its pie (the one view in ll_bing) paints. */
    private static String legend(JianGuanActivity a) {
        ViewGroup ll = a.findViewById(R.id.ll_bing);
        // The title view's text is read first and the pie's painted legend after it, so a single
        // contains check can cover both.
        return ((TextView) a.findViewById(R.id.title_tu)).getText() + "\n" + drawn(ll.getChildAt(0));
    }

    @Test
    public void trendLineChartOverMonths() {
        // The screen reads the month from android.icu's Calendar, which follows the emulated clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        study("1001", "301", "501");
        SuperviseActivity home = SearchTest.searchTab("jg166");
        AChartEngineActivity a = tile(home, R.id.search_trend_tv, AChartEngineActivity.class);
        idleUntil(() -> screen(a).contains("未完人数 7"));
        // 1001's 10 and 1003's 5 of the 140 minutes this month.
        assertTrue(screen(a), screen(a).contains("课程完成率 0.11"));
        a.findViewById(R.id.riqi_ll).performClick();
        pickMonths(1, 0);
        idleUntil(() -> screen(a).contains("已完成数 1"));
        ViewGroup chart = a.findViewById(R.id.gluc_ydslay);
        // After the range changes there is still only one chart child, so the new chart replaces
        // the old one instead of being added next to it.
        assertEquals(1, chart.getChildCount());
        String s = drawn(chart.getChildAt(0));
        // The two month labels must appear one after the other, last month first, in the text the
        // chart paints.
        assertTrue(s, s.contains(month(1) + "\n" + month(0)) && screen(a).contains("计划学时 40"));
    }

    /** Views on no screen the user reaches: the pie's slices follow one another; the test screen draws its oval. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreachedViewsDraw() {
        StringBuilder starts = new StringBuilder();
        // The view is built directly from the application context, because no reachable screen
        // shows it.
        MyPieView pie = new MyPieView(RuntimeEnvironment.getApplication());
        pie.layout(0, 0, 800, 600);
        pie.draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                // Only the start angle of each arc is recorded, truncated to an int.
                starts.append((int) start).append(' ');
            }
        });
        // 40, 20, 80, 90 of 230: 62, 31, 125 and 140 degrees.
        assertEquals("0 62 93 218 ", starts.toString());
        ViewGroup ll = Robolectric.buildActivity(MyTestFragment.class).setup().get().findViewById(R.id.ll);
        // The oval view paints no text, so the recorded text is empty.
        assertEquals("", drawn(ll.getChildAt(0)));
    }

    @Test
    public void demoPieShowsItsSlices() {
        // The demo screen builds its pie from fixed values, so no server data is needed.
        ChartActivity a = Robolectric.buildActivity(ChartActivity.class).setup().get();
        PieChartView pie = a.findViewById(R.id.pie_chart);
        assertEquals("2001", slices(pie));
        // Selecting slice 0 fires the chart's selection listener, which shows the slice's toast.
        pie.selectValue(new SelectedValue(0, 0, SelectedValue.SelectedValueType.NONE));
        assertEquals("报警:2人", ShadowToast.getTextOfLatestToast());
    }
}
