/*
 * Menu screen for the process-study module: it titles the action bar when one exists, turns voice
 * input off, lists the header and three entries from the two factory enums, and asks Utils to
 * fetch and store the video server URL.
 */
package com.syrilia.w2mo.mobile.processStudy.menu;

import android.os.Bundle;

import com.syrilia.w2mo.mobile.library.ui.menu.AbstractWarehouseMenuActivity;
import com.syrilia.w2mo.mobile.library.ui.menu.IMenuItemFactory;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class ProcessStudyWarehouseMenuActivity extends AbstractWarehouseMenuActivity {

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_activity_menu);
        }
    }

    @Override
    public void initVoiceInput() {
        this.voiceInputEnabled = false;
    }

    @Override
    protected List<IMenuItemFactory> getMenuItemFactories() {
        return Arrays.asList(
                ProcessStudyHeaderMenuItemFactory.PROCESS_HEADER,
                ProcessStudyMenuItemFactory.PROCESS_TIME_STUDY_ITEM,
                ProcessStudyMenuItemFactory.RECORD_TIME_STUDY_ITEM,
                ProcessStudyMenuItemFactory.UPLOAD_TIME_STUDY_ITEM
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not only on creation, so returning to this menu from another
        // screen triggers the fetch again.
        Utils.getAndSaveVideoSeverUrl();
    }

}
