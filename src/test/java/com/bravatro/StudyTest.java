/*
 * Drives a student's study flow end to end under Robolectric: login, the study tab's plans by
 * year, a plan's courseware by month, the video player, the document reader, the photo album and a
 * supervisor's view of those photos. Each check compares screen text with rows the local server
 * records. Helpers advance the main looper with idleUntil and idleFor, claim the next started
 * activity and build it from its intent, and fire camera surface callbacks by hand. A plan screen
 * is reached only through studyTab then plan, and each launched screen must be claimed with open
 * before it can be inspected.
 */
package com.bravatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bravatro.Utils.HttpUrl;
import com.bravatro.Utils.Httpost;
import com.bravatro.Utils.SpUtils;
import com.bravatro.activity.BasicInformationActivity;
import com.bravatro.activity.BrowseActivity;
import com.bravatro.activity.HistoryActivity;
import com.bravatro.activity.IjkPlayerVideo;
import com.bravatro.activity.PictureDetailedActivity;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.ijkwedget.IjkVideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Study jobs J16-J20: plans of a year, courseware with its gates, video, document, photos. */
public class StudyTest extends AppTest {
    private static final String STU = "450102198807070033"; // 1003: paid, some progress
    private static final String VIDEO = "http://127.0.0.1:11812/media/v501.mp4";

