/*
 * One back-press handler shared by many screens, where type picks the behaviour for the target
 * activity. It is created enabled, so while it is registered it handles back presses in place of
 * the default. Types not listed do nothing, so the press is consumed without effect.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.activity.OnBackPressedCallback;

import app.util.AppUtils;

import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.WebActivity;

/**
 * The back callback of each screen; the case picks the screen.
 */
public final class ScreenBackCallback extends OnBackPressedCallback {

    public final int type;
    public final Object target;

    public ScreenBackCallback(Object target, int type) {
        // true enables the callback at once, so it intercepts back presses from the moment it is
        // added.
        super(true);
        this.type = type;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        switch (type) {
            case 1:
            case 7:
            case 13:
                ((Activity) target).finish();
                break;
            case 2:
                // With no player, back simply closes the screen. Otherwise a synthetic back
                // key-down is sent through the activity's own onKeyDown, so its key handling
                // decides what happens.
                ExoPlayerActivity vodActivity = (ExoPlayerActivity) target;
                if (vodActivity.player == null) {
                    vodActivity.finish();
                } else {
                    vodActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                }
                break;
            case 3:
                ExoPlayerLiveActivity liveActivity = (ExoPlayerLiveActivity) target;
                if (liveActivity.player == null) {
                    liveActivity.finish();
                } else {
                    liveActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                }
                break;
            case 12:
                WebActivity webActivity = (WebActivity) target;
                // Steps back through the web view's history while it has any, and closes the
                // screen only when there is no page to return to.
                if (webActivity.webView != null && webActivity.webView.canGoBack()) {
                    webActivity.webView.goBack();
                } else {
                    webActivity.finish();
                }
                break;
            case 9:
            case 10:
            case 11:
            case 15:
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                // These screens ask before leaving, through the shared exit dialog, instead of
                // finishing directly.
                AppUtils.showExitDialog((Activity) target);
                break;
        }
    }
}
