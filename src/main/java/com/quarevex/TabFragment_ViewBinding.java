/*
 * Assigns the pager and tab bar fields of a TabFragment from an inflated view, and clears them
 * again on unbind; ButterKnife.bind looks up this class by the target's name plus _ViewBinding.
 */
package com.quarevex;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melralio.blacklistcallblocker.R;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type, naming the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TabFragment target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
