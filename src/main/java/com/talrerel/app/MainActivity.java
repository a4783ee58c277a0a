/*
 * Configures the Capacitor bridge activity so that each resume keeps the screen on, hides the
 * system bars in sticky immersive mode, pins the WebView's text zoom and viewport, and adds a
 * stylesheet link once per page. A first back press only shows a toast, and a second press within
 * two seconds gets the default back handling.
 */
package com.talrerel.app;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    /**
     * Time of the last swallowed back press in milliseconds; starting at 0 means the first press
     * is always swallowed.
     */
    private long lastBackPress = 0;

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        WebView webView = getBridge().getWebView();
        WebSettings settings = webView.getSettings();
        // A zoom of 100 makes the page ignore the system font-size setting.
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);

        // 注入 fix.css 样式表
        webView.evaluateJavascript(
            "if(!document.getElementById('fix-css')){var l=document.createElement('link');l.id='fix-css';l.rel='stylesheet';l.href='fix.css';document.head.appendChild(l);}",
            null
        );
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long now = System.currentTimeMillis();
                // For example, a press at 5000 ms is swallowed and stored, and a press at 6500 ms
                // gives 1500 < 2000, so it reaches default handling.
                if (now - lastBackPress < 2000) {
                    return super.dispatchKeyEvent(event);
                }
                lastBackPress = now;
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        // Back-key ACTION_UP events also pass through here unchanged.
        return super.dispatchKeyEvent(event);
    }
}
