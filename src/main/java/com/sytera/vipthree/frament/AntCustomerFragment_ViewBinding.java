/*
 * Binds eleven view fields of AntCustomerFragment to their views in the inflated layout and clears
 * them all again in unbind; no click handlers are wired here. Every lookup is required, so a
 * layout missing any of these ids fails at bind time.
 */
package com.sytera.vipthree.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sytera.vipthree.R;

public class AntCustomerFragment_ViewBinding implements Unbinder {
  private AntCustomerFragment target;

  @UiThread
  public AntCustomerFragment_ViewBinding(AntCustomerFragment target, View source) {
    this.target = target;

    // The list is found by swipe_target, the id that SwipeToLoadLayout looks up for its scrolling
    // content, so renaming it in the layout breaks both this binding and the swipe behaviour.
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.llPro = Utils.findRequiredViewAsType(source, R.id.ll_pro, "field 'llPro'", LinearLayout.class);
    target.llSettlement = Utils.findRequiredViewAsType(source, R.id.ll_settlement, "field 'llSettlement'", LinearLayout.class);
    target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tvPro'", TextView.class);
    target.ivPro = Utils.findRequiredViewAsType(source, R.id.iv_pro, "field 'ivPro'", ImageView.class);
    target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    target.ivSettlement = Utils.findRequiredViewAsType(source, R.id.iv_settlement, "field 'ivSettlement'", ImageView.class);
    // The field name differs from its id iv_fresh; a layout change must keep the id, not the field
    // name.
    target.ivFreshToTop = Utils.findRequiredViewAsType(source, R.id.iv_fresh, "field 'ivFreshToTop'", ImageView.class);
    target.editKeywords = Utils.findRequiredViewAsType(source, R.id.edit_keywords, "field 'editKeywords'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AntCustomerFragment target = this.target;
    // unbind works only once; the second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the fragment holds no view references after unbind, and any later
    // use of these fields sees null.
    target.listView = null;
    target.swipeToLoadLayout = null;
    target.llPro = null;
    target.llSettlement = null;
    target.tvPro = null;
    target.ivPro = null;
    target.tvSettlement = null;
    target.ivSettlement = null;
    target.ivFreshToTop = null;
    target.editKeywords = null;
    target.ivSearch = null;
  }
}
