/*
 * Two-tab message screen: a radio group swaps a notification fragment and a personal-message
 * fragment in one container. Fragments are hidden and shown instead of replaced, so each is added
 * at most once and keeps its state. stateCheck sets the fragment manager and the first visible
 * fragment; on recreation it recovers both fragments by tag. mContent always refers to the
 * fragment currently treated as visible.
 */
package com.sytera.vipthree.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.sytera.vipthree.frament.MessageFrament;
import com.sytera.vipthree.frament.MessagePerisonalFrament;
import com.lidroid.xutils.ViewUtils;

public class MessageActivity extends MyActivity {

	private RadioGroup rGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ViewUtils.inject(this);
		initViews();
		initEvents();
		// Must run before any tab change, because switchContent relies on the fm and mContent that
		// it sets.
		stateCheck(savedInstanceState);
	}

	@Override
	protected void initViews() {
		rGroup = (RadioGroup) findViewById(R.id.rGroup_redpacket);
	}

	@Override
	protected void initEvents() {

		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				switch (checkId) {
				case R.id.rBtn_useable:// 左边button 通知
					// Each fragment is created lazily on its first selection, or taken from the
					// restored instance found by stateCheck.
					if (useableFragment == null) {
						useableFragment = new MessageFrament();
					}
					switchContent(useableFragment, "useableFragment");
					break;
				case R.id.rBtn_used:// 右边button个人消息
					if (usedFragment == null) {
						usedFragment = new MessagePerisonalFrament();
					}
					switchContent(usedFragment, "usedFragment");
					break;
				}
			}
		});
	}

	/**
	 * Does nothing if the target is already current; otherwise it hides the current fragment and
	 * either adds the target under its tag or shows it. Example: the first personal tap hides the
	 * notification fragment and adds the personal one; tapping back shows the already-added
	 * notification fragment.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void switchContent(Fragment to, String tag) {
		if (mContent != to) {
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				fragmentTransaction.hide(mContent).add(R.id.redpacket_framelayout, to, tag).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				fragmentTransaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
			mContent = to;
		}
	}

	private MessageFrament useableFragment;// 通知fragment
	private MessagePerisonalFrament usedFragment; // 个人消息fragmetn
	private FragmentManager fm;
	private Fragment mContent; // 当前显示的Fragment

	/**
	 * On a fresh start the notification fragment is added as the first visible one. The tags used
	 * here must match the ones in switchContent.
	 */
	private void stateCheck(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			fm = getSupportFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			useableFragment = new MessageFrament();
			mContent = useableFragment;
			trans.add(R.id.redpacket_framelayout, useableFragment, "useableFragment");
			trans.commit();
		} else {
			// The fragment manager has restored the added fragments; they are found by tag.
			fm = getSupportFragmentManager();
			useableFragment = (MessageFrament) fm.findFragmentByTag("useableFragment");
			usedFragment = (MessagePerisonalFrament) fm.findFragmentByTag("usedFragment");
			// After recreation mContent is reset to the notification fragment, and usedFragment is
			// null if it was never added, so it is created on first selection.
			mContent = useableFragment;
		}
	}
}
