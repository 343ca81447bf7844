/*
 * Plain stand-in for Toro's ToroVideoView (im.ene.lab.toro), which no registry serves here: only
 * what the project uses. It is the platform VideoView, so setVideoPath prepares the video and
 * start/pause play it.
 */
package im.ene.lab.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ToroVideoView extends VideoView {

  public ToroVideoView(Context context) {
    super(context);
  }

  public ToroVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ToroVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
