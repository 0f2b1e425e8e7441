package com.velvara.gold.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvara.gold.app.util.Util;
import com.velvara.gold.stub.BackendStub;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once, points the app's backend setting (gold.domain) at it, and
 * drives screens the way a user does: launch, type, click, wait for the stand-in's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String PASSWORD = "abc12345";
    protected static final BackendStub stub;
    private static int phoneSeq = 0;

    static {
        try {
            stub = BackendStub.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("gold.domain", stub.domain());
    }

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetSession() {
        App.setUserToken("");
        App.setUserBean(null);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app itself
            }
        }
        idle();
    }

    /** A phone number no other test has used in this JVM. */
    protected static synchronized String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + phoneSeq++) % 100000000L);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the stand-in answers on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, (Bundle) null);
    }

    protected <T extends Activity> T launch(Class<T> cls, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (bundle != null) intent.putExtra("bundle", bundle);
        return launch(cls, intent);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    protected static void waitStarted(Activity from) {
        waitFor("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Launches the manifest's MAIN/LAUNCHER activity, as the device's home screen does. */
    protected Activity launchLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        try {
            return launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                    launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the given one started last, launched with the intent it sent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        if (!next.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return launch(expected, next);
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    /** The message of the app's latest showing dialog (layout_dialog), or null. */
    protected static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView tv = d.findViewById(R.id.tv_message);
        return tv == null ? null : tv.getText().toString();
    }

    protected static void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    /** First view under root whose text equals the given text. */
    protected static View findByText(View root, String text) {
        return findByText(root, text, TextView.class);
    }

    /** The Button labelled text (screen titles may carry the same words). */
    protected static View button(View root, String label) {
        return findByText(root, label, android.widget.Button.class);
    }

    /** First view of the given type under root whose text equals the given text. */
    protected static View findByText(View root, String text, Class<? extends TextView> type) {
        if (type.isInstance(root) && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Creates a user in the stand-in and logs in through LoginActivity's account form. */
    protected String loginNewUser() {
        String phone = newPhone();
        stub.addUser(phone, Util.toMD5(PASSWORD));
        com.velvara.gold.app.ui.main.LoginActivity login = launch(com.velvara.gold.app.ui.main.LoginActivity.class);
        click(login, R.id.rb_account);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_pass, PASSWORD);
        click(button(login.getWindow().getDecorView(), "登录"));
        waitFor("login", App::isLogin);
        // the login's start of MainActivity is taken off the started list, so follow() sees only later starts
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return phone;
    }
}
