/*
 * Assigns the radio group and its two buttons from source to TabMessageFragment's fields; unbind
 * clears those fields once and throws if called again.
 */
package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;

public class TabMessageFragment_ViewBinding implements Unbinder {
  private TabMessageFragment target;

  @UiThread
  public TabMessageFragment_ViewBinding(TabMessageFragment target, View source) {
    this.target = target;

    // Each lookup throws with its description if the id is missing from source or the view has
    // another type.
    target.rGroupRedpacket = Utils.findRequiredViewAsType(source, R.id.rGroup_redpacket, "field 'rGroupRedpacket'", RadioGroup.class);
    target.rBtnUseable = Utils.findRequiredViewAsType(source, R.id.rBtn_useable, "field 'rBtnUseable'", RadioButton.class);
    target.rBtnUsed = Utils.findRequiredViewAsType(source, R.id.rBtn_used, "field 'rBtnUsed'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rGroupRedpacket = null;
    target.rBtnUseable = null;
    target.rBtnUsed = null;
  }
}
