/*
 * Supplies the three process-study menu entries, each tied to the activity it opens, a title
 * string and a privilege key, with all three boolean flags set to false. Each constant wraps one
 * MenuItem built when the enum is initialised, and getMenuItem hands back that same object on
 * every call.
 */
package com.syrilia.w2mo.mobile.processStudy.menu;

import android.app.Activity;

import com.syrilia.w2mo.mobile.library.ui.menu.IMenuItem;
import com.syrilia.w2mo.mobile.library.ui.menu.IMenuItemFactory;
import com.syrilia.w2mo.mobile.library.ui.menu.MenuItem;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.ui.timer.ProcessStudyActivity;
import com.syrilia.w2mo.mobile.processStudy.ui.video.TakeVideoActivity;
import com.syrilia.w2mo.mobile.processStudy.ui.video.UploadVideoActivity;

public enum ProcessStudyMenuItemFactory implements IMenuItemFactory {

    PROCESS_TIME_STUDY_ITEM(
            ProcessStudyActivity.class,
            R.string.process_times_study,
            "W_PROCESS_PROCESS_STUDY_F",
            false,
            false,
            false
    ),
    RECORD_TIME_STUDY_ITEM(
            TakeVideoActivity.class,
            R.string.take_video_title,
            "W_RECORD_PROCESS_STUDY_F",
            false,
            false,
            false
    ),
    /**
     * Uses the same privilege string as RECORD_TIME_STUDY_ITEM rather than one of its own.
     */
    UPLOAD_TIME_STUDY_ITEM(
            UploadVideoActivity.class,
            R.string.upload_video,
            "W_RECORD_PROCESS_STUDY_F",
            false,
            false,
            false
    );

    private final MenuItem menuItem;

    ProcessStudyMenuItemFactory(
            final Class<? extends Activity> intentClass,
            final int messageId,
            final String privilege,
            final boolean isHidden,
            final boolean needStaff,
            final boolean needProducts
    ) {
        // The second MenuItem argument is always null here; the remaining values are passed
        // through in the constructor's order.
        this.menuItem = new MenuItem(intentClass, null, messageId, privilege, isHidden, needStaff, needProducts);
    }

    @Override
    public IMenuItem getMenuItem() {
        return menuItem;
    }

}
