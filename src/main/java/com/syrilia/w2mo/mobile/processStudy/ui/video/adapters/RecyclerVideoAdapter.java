/*
 * Feeds a list of ProcessStudyVideo records into a Toro autoplay video RecyclerView. Each row
 * inflates new_video_item into a VideoHolder. The holder fills title, description, created and
 * uploaded dates and an upload-state icon, and hides its thumbnail while the video plays. Tapping
 * a row's options icon publishes a BottomSheetEvent carrying that row's video on the shared RxBus.
 * updateItems swaps the whole list and redraws every row.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;
import com.syrilia.w2mo.mobile.library.utils.rx.RxBus;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.ui.video.events.BottomSheetEvent;

import im.ene.lab.toro.ToroAdapter;
import im.ene.lab.toro.ToroVideoViewHolder;
import im.ene.lab.toro.widget.ToroVideoView;

import java.text.SimpleDateFormat;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class RecyclerVideoAdapter extends ToroAdapter<RecyclerVideoAdapter.VideoHolder> {

    /**
     * Holds the caller's list reference as given; updateItems replaces it.
     */
    private List<ProcessStudyVideo> items;

    public RecyclerVideoAdapter(List<ProcessStudyVideo> items) {
        this.items = items;
    }

    @Nullable
    @Override
    protected Object getItem(int position) {
        // Position comes from the RecyclerView and indexes items directly with no bounds check.
        return items.get(position);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View videoView = layoutInflater.inflate(R.layout.new_video_item, parent, false);
        return new VideoHolder(videoView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, @SuppressLint("RecyclerView") int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Turning off focus in touch mode lets the first tap fire the click instead of only taking
        // focus.
        holder.bottom_options.setFocusableInTouchMode(false);
        // The position is captured at bind time and the item is looked up from items only when the
        // icon is tapped.
        holder.bottom_options.setOnClickListener(view -> showBottomShitDialogEvent((ProcessStudyVideo)getItem(position)));
    }

    private void showBottomShitDialogEvent(ProcessStudyVideo video) {
        RxBus rxBus = W2MOBase.getRxBusSingleton();
        // With no RxBus observers the tap does nothing.
        if(rxBus.hasObservers()) {
            BottomSheetEvent bottomSheetEvent = new BottomSheetEvent();
            bottomSheetEvent.setVideo(video);
            rxBus.send(bottomSheetEvent);
        }
    }

    public void updateItems(List<ProcessStudyVideo> processStudyVideosFromFiles) {
        this.items = processStudyVideosFromFiles;
        // Rebinds all rows rather than animating individual changes.
        notifyDataSetChanged();
    }

    public static class VideoHolder extends ToroVideoViewHolder {
        private TextView videoDescription;
        private LinearLayout descriptionLayout;
        private TextView videoTitle;
        private TextView created;
        private LinearLayout uploadedLayout;
        private TextView uploadedTxt;
        private ImageView thumbnail;
        private MaterialProgressBar materialProgressBar;
        private ImageView cloud;
        private ImageView bottom_options;

        public VideoHolder(View itemView) {
            super(itemView);
            cloud = (ImageView)itemView.findViewById(R.id.cloud);
            videoDescription = (TextView)itemView.findViewById(R.id.video_description);
            videoTitle = (TextView)itemView.findViewById(R.id.video_title);
            created = (TextView)itemView.findViewById(R.id.video_created);
            thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
            materialProgressBar = (MaterialProgressBar)itemView.findViewById(R.id.progressBarVideo);
            uploadedTxt = (TextView)itemView.findViewById(R.id.video_uploaded);
            bottom_options = (ImageView)itemView.findViewById(R.id.options_bottom);
            descriptionLayout = (LinearLayout)itemView.findViewById(R.id.description_layout);
            uploadedLayout = (LinearLayout)itemView.findViewById(R.id.uploaded_layout);
        }

        @Override
        public boolean isLoopAble() {
            return true;
        }

        @Override
        public void start() {
            // The thumbnail is hidden before playback starts and shown again only after
            // super.pause, so it covers the video whenever it is not playing.
            thumbnail.setVisibility(View.GONE);
            super.start();
        }

        @Override
        public void pause() {
            super.pause();
            thumbnail.setVisibility(View.VISIBLE);
        }

        @Override
        public void onActivityPaused() {
            super.onActivityPaused();
            // Pausing again on activity pause makes sure the thumbnail comes back.
            pause();
        }

        @Override
        protected boolean allowLongPressSupport() {
            return true;
        }

        @Override
        public boolean wantsToPlay() {
            // The row asks to play only when visibleAreaOffset returns 0.7 or more.
            return visibleAreaOffset() >= 0.7;
        }

        @Override
        protected ToroVideoView findVideoView(View itemView) {
            return (ToroVideoView)itemView.findViewById(R.id.video);
        }

        @Nullable
        @Override
        public String getVideoId() {
            // The id is the adapter position as text, e.g. position 3 gives "3", and a row without
            // a position gives "-1".
            return ""+getAdapterPosition();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(@Nullable Object object) {

            // Anything other than a ProcessStudyVideo leaves the row's views as they were.
            if(object != null && object instanceof ProcessStudyVideo) {
                // Dates show as year-month-day hour:minute in the device's default locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                ProcessStudyVideo video = (ProcessStudyVideo)object;
                mVideoView.setVideoPath(video.getVideoFilePath());
                videoTitle.setText(video.getTitle());

                if(video.getDescription() == null) {
                    // INVISIBLE keeps the description's space in the layout; an empty non-null
                    // description still shows an empty block.
                    descriptionLayout.setVisibility(View.INVISIBLE);
                } else {
                    descriptionLayout.setVisibility(View.VISIBLE);
                    videoDescription.setText(video.getDescription());
                }

                // A record without a created date shows the current time instead.
                created.setText(video.getCreated() != null ? simpleDateFormat.format(video.getCreated()) :
                        simpleDateFormat.format(System.currentTimeMillis()));
                // Holders are reused, so the progress bar and uploaded row are reset before the
                // state branches below show them again.
                materialProgressBar.setVisibility(View.GONE);
                uploadedLayout.setVisibility(View.GONE);

                // Uploaded takes precedence over queued; a record that is neither gets the
                // cloud-off icon.
                if(video.getIsUploaded() == 1) {
                    cloud.setImageResource(R.drawable.ic_cloud_done_48dp);
                    uploadedTxt.setText(simpleDateFormat.format(video.getUploadedTime()));
                    uploadedLayout.setVisibility(View.VISIBLE);
                } else if(video.getIsInQueue() == 1) {
                    cloud.setImageResource(R.drawable.ic_cloud_upload_48dp);
                    materialProgressBar.setVisibility(View.VISIBLE);
                } else {
                    cloud.setImageResource(R.drawable.ic_cloud_off_48dp);
                }
            }
        }
    }
}
