// Stand-in for Realm's RecyclerView adapter (not served): autoUpdate refreshes every row.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH> {

  private final OrderedRealmCollection<T> data;

  public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
    this.data = data;
    // Never removed; Realm's adapter listens only while attached to a RecyclerView.
    if (autoUpdate) {
      ((RealmResults<T>) data).addChangeListener(results -> notifyDataSetChanged());
    }
  }

  @Override
  public int getItemCount() {
    return data.size();
  }
}
