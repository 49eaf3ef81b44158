/*
 * Butter Knife binding for BlockHistoryFragment. The constructor looks up R.id.recycler_view in
 * the fragment's view and stores it in the fragment's recyclerView field, failing if the view is
 * missing or of the wrong type; unbind clears the field again.
 */
package com.quarevex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melralio.blacklistcallblocker.R;

/**
 * Binds the recycler view into BlockHistoryFragment and clears it again on unbind.
 */
public class BlockHistoryFragment_ViewBinding implements Unbinder {
  private BlockHistoryFragment target;

  public BlockHistoryFragment_ViewBinding(BlockHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlockHistoryFragment target = this.target;
    // The target is dropped on the first unbind, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
