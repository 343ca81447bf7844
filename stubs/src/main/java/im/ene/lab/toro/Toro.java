/*
 * Plain stand-in for Toro (im.ene.lab.toro), which no registry serves here: only the members that
 * the project calls. init keeps the application; a registered list plays the first row that wants
 * to play whenever scrolling settles and pauses the others; unregister pauses every row.
 */
package im.ene.lab.toro;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public final class Toro {

  private static Application application;
  private static final Map<RecyclerView, RecyclerView.OnScrollListener> LISTS = new HashMap<>();

  private Toro() {
  }

  public static void init(Application app) {
    application = app;
  }

  public static void register(RecyclerView list) {
    if (list == null || LISTS.containsKey(list)) {
      return;
    }
    RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          choosePlayer(recyclerView);
        }
      }
    };
    LISTS.put(list, listener);
    list.addOnScrollListener(listener);
    list.post(() -> {
      if (LISTS.containsKey(list)) {
        choosePlayer(list);
      }
    });
  }

  public static void unregister(RecyclerView list) {
    RecyclerView.OnScrollListener listener = LISTS.remove(list);
    if (listener == null) {
      return;
    }
    list.removeOnScrollListener(listener);
    for (int i = 0; i < list.getChildCount(); i++) {
      RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
      if (holder instanceof ToroVideoViewHolder) {
        ((ToroVideoViewHolder) holder).onActivityPaused();
      }
    }
  }

  private static void choosePlayer(RecyclerView list) {
    boolean chosen = false;
    for (int i = 0; i < list.getChildCount(); i++) {
      RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
      if (!(holder instanceof ToroVideoViewHolder)) {
        continue;
      }
      ToroVideoViewHolder videoHolder = (ToroVideoViewHolder) holder;
      if (!chosen && videoHolder.wantsToPlay()) {
        chosen = true;
        if (videoHolder.mVideoView == null || !videoHolder.mVideoView.isPlaying()) {
          videoHolder.start();
        }
      } else {
        videoHolder.pause();
      }
    }
  }
}
