/*
 * Walks the way into the app on a 360x740 dp screen by touch, with one account seeded on a freshly
 * reset server. The intro's last page opens sign-in, registration is visited and left with back,
 * and the seeded phone and password sign in. Then the bottom tabs and the publish sheet are
 * opened. After each screen, usable asserts that AppDriver.faults reports nothing for the current
 * view tree, so any fault it reports fails the test and the list is shown in the failure.
 */
package com.selvonia.drama.start;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.Accounts;
import com.selvonia.drama.AppDriver;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.BootPageActivity;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.RegisteredActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The way in on a phone of 360x740 dp, by touch: intro, sign-in, registration, the tabs and the publish sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void eachScreenOfTheWayInCanBeUsedByTouch() {
        app.server.reset();
        Accounts.create(app, "13800000001", "Ann");
        app.launch();
        app.waitFor(() -> app.current() instanceof BootPageActivity);
        ViewPager pager = app.current().findViewById(R.id.viewpager);
        // Jumps without animation to the last page; with four pages, as SplashTest expects, that
        // is index 3.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        app.settle();
        View page = null;
        // The pager keeps neighbouring pages as children too, so the child whose left edge equals
        // the scroll offset is the page in view; if none matches, page stays null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        Activity login = app.touch(page);
        assertEquals(LoginActivity.class, login.getClass());
        usable(login.getWindow().getDecorView());
        Activity register = app.touch(login.findViewById(R.id.tv_register));
        assertEquals(RegisteredActivity.class, register.getClass());
        usable(register.getWindow().getDecorView());
        // Back from registration must return to the same sign-in screen, whose fields are then
        // filled.
        register.onBackPressed();
        app.settle();
        ((TextView) login.findViewById(R.id.et_loginname)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_loginpsw)).setText(Accounts.PASSWORD);
        Activity main = app.touch(login.findViewById(R.id.tv_login));
        assertEquals(MainActivity.class, main.getClass());
        ViewPager tabs = main.findViewById(R.id.my_view_pager);
        int[] buttons = {R.id.rb_one, R.id.rb_two, R.id.rb_four, R.id.rb_five};
        // Runs from the last button down, expecting rb_five at pager index 3 through rb_one at
        // index 0.
        for (int i = buttons.length - 1; i >= 0; i--) {
            app.touch(main.findViewById(buttons[i]));
            assertEquals(i, tabs.getCurrentItem());
            usable(main.getWindow().getDecorView());
        }
        app.touch(main.findViewById(R.id.ivPublish));
        View sheet = main.findViewById(R.id.ll_container);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        usable(sheet);
    }

    private static void usable(View view) {
        assertEquals(Collections.emptyList(), AppDriver.faults(view));
    }
}
