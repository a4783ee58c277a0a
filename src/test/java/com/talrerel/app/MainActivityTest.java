/*
 * Robolectric tests start MainActivity from the package's launcher intent before each test. They
 * then check the full-screen window and where the WebView sits, the page settings and the injected
 * fix.css script, and the rule that two back presses exit. Each test uses the activity and WebView
 * fields that launch fills, so launch must run first. ShadowToast is read and reset to see which
 * key press raised a toast.
 */
package com.talrerel.app;

import static android.view.KeyEvent.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.webkit.WebView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    WebView webView;

    @Before
    public void launch() {
        var intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.talrerel.app");
        // Fails if the launcher intent resolves to any other activity, so this also tests the
        // app's launcher entry.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        webView = activity.getBridge().getWebView();
    }

    @Test
    public void startsFromLauncherFullScreen() {
        assertSame(activity.findViewById(android.R.id.content), webView.getParent());
        assertEquals("file:///android_asset/public/index.html", shadowOf(webView).getLastLoadedUrl());
        // Masking leaves a nonzero value only when keep-screen-on is set, whatever other flags are
        // present.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int ui = SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // assertEquals demands exactly these three flags, so any extra visibility flag fails the
        // test.
        assertEquals(ui, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertNull(activity.getActionBar());
    }

    @Test
    public void tunesPageAndInjectsFixCss() throws Exception {
        assertEquals(100, webView.getSettings().getTextZoom());
        assertTrue(webView.getSettings().getUseWideViewPort());
        assertFalse(webView.getSettings().getLoadWithOverviewMode());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("href='fix.css'"));
        // open throws if the asset is missing, which fails the test and proves the injected link
        // names a real file.
        activity.getAssets().open("public/fix.css").close();
    }

    /**
     * Sends one full press as a down event followed by an up event.
     */
    void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(ACTION_UP, keyCode));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        press(KEYCODE_VOLUME_UP);
        // A key other than back must raise no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        for (int slow = 0; slow < 2; slow++) {
            // The first pass sleeps 0 ms and the second sleeps 2100 ms, past the two-second
            // window, so the second back press counts as a fresh first press and toasts instead of
            // exiting.
            Thread.sleep(slow * 2100);
            ShadowToast.reset();
            press(KEYCODE_BACK);
            assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // This press follows the second pass's press within two seconds, so it finishes the
        // activity.
        press(KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
