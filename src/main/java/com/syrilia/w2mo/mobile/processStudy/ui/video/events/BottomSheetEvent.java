/*
 * Holds one ProcessStudyVideo as a mutable event payload; senders set it and receivers read the
 * same reference back.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video.events;

import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;

public class BottomSheetEvent {
    private ProcessStudyVideo video;

    public ProcessStudyVideo getVideo() {
        return this.video;
    }

    public void setVideo(ProcessStudyVideo video) {
        this.video = video;
    }
}
