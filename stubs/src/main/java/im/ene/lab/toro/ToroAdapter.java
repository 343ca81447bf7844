/*
 * Plain stand-in for Toro's ToroAdapter (im.ene.lab.toro), which no registry serves here: only the
 * members that the project's adapter overrides or calls. Binding hands each holder its item;
 * a row that leaves the screen stops playing.
 */
package im.ene.lab.toro;

import android.support.v7.widget.RecyclerView;

public abstract class ToroAdapter<VH extends ToroVideoViewHolder> extends RecyclerView.Adapter<VH> {

  protected abstract Object getItem(int position);

  @Override
  public void onBindViewHolder(VH holder, int position) {
    holder.bind(getItem(position));
  }

  @Override
  public void onViewDetachedFromWindow(VH holder) {
    holder.pause();
    super.onViewDetachedFromWindow(holder);
  }
}
