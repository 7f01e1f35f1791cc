/*
 * Covers push messages from arrival to tap. push() delivers a JSON message through the app's push
 * agent into MyPushIntentService and returns the single notification it posts. appRunning() sets
 * the task list the ActivityManager reports, and tap() fires the notification's content intent and
 * collects every activity started. Tests show that the screens opened depend on who is logged in,
 * and that an approved-transfer message forces a new login.
 */
package com.bravatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bravatro.activity.LoginActivity2;
import com.bravatro.activity.MyTestActivity;
import com.bravatro.activity.NotesActivity;
import com.bravatro.activity.SuperviseActivity;
import com.bravatro.activity.WeleComeActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** J33: a push message arrives, shows a notification, and a tap opens the messages box. */
public class PushTest extends AppTest {

    private static Notification push(String title, String text) throws Exception {
        // Builds the message body with the title also used as the ticker, and lets the agent turn
        // it into the Intent the service receives.
        Intent intent = MyApplication.mPushAgent.deliver("{\"body\":{\"title\":\"" + title + "\",\"text\":\"" + text
                + "\",\"ticker\":\"" + title + "\"}}");
        // Runs the service's start command once on that Intent.
        Robolectric.buildService(MyPushIntentService.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, and it is the one returned.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** The host part: the app's task is running (or not) as the system would report it. */
    private static void appRunning(boolean running) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The reported task's base activity is the splash screen; an empty list stands for the app
        // not running.
        task.baseActivity = new ComponentName("com.bravatro", "com.bravatro.activity.WeleComeActivity2");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(running ? Collections.singletonList(task) : Collections.emptyList());
    }

    /** Taps the notification; returns the screens started, in any order. */
    private static Set<String> tap(Notification n) throws Exception {
        n.contentIntent.send();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Waits for the first start, then drains the queue; the result is a set because the order
        // of starts is not checked.
        idleUntil(() -> app.peekNextStartedActivity() != null);
        Set<String> started = new HashSet<>();
        for (Intent i; (i = app.getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void studentTapOpensMessagesOverMainScreen() throws Exception {
        login("450102198503120011", "123456", MainActivity.class);
        Notification n = push("通知", "明天考试");
        assertEquals("通知", shadowOf(n).getContentTitle().toString());
        assertEquals("明天考试", shadowOf(n).getContentText().toString());
        appRunning(true);
        // A logged-in student's tap opens both the main screen and the messages box.
        assertEquals(new HashSet<>(Arrays.asList(MainActivity.class.getName(), NotesActivity.class.getName())), tap(n));
    }

    @Test
    public void supervisorTapOpensMessagesOverSuperviseScreen() throws Exception {
        login("jg164", "123456", SuperviseActivity.class);
        appRunning(true);
        // For a supervisor the messages box opens over the supervisor screen instead.
        assertEquals(new HashSet<>(Arrays.asList(SuperviseActivity.class.getName(), NotesActivity.class.getName())),
                tap(push("消息", "请督促学习")));
    }

    @Test
    public void tapWithNobodyLoggedInStartsTheApp() throws Exception {
        appRunning(true);
        // With the task reported running but nobody logged in, the tap starts only the splash
        // screen.
        assertEquals(Collections.singleton(WeleComeActivity2.class.getName()), tap(push("通知", "明天考试")));
    }

    @Test
    public void approvedTransferForcesNewLogin() throws Exception {
        MainActivity main = login("450102198503120011", "123456", MainActivity.class);
        appRunning(true);
        // This approval message raises a prompt screen instead of waiting for a tap.
        push("审核", "您的单位转移申请审核已通过,请知悉");
        MyTestActivity prompt = next(MyTestActivity.class);
        assertTrue(screen(prompt).contains("请重新登录！"));
        prompt.findViewById(R.id.queding).performClick();
        next(LoginActivity2.class);
        // Confirming the prompt opens the login screen and finishes the main screen that was open
        // before.
        idleUntil(main::isFinishing);
    }
}
