/*
 * Butter Knife binding for WhiteListFragment. The constructor requires R.id.recycler_view in the
 * source view and assigns it to the fragment's recyclerView; unbind nulls that field and forgets
 * the fragment.
 */
package com.quarevex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melralio.blacklistcallblocker.R;

/**
 * Binds the recycler view into WhiteListFragment and clears it again on unbind.
 */
public class WhiteListFragment_ViewBinding implements Unbinder {
  private WhiteListFragment target;

  public WhiteListFragment_ViewBinding(WhiteListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WhiteListFragment target = this.target;
    // Only one unbind is allowed, because the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
