/*
 * Binds the activity's rGroup field by finding R.id.rGroup_redpacket under the given view, which
 * defaults to the window's decor view. The lookup fails with an error naming the field if the view
 * is absent. unbind clears both the field and the target, and a second call throws
 * IllegalStateException.
 */
package com.sytera.vipthree.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytera.vipthree.R;

public class UserVipsActivitys_ViewBinding implements Unbinder {
  private UserVipsActivitys target;

  @UiThread
  public UserVipsActivitys_ViewBinding(UserVipsActivitys target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserVipsActivitys_ViewBinding(UserVipsActivitys target, View source) {
    this.target = target;

    target.rGroup = Utils.findRequiredViewAsType(source, R.id.rGroup_redpacket, "field 'rGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVipsActivitys target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rGroup = null;
  }
}
