/*
 * Gathers, in one instance method, the fully qualified names of the application class, the
 * welcome, guide, main and account activities, the four tab fragments and the push activity into a
 * local string array.
 */
package com.sytera.vipthree;

import com.sytera.vipthree.activity.AndyViewPagerActivity;
import com.sytera.vipthree.activity.AntPushActivity;
import com.sytera.vipthree.activity.LoginActivity;
import com.sytera.vipthree.activity.RegisterActivity;
import com.sytera.vipthree.activity.UserForgetPwdActivity;
import com.sytera.vipthree.activity.WelcomeActivity;
import com.sytera.vipthree.application.MyApplication;
import com.sytera.vipthree.frament.TabHomeFragment;
import com.sytera.vipthree.frament.TabMessageFragment;
import com.sytera.vipthree.frament.TabMySelfFragment;
import com.sytera.vipthree.frament.TabShareListFragment;

public class Line {
	
	public void main(){
		// getName() is read from class references rather than written as text, so the names follow
		// any rename or package move made through those classes.
		String[] classNames = new String[] {
            MyApplication.class.getName(),
            WelcomeActivity.class.getName(),
            AndyViewPagerActivity.class.getName(),
            MainActivity.class.getName(),
            LoginActivity.class.getName(),
            RegisterActivity.class.getName(),
            UserForgetPwdActivity.class.getName(),
            TabHomeFragment.class.getName(),
            TabShareListFragment.class.getName(),
            TabMessageFragment.class.getName(),
            TabMySelfFragment.class.getName(),
            AntPushActivity.class.getName()
    };
	}

}
