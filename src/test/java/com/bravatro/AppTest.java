package com.bravatro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.activity.LoginActivity2;

import com.bravatro.stub.TrainingServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the server stand-in; the host part (granted permissions,
 * started activities) is played here.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
    /** Loads the server stand-in once per JVM, outside the sandboxes (each graphics mode has its own). */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> c) throws org.junit.runners.model.InitializationError {
            super(c);
        }

        @Override
        protected org.robolectric.internal.bytecode.InstrumentationConfiguration createClassLoaderConfig(org.junit.runners.model.FrameworkMethod m) {
            return new org.robolectric.internal.bytecode.InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m))
                    .doNotAcquirePackage("com.bravatro.stub").build();
        }
    }

    protected static TrainingServer server;

    @BeforeClass
    public static void startServer() {
        server = TrainingServer.start();
    }

    /**
     * Each test stands for a new app process: the app's singletons (the cached tab fragments, the
     * ports, the study intervals, the camera helper, the company list, the loading dialog) go with it.
     */
    @Before
    public void resetState() throws Exception {
        ((java.util.Map<?, ?>) declaredField(com.bravatro.Utils.FragmentFactory.class, "savedFragment").get(null)).clear();
        declaredField(com.bravatro.Utils.HttpUrl.class, "instance").set(null, null);
        declaredField(com.bravatro.Utils.Httpost.class, "instance").set(null, null);
        declaredField(com.bravatro.Utils.InitTimetoTakePic.class, "instance").set(null, null);
        declaredField(com.bravatro.Utils.DialLogUtils.class, "dialog").set(null, null);
        // loopj runs all requests in one shared HttpContext, so a request that asks its connection for
        // a user token may be handed another request's, just released, and fail ("Connection has been
        // shut down"). Plain http has no user token: the client (the app keeps one for good) asks none.
        ((cz.msebera.android.httpclient.impl.client.AbstractHttpClient) ((com.loopj.android.http.AsyncHttpClient)
                declaredField(com.bravatro.modle.HttpUtils.class, "httpClient")
                        .get(com.bravatro.modle.HttpUtils.getInstance(RuntimeEnvironment.getApplication())))
                .getHttpClient()).setUserTokenHandler(context -> null);
        com.bravatro.Utils.SaveDataUtils.list.clear();
        server.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static java.lang.reflect.Field declaredField(Class<?> cls, String name) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Lets the main looper run (loopj answers through it) until the condition holds. */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity the app starts and brings it up as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> cls) {
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Logs in on the login screen as a user would and returns the screen the app goes on to. */
    protected static <T extends Activity> T login(String user, String pass, Class<T> reached) {
        LoginActivity2 screen = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        ((EditText) screen.findViewById(R.id.user_name)).setText(user);
        ((EditText) screen.findViewById(R.id.user_pass)).setText(pass);
        screen.findViewById(R.id.login_btn).performClick();
        return next(reached);
    }

    /** Every text the screen shows. */
    protected static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Every text shown in the view tree, in order. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
