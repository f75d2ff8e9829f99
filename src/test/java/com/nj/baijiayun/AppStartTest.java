/*
 * Boots the app under Robolectric and checks that BaseApp's instance is the test application. It
 * then builds MainActivity and clicks every child of the container that holds the login entry.
 * Each click must start the screen at the same index in screens, so the container's children and
 * that array must keep the same order and count.
 */
package com.nj.baijiayun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.ui.SelectCourseActivity;
import com.nj.baijiayun.module_main.util.ScanQrCodeEnterActivity;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.p_set.ui.CertifyActivity;
import com.nj.baijiayun.module_public.p_set.ui.SupervisionActivity;
import com.nj.baijiayun.module_public.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: BaseApp, then the launcher; prints what the launcher shows and opens each entry.
 */
public class AppStartTest extends AppTestCase {
    @Test
    public void appStartsAndEachLauncherEntryOpensItsScreen() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApp.getInstance());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Launcher (gateway at " + gw.url() + "): " + main.getToolBar().getTitle());
        ViewGroup entries = (ViewGroup) main.findViewById(com.nj.baijiayun.module_main.R.id.main_entry_login).getParent();
        Class<?>[] screens = {LoginActivity.class, SelectCourseActivity.class, ScanQrCodeEnterActivity.class,
                CertifyActivity.class, SupervisionActivity.class};
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by its own click; for example, child 0 must open LoginActivity.
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Every child is cast to Button, so a child that is not a button fails the test.
            Button entry = (Button) entries.getChildAt(i);
            System.out.println("  [" + entry.getText() + "]");
            entry.performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }
}
