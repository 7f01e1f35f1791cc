/*
 * Tests the regulators' search tab and logging out from a supervisor tab. searchTab() logs a
 * regulator in, opens the tab and waits for its overall figures; search() calls
 * StatisticsTest.rest(), types into one search field and clicks its button. Results land in the
 * shared search_result_lv list, and a click on a row opens the person's details or the company's
 * screen. Study records are seeded with StatisticsTest.study before logging in, so the figures
 * reflect them.
 */
package com.bravatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravatro.Utils.SpUtils;
import com.bravatro.activity.BasicInformationActivity;
import com.bravatro.activity.DetailsActivity;
import com.bravatro.activity.LoginActivity2;
import com.bravatro.activity.PictureDetailedActivity;
import com.bravatro.activity.SuperviseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J27 the regulators' search tab, J32 log out from a supervisor tab. */
public class SearchTest extends AppTest {

    /** Logs a regulator in and opens the search tab (index 2) once its overall figures are in. */
    static SuperviseActivity searchTab(String user) {
        SuperviseActivity home = login(user, "123456", SuperviseActivity.class);
        home.findViewById(R.id.Percentage_tv).performClick();
        // The figures have arrived once the company count reads 3/3.
        idleUntil(() -> screen(home).contains("总/当月(企业数)\n3/3"));
        return home;
    }

    private static void search(SuperviseActivity home, int field, int button, String text) {
        StatisticsTest.rest();
        ((EditText) home.findViewById(field)).setText(text);
        home.findViewById(button).performClick();
    }

    @Test
    public void regulatorSeesFiguresFindsPeopleAndCompanies() {
        // Seeds study records for students 1001 and 1003 before logging in.
        StatisticsTest.study("1001", "301", "501", "601");
        StatisticsTest.study("1003", "301", "501", "601");
        SuperviseActivity home = searchTab("jg166");
        String s = screen(home);
        // 2 of the 7 planned staff finished; 40 of 140 required minutes studied.
        assertTrue(s, s.contains("当月完成人数\n2人") && s.contains("当月完成企业\n0个") && s.contains("学时完成率\n28.57%")
                && s.contains("从业人员完成率\n28.57%") && s.contains("总/当月(总人数)\n7/7人"));

        ListView lv = home.findViewById(R.id.search_result_lv);
        search(home, R.id.search_idcard_et, R.id.search_idcard_btn, "450103197912120044");
        // This ID card is on two records, so the list holds two rows; row 1 is record 1005.
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        shadowOf(lv).performItemClick(1);
        BasicInformationActivity info = next(BasicInformationActivity.class);
        s = screen(info);
        assertTrue(s, s.contains("赵六") && s.contains("柳州安运危险品运输有限公司") && s.contains("桂B20005") && s.contains("1979/12/12"));
        assertEquals("", ((TextView) info.findViewById(R.id.fazheng_tv)).getText().toString()); // no certificate date on record
        info.findViewById(R.id.Details_tv).performClick();
        PictureDetailedActivity pictures = next(PictureDetailedActivity.class);
        assertEquals("1005", pictures.getIntent().getStringExtra("StuId"));
        // The pictures screen receives StuId 1005 and shows that person's course entries once
        // loaded.
        idleUntil(() -> screen(pictures).contains("危险货物运输事故应急处置"));

        search(home, R.id.search_company_et, R.id.search_company_btn, "顺畅");
        // A partial company name finds one company, and its row opens details with company code
        // 5147.
        idleUntil(() -> lv.getAdapter().getCount() == 1 && lv.getAdapter().getItem(0).equals("南宁顺畅物流有限公司"));
        shadowOf(lv).performItemClick(0);
        DetailsActivity details = next(DetailsActivity.class);
        assertEquals("5147", details.getIntent().getStringExtra("Company"));
    }

    @Test
    public void searchMissesShowTheServersMessage() {
        SuperviseActivity home = searchTab("jg164");
        ListView lv = home.findViewById(R.id.search_result_lv);
        search(home, R.id.search_company_et, R.id.search_company_btn, "通达");
        // A hit first fills the list, so the miss that follows can be seen to empty it.
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        search(home, R.id.search_idcard_et, R.id.search_idcard_btn, "450102000000000000");
        // A missed ID search shows the server's not-found message as a toast and clears the list.
        idleUntil(() -> "未找到该人员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lv.getAdapter().getCount());
        search(home, R.id.search_company_et, R.id.search_company_btn, "不存在公司");
        // A missed company search likewise shows its own not-found toast.
        idleUntil(() -> "未找到该企业".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void supervisorLogsOutFromATab() {
        SuperviseActivity home = searchTab("jg167");
        com.umeng.message.PushAgent push = MyApplication.mPushAgent;
        // The login set the push alias UserId to this user's id, 9003.
        assertEquals("9003", push.getAlias("UserId"));
        home.findViewById(R.id.right_iv).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirms the exit in the popup the right-hand icon opens.
        popup.getContentView().findViewById(R.id.exit_tv_yes).performClick();
        next(LoginActivity2.class);
        assertTrue(home.isFinishing());
        // Logging out removes both push aliases and clears the isSecond flag.
        assertNull(push.getAlias("UserId"));
        assertNull(push.getAlias("Company"));
        assertEquals(false, SpUtils.get(home, "isSecond", false));
    }
}
