/*
 * Plain stand-in for Toro's ToroVideoViewHolder (im.ene.lab.toro), which no registry serves here:
 * only the members that the project's holder overrides or calls. The holder finds its video view,
 * plays and pauses it, loops it when asked, and measures how much of its row is on screen.
 */
package im.ene.lab.toro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import im.ene.lab.toro.widget.ToroVideoView;

public abstract class ToroVideoViewHolder extends RecyclerView.ViewHolder {

  protected final ToroVideoView mVideoView;

  public ToroVideoViewHolder(View itemView) {
    super(itemView);
    mVideoView = findVideoView(itemView);
    if (mVideoView != null) {
      mVideoView.setOnCompletionListener(player -> {
        if (isLoopAble()) {
          start();
        }
      });
    }
    itemView.setOnLongClickListener(view -> {
      if (!allowLongPressSupport() || mVideoView == null) {
        return false;
      }
      if (mVideoView.isPlaying()) {
        pause();
      } else {
        start();
      }
      return true;
    });
  }

  protected abstract ToroVideoView findVideoView(View itemView);

  public abstract String getVideoId();

  public abstract void bind(Object object);

  public boolean isLoopAble() {
    return false;
  }

  protected boolean allowLongPressSupport() {
    return false;
  }

  public boolean wantsToPlay() {
    return visibleAreaOffset() >= 0.5;
  }

  public void start() {
    if (mVideoView != null) {
      mVideoView.start();
    }
  }

  public void pause() {
    if (mVideoView != null && mVideoView.isPlaying()) {
      mVideoView.pause();
    }
  }

  /** Called by Toro when the list's screen goes away. */
  public void onActivityPaused() {
  }

  /** Share of the row's height (0 to 1) that lies inside its parent's bounds. */
  protected float visibleAreaOffset() {
    if (!(itemView.getParent() instanceof View) || itemView.getHeight() <= 0) {
      return 0f;
    }
    View parent = (View) itemView.getParent();
    int top = Math.max(itemView.getTop(), 0);
    int bottom = Math.min(itemView.getBottom(), parent.getHeight());
    return Math.max(bottom - top, 0) / (float) itemView.getHeight();
  }
}
