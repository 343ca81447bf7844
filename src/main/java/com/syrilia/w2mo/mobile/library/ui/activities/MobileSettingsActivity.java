package com.syrilia.w2mo.mobile.library.ui.activities;

/**
 * The settings screen of the mobile apps.
 */
public class MobileSettingsActivity extends SettingsActivity {
}
