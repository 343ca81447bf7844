package com.syrilia.w2mo.mobile.processStudy.ui.video.events;

/**
 * Event object sent on the RxBus once a recorded video is saved; it carries the video's file name
 * in the ProcessStudyVideos folder.
 */
public class VideoEvent {
    private final String videoName;

    public VideoEvent(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoName() {
        return this.videoName;
    }
}
