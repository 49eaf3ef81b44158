/*
 * Fills and later clears the four row views of a CallLogAdapter.ViewHolder. The constructor looks
 * up each id in the inflated item view and stores the result in the holder's fields. unbind sets
 * those fields back to null and may run only once for each binding.
 */
package com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melralio.blacklistcallblocker.R;

public class CallLogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CallLogAdapter.ViewHolder target;

  @UiThread
  public CallLogAdapter$ViewHolder_ViewBinding(CallLogAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception that quotes the description string if the id is missing
    // or the view has a different type, so the item layout must contain all four ids.
    target.contact_name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contact_name'", TextView.class);
    target.contact_number = Utils.findRequiredViewAsType(source, R.id.contact_number_item, "field 'contact_number'", TextView.class);
    target.letter_image = Utils.findRequiredViewAsType(source, R.id.letter_image, "field 'letter_image'", ImageView.class);
    target.date_time = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'date_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallLogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call fails at the check
    // above.
    this.target = null;

    target.contact_name = null;
    target.contact_number = null;
    target.letter_image = null;
    target.date_time = null;
  }
}
