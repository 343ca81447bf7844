/*
 * Supplies the header entry of the process-study menu: the single constant builds one
 * HeaderMenuItem from its privilege key and title string, passing false as the third argument, and
 * getMenuItem returns that same instance each time.
 */
package com.syrilia.w2mo.mobile.processStudy.menu;

import com.syrilia.w2mo.mobile.library.ui.menu.HeaderMenuItem;
import com.syrilia.w2mo.mobile.library.ui.menu.IMenuItem;
import com.syrilia.w2mo.mobile.library.ui.menu.IMenuItemFactory;
import com.syrilia.w2mo.mobile.processStudy.R;

public enum  ProcessStudyHeaderMenuItemFactory implements IMenuItemFactory {

    PROCESS_HEADER("W_PROCESS_TIMES_STUDY_F", R.string.process_times_study);

    private final HeaderMenuItem menuItem;

    ProcessStudyHeaderMenuItemFactory(final String privilege, final int messageId){
        this.menuItem = new HeaderMenuItem(privilege, messageId, false);
    }

    @Override
    public IMenuItem getMenuItem() {
        return menuItem;
    }

}