    @Before
    public void freshTabs() throws Exception {
        // Registers a ten-minute duration (600000 ms) with no preparation delay for the video
        // address, so ShadowMediaPlayer can prepare it; this duration is why rows and breakpoints
        // read 10:00 and 600.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /**
     * Moves the main looper's clock forward and runs every task due in that span; tests use it to
     * pass play time and the screens' click throttles.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Clicks with a row view freshly built by the adapter, so the click works on a list that was
     * never laid out; the position is also passed as the id.
     */
    private static void click(AdapterView<?> lv, int pos) {
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /**
     * Reads a row as its adapter would draw it, through texts, so assertions see the row's texts
     * joined by newlines.
     */
    private static String row(AdapterView<?> lv, int pos) {
        return texts(lv.getAdapter().getView(pos, null, lv));
    }

    /**
     * Returns the content of the most recent PopupWindow; the year list, the photo grid and the
     * completion prompt are all read through it.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Removes every row whose value under key is not value from the list server.table returns; a
     * missing key counts as unequal, because the comparison calls value.equals.
     */
    private static List<Map<String, String>> rows(String table, String key, String value) {
        List<Map<String, String>> t = server.table(table);
        t.removeIf(r -> !value.equals(r.get(key)));
        return t;
    }

    /** Waits for the next started activity, brought up as the system would, and keeps its controller. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        // A one-element array lets the lambda keep the intent it polled, since a captured local
        // must be effectively final.
        Intent[] started = new Intent[1];
        // Each poll consumes one started intent, so launches of other classes are passed over
        // until one for cls arrives.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(cls.getName()));
        // setup runs create, start, postCreate, resume and visible, as the system would when
        // showing the screen.
        return Robolectric.buildActivity(cls, started[0]).setup();
    }

    /** The host creates the surface of a camera preview, as the window does on a device. */
    private static void cameraSurface(FrameLayout preview) {
        // Takes the preview's first child to be the SurfaceView the screen added for the camera.
        SurfaceView sv = (SurfaceView) preview.getChildAt(0);
        // Robolectric creates no surface itself, so every callback registered on the fake holder
        // is fired here; without this, code that waits for surfaceCreated would not start the
        // preview or take photos.
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
    }

    /** Logs in and opens the study tab with its plans loaded. */
    private static MainActivity studyTab(String user) {
        MainActivity main = login(user, "123456", MainActivity.class);
        main.findViewById(R.id.study_tv).performClick();
        // The tab's list appears and fills asynchronously, so this waits both for the view to
        // exist and for at least one plan row.
        idleUntil(() -> main.findViewById(R.id.study_lv) != null && ((ListView) main.findViewById(R.id.study_lv)).getCount() > 0);
        idleFor(2); // past the tab's click throttle
        return main;
    }

    /** Opens a plan of the study tab and waits for its courseware. */
    private static ActivityController<HistoryActivity> plan(MainActivity main, int pos) {
        // Position 0 is the newest plan of the shown year, for example the December plan in 2026.
        click((ListView) main.findViewById(R.id.study_lv), pos);
        ActivityController<HistoryActivity> hc = open(HistoryActivity.class);
        // The plan screen loads its courseware after it starts, so this waits for the first row
        // before returning.
        idleUntil(() -> ((ListView) hc.get().findViewById(R.id.history_lv)).getCount() > 0);
        return hc;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.history_lv);
    }

    /**
     * Sets the first two pickers in the dialog's custom view to 23 minus the offset, so monthsBack
     * 1 sets both to 22, and then confirms.
     */
    private static void pickMonth(int monthsBack) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup pickers = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
        for (int k = 0; k < 2; k++) ((NumberPicker) pickers.getChildAt(k)).setValue(23 - monthsBack);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void studyTabShowsThePlansOfTheChosenYear() {
        MainActivity main = studyTab(STU);
        ListView plans = main.findViewById(R.id.study_lv);
        // With the first year chosen, the title shows that year and the plans are listed newest
        // month first.
        assertEquals("2026", ((TextView) main.findViewById(R.id.center_tv)).getText().toString());
        assertTrue(row(plans, 0).startsWith("2026年12月安全教育学习计划"));
        assertTrue(row(plans, 1).startsWith("2026年11月安全教育学习计划"));
        main.findViewById(R.id.center_tv).performClick();
        ListView years = popup().findViewById(R.id.pop_lv);
        assertEquals("2026\n", row(years, 0));
        // Row 1 of the year list is the earlier year, which has a single plan.
        click(years, 1);
        idleUntil(() -> plans.getCount() == 1);
        assertEquals("2025", ((TextView) main.findViewById(R.id.center_tv)).getText().toString());
        assertTrue(row(plans, 0).startsWith("2025年12月安全教育学习计划\n批次:2"));
        // The service out of reach: the failed request leaves no plan rows shown.
        HttpUrl.getInstance().setPORT(":1");
        StatisticsTest.rest();
        main.findViewById(R.id.center_tv).performClick();
        click((ListView) popup().findViewById(R.id.pop_lv), 0);
        // Waits until the adapter is emptied, then idles one more second so any late work has run
        // before the empty text is checked.
        idleUntil(() -> plans.getAdapter().getCount() == 0);
        idleFor(1);
        assertEquals("", texts(plans));
    }

    @Test
    public void coursewareOfAPlanItsMonthsAndThisMonth() {
        MainActivity main = studyTab(STU);
        HistoryActivity h = plan(main, 0).get();
        TextView title = h.findViewById(R.id.center_tv);
        // The plan screen's title is the plan's month in yyyyMM form.
        assertEquals("202612", title.getText().toString());
        // Row 0 has never been played and row 1 stands at five of ten minutes, the progress stored
        // for this student.
        assertTrue(row(list(h), 0).startsWith("道路运输安全生产法规选读\n自治区道路运输管理局\n未播放"));
        assertTrue(row(list(h), 1).startsWith("道路旅客运输安全驾驶常识\n交通运输部\n05:00/10:00"));
        title.performClick();
        click((ListView) popup().findViewById(R.id.pop_lv), 1);
        // Picking row 1 of the month list reloads the courseware of the month before, in which the
        // first course is already finished.
        idleUntil(() -> row(list(h), 0).contains("已完成") && row(list(h), 1).contains("旅客运输服务规范"));
        assertEquals("202611", title.getText().toString()); // the month the server takes, yyyyMM

        // The home tab's study shortcut opens the current month's plan straight away.
        main.findViewById(R.id.home_tv).performClick();
        idleUntil(() -> main.findViewById(R.id.home_study_tv) != null);
        // Two seconds pass the tab's click throttle, as in studyTab.
        idleFor(2);
        main.findViewById(R.id.home_study_tv).performClick();
        HistoryActivity month = open(HistoryActivity.class).get();
        idleUntil(() -> list(month).getCount() == 2);
        assertEquals("202612", ((TextView) month.findViewById(R.id.center_tv)).getText().toString());
        assertTrue(row(list(month), 1).contains("05:00/10:00"));
    }

    @Test
    public void watchingAVideoResumesTakesPhotosAndSavesProgress() {
        ActivityController<HistoryActivity> hc = plan(studyTab(STU), 0);
        // Row 1 is the video course stored at 05:00 of 10:00.
        click(list(hc.get()), 1);
        ActivityController<IjkPlayerVideo> pc = open(IjkPlayerVideo.class);
        cameraSurface(pc.get().findViewById(R.id.camera_preview1));
        TextView at = pc.get().findViewById(R.id.time_start);
        IjkVideoView video = pc.get().findViewById(R.id.video_view);
        Httpost intervals = Httpost.getInstance(pc.get());
        // The stored breakpoint and the intervals answer before any play time passes.
        idleUntil(() -> video.getCurrentPosition() == 300000 && intervals.PictureTime > 0 && intervals.VideoTime > 0);
        idleFor(1);
        // One second after the resume, the clock label still starts at 05:0.
        assertTrue(at.getText().toString().startsWith("05:0"));
        // 299 more seconds bring play time to the ten-minute end of the video.
        idleFor(299);
        // Play time goes on past the end: the screen's one-second tick photographs at 10:00.
        idleUntil(() -> {
            idleFor(1);
            return rows("snapshots", "VideoId", "501").size() == 1 && "1".equals(rows("breakpoints", "Id", "3").get(0).get("IsFinish"));
        });
        // NowTime is in seconds: 600 matches the 600000 ms registered for the video.
        assertEquals("600", rows("breakpoints", "Id", "3").get(0).get("NowTime"));
        // The photo is saved under the plan opened from row 0.
        assertEquals("301", rows("snapshots", "VideoId", "501").get(0).get("StudyPlanId"));
        // Destroying the player reports the stay; 5 is the valid count expected for it.
        pc.pause().stop().destroy();
        idleUntil(() -> rows("sessions", "VideoId", "501").size() == 1);
        assertEquals("5", rows("sessions", "VideoId", "501").get(0).get("ValidCount"));
        // Pausing and resuming the plan screen reloads its rows, and the video row then shows it
        // finished.
        hc.pause().resume();
        idleUntil(() -> row(list(hc.get()), 1).contains("已完成"));
    }

    @Test
    public void leavingThePlayerTwiceReportsEachStayOnce() throws Exception {
        ActivityController<HistoryActivity> hc = plan(studyTab(STU), 0);
        click(list(hc.get()), 1);
        ActivityController<IjkPlayerVideo> pc = open(IjkPlayerVideo.class);
        IjkVideoView video = pc.get().findViewById(R.id.video_view);
        idleUntil(() -> video.getCurrentPosition() == 300000);
        Thread.sleep(2000); // the time on the screen is wall-clock time
        // 125 seconds from the breakpoint give the "2 2" checked below: playTime 2 and ValidCount
        // 2.
        idleFor(125); // two minutes watched from the breakpoint
        pc.pause().stop();
        idleUntil(() -> rows("sessions", "VideoId", "501").size() == 1);
        assertEquals("2 2", rows("sessions", "VideoId", "501").get(0).get("playTime") + " " + rows("sessions", "VideoId", "501").get(0).get("ValidCount"));
        // Coming back restarts and resumes the same player, so a second stay begins.
        pc.restart().resume();
        idleFor(65); // and one more after coming back
        pc.pause().stop();
        idleUntil(() -> rows("sessions", "VideoId", "501").size() == 2);
        // Each stay makes its own session row; the second, 65 seconds long, is stored as playTime
        // 0 and ValidCount 1.
        assertEquals("0 1", rows("sessions", "VideoId", "501").get(1).get("playTime") + " " + rows("sessions", "VideoId", "501").get(1).get("ValidCount"));
    }

    @Test
    public void readingADocumentCountsDownAndSavesItsStudyTime() throws Exception {
        ActivityController<HistoryActivity> hc = plan(studyTab(STU), 0);
        // Row 0 is the document course, which opens the reader instead of the player.
        click(list(hc.get()), 0);
        ActivityController<BrowseActivity> bc = open(BrowseActivity.class);
        BrowseActivity b = bc.get();
        cameraSurface(b.findViewById(R.id.camera_previe));
        // The reader lists two entries for this document.
        assertEquals(2, ((ListView) b.findViewById(R.id.listView)).getCount());
        // A dialog over the screen pauses it without stopping it; the countdown goes on after it.
        bc.pause().resume();
        idleUntil(() -> texts(b.findViewById(R.id.time_tv)).contains("09分57秒"));
        // The ticks of the countdown thread (it sleeps in real time) are delivered here: 10 minutes.
        Field f = BrowseActivity.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        // Each message with what 1 stands for one second of the countdown, so 600 messages cover
        // its ten minutes.
        for (int k = 0; k < 600; k++) ((Handler) f.get(b)).sendEmptyMessage(1);
        // Reaching zero shows a completion popup; waiting for it ensures the finish has been
        // handled.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(texts(b.findViewById(R.id.time_tv)).contains("学习倒计时:00分00秒"));
        assertTrue(texts(popup()).contains("恭喜您学习已完成！"));
        // The finish is stored as the second breakpoint row of video 601, with IsFinish 1.
        assertEquals("1", rows("breakpoints", "VideoId", "601").get(1).get("IsFinish"));
        idleUntil(() -> rows("snapshots", "VideoId", "601").size() == 1);
        // The popup's yes button finishes the reader.
        popup().findViewById(R.id.exit_tv_yes).performClick();
        assertTrue(b.isFinishing());
        // Tearing the reader down reports the stay; ten minutes read give ValidCount 10.
        bc.pause().stop().destroy();
        idleUntil(() -> rows("sessions", "VideoId", "601").size() == 1);
        assertEquals("10", rows("sessions", "VideoId", "601").get(0).get("ValidCount"));
        hc.pause().resume();
        // After the reload, the document row shows it finished.
        idleUntil(() -> row(list(hc.get()), 0).contains("已完成"));
    }

    @Test
    public void photosTakenWhileStudyingShowForTheStudentAndTheSupervisor() {
        // Plan 1 is the earlier month, whose video row carries one saved photo.
        HistoryActivity h = plan(studyTab(STU), 1).get();
        // The album button lives inside the row built for position 1, so it is clicked on a
        // freshly built row view.
        list(h).getAdapter().getView(1, null, list(h)).findViewById(R.id.album_ib).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View grid = popup();
        assertEquals(1, ((AdapterView<?>) grid.findViewById(R.id.picture_gv)).getCount());

        SuperviseActivity sup = login("jg164", "123456", SuperviseActivity.class);
        // This tab holds the search screen; the wait below holds until its ID field exists.
        sup.findViewById(R.id.Percentage_tv).performClick();
        idleUntil(() -> sup.findViewById(R.id.search_idcard_et) != null);
        // Two seconds pass the supervisor tab's click throttle before typing.
        idleFor(2);
        ((EditText) sup.findViewById(R.id.search_idcard_et)).setText(STU);
        sup.findViewById(R.id.search_idcard_btn).performClick();
        idleUntil(() -> ((ListView) sup.findViewById(R.id.search_result_lv)).getCount() == 1);
        click((ListView) sup.findViewById(R.id.search_result_lv), 0);
        // The search result opens a details screen, whose Details_tv in turn opens the photo
        // screen for the student.
        open(BasicInformationActivity.class).get().findViewById(R.id.Details_tv).performClick();
        PictureDetailedActivity p = open(PictureDetailedActivity.class).get();
        ListView videos = p.findViewById(R.id.picturedetailed_lv);
        idleUntil(() -> videos.getCount() == 2);
        p.findViewById(R.id.center_tv).performClick();
        // The photo screen shows this month's two videos; the month before holds the course with
        // the saved photo.
        pickMonth(1);
        idleUntil(() -> row(videos, 0).contains("旅客运输服务规范与应急处置"));
        click(videos, 0);
        // Compares views, so the wait ends only when a new popup window replaces the student's
        // grid.
        idleUntil(() -> popup() != grid);
        assertEquals(1, ((AdapterView<?>) popup().findViewById(R.id.picture_gv)).getCount());
    }

    @Test
    public void anUnpaidMonthIsRefusedWithTheServersMessage() {
        // A second student whose current month is unpaid, so the server refuses the course.
        HistoryActivity h = plan(studyTab("13800000006"), 0).get();
        click(list(h), 0);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("本月未缴费，请先缴费", ShadowToast.getTextOfLatestToast());
        idleFor(1);
        // One more second passes, and still no activity has been started: the refusal only shows
        // the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFinishedPlanOpensItsCoursewareUncounted() {
        // Plan 1 is already finished, so its courseware opens without counting time.
        HistoryActivity h = plan(studyTab(STU), 1).get();
        click(list(h), 0);
        BrowseActivity b = open(BrowseActivity.class).get();
        assertEquals("本计划已完成，继续学习不计学时", ShadowToast.getTextOfLatestToast());
        // The same message is stored under "returnMsg" in SpUtils for the reader to show.
        assertEquals("本计划已完成，继续学习不计学时", SpUtils.get(b, "returnMsg", ""));
        // Tag "1" marks the uncounted mode, in which the reader shows no countdown.
        assertEquals("1", b.getIntent().getStringExtra("tag"));
        assertEquals("不计学时", ((TextView) b.findViewById(R.id.time_tv)).getText().toString());
    }

    @Test
    public void aFirstWatchChargesTheMonthThenPhotographsAndSavesAtTheIntervals() {
        // This student has paid months but no breakpoints or photos, so the first watch both
        // charges and starts the records.
        MainActivity main = studyTab("450102198503120011"); // 1001: paid months, none used yet
        HistoryActivity h = plan(main, 0).get();
        click(list(h), 0);
        ActivityController<IjkPlayerVideo> pc = open(IjkPlayerVideo.class);
        // Opening the player charges one pay detail row for the month.
        assertEquals(1, rows("payDetails", "StudentId", "1001").size());
        cameraSurface(pc.get().findViewById(R.id.camera_preview1));
        Httpost intervals = Httpost.getInstance(pc.get());
        // Both intervals come back as 300 seconds.
        idleUntil(() -> intervals.PictureTime == 300 && intervals.VideoTime == 300);
        // Until the interval requests answer, playing on takes no photo and saves no breakpoint.
        intervals.PictureTime = intervals.VideoTime = 0;
        // Ten seconds pass with both intervals at zero, and the check below confirms no photo or
        // breakpoint was made.
        idleFor(10);
        assertTrue(rows("snapshots", "VideoId", "501").isEmpty() && rows("breakpoints", "StuId", "1001").isEmpty());
        intervals.PictureTime = intervals.VideoTime = 300;
        // 10 + 291 = 301 seconds of play, just past the 300-second interval, so one photo and one
        // breakpoint at 300 follow.
        idleFor(291);
        idleUntil(() -> rows("snapshots", "VideoId", "501").size() == 1 && rows("breakpoints", "StuId", "1001").size() == 1);
        Map<String, String> b = rows("breakpoints", "StuId", "1001").get(0);
        assertEquals("300", b.get("NowTime"));
        assertEquals("0", b.get("IsFinish"));
    }

    @Test
    public void aCourseWithoutVideoSaysSo() {
        MainActivity main = studyTab(STU);
        main.findViewById(R.id.center_tv).performClick();
        // Row 1 of the year list is the earlier year, with a single plan.
        click((ListView) popup().findViewById(R.id.pop_lv), 1);
        idleUntil(() -> ((ListView) main.findViewById(R.id.study_lv)).getCount() == 1);
        HistoryActivity h = plan(main, 0).get();
        // Row 2 of that plan has no video source; the player opens and shows only the toast.
        click(list(h), 2);
        open(IjkPlayerVideo.class);
        assertEquals("暂无视频资源", ShadowToast.getTextOfLatestToast());
    }
}
