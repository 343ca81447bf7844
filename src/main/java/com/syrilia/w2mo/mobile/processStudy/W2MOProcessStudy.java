/*
 * Application class of the process study app. It applies the locale from LocaleManager when the
 * base context is attached and again on each configuration change. It initializes Toro once the
 * base onCreate has run, and tells the shared W2MOBase code which activity classes to open for the
 * main menu, video capture, settings and warehouse menu.
 */
package com.syrilia.w2mo.mobile.processStudy;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.activities.MobileSettingsActivity;
import com.syrilia.w2mo.mobile.library.ui.activities.SettingsActivity;
import com.syrilia.w2mo.mobile.library.ui.menu.MainMenuActivity;
import com.syrilia.w2mo.mobile.library.ui.menu.WarehouseMenuActivity;
import com.syrilia.w2mo.mobile.processStudy.menu.ProcessStudyWarehouseMenuActivity;
import com.syrilia.w2mo.mobile.processStudy.ui.video.TakeVideoActivity;
import com.syrilia.w2mo.mobile.processStudy.utils.LocaleManager;

import im.ene.lab.toro.Toro;

public class W2MOProcessStudy extends W2MOBase {
    /**
     * Static, so one flag is shared across the whole process; it starts false each time the
     * process starts, and nothing here saves it.
     */
    private static boolean offlineMode;

    @Override
    public void onCreate() {
        super.onCreate();
        Toro.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super, so the locale is set again once the base class has handled the new
        // configuration.
        LocaleManager.setLocale(this);
    }

    @Override
    public Class<? extends Activity> getMenuActivityType() {
        return MainMenuActivity.class;
    }

    @Override
    public Class<? extends Activity> getVideoActivity() {
        return TakeVideoActivity.class;
    }

    @Override
    public Class<? extends SettingsActivity> getSettingsActivityType() {
        return MobileSettingsActivity.class;
    }

    @Override
    public Class<? extends WarehouseMenuActivity> getWarehouseMenuType() {
        return ProcessStudyWarehouseMenuActivity.class;
    }

    public static boolean isOfflineMode() {
        return offlineMode;
    }

    public static void setOfflineMode(boolean offlineMode) {
        W2MOProcessStudy.offlineMode = offlineMode;
    }
}
