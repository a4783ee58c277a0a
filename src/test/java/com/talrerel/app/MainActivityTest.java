package com.talrerel.app;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.webkit.WebView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    WebView webView;

    @Before
    public void launch() {
        var intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.talrerel.app");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        webView = activity.getBridge().getWebView();
    }

    @Test
    public void startsFromLauncherFullScreen() {
        assertSame(activity.findViewById(android.R.id.content), webView.getParent());
        assertEquals("file:///android_asset/public/index.html", shadowOf(webView).getLastLoadedUrl());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int ui = SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(ui, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertNull(activity.getActionBar());
    }

    @Test
    public void tunesPageAndInjectsFixCss() throws Exception {
        assertEquals(100, webView.getSettings().getTextZoom());
        assertTrue(webView.getSettings().getUseWideViewPort());
        assertFalse(webView.getSettings().getLoadWithOverviewMode());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("href='file:///android_asset/public/fix.css'"));
        activity.getAssets().open("public/fix.css").close();
    }
}
