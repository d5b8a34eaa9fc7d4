/*
 * Opens each activity of the app under Robolectric with the extras it reads, against the local
 * backend, and checks that it built a content view, stayed open and, for some, shows the expected
 * title or page count. The @Before step gives every test the same stored user data, and open does
 * the building, waiting and shared checks, so each test method only lists one family of screens.
 */
package com.mf.hothz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mf.hothz.activity.AboutAct;
import com.mf.hothz.activity.BjxDetailAct;
import com.mf.hothz.activity.ChineseCharactersAct;
import com.mf.hothz.activity.ChineseCharactersDetailAct;
import com.mf.hothz.activity.ChineseZodiacAct;
import com.mf.hothz.activity.ForgetPasswordAct;
import com.mf.hothz.activity.HundredsOfNameAct;
import com.mf.hothz.activity.LoadUserHzAct;
import com.mf.hothz.activity.LoginAct;
import com.mf.hothz.activity.MyChineseCharactersAct;
import com.mf.hothz.activity.MyHomeAct;
import com.mf.hothz.activity.MyShowAct;
import com.mf.hothz.activity.RecommendedAct;
import com.mf.hothz.activity.RegisteredAct;
import com.mf.hothz.activity.ShowAct;
import com.mf.hothz.activity.UserListCommentAct;
import com.mf.hothz.activity.WelcomeLodingAct;
import com.mf.hothz.activity.photocropper.TestActivity;
import com.mf.hothz.activity.qingming.QingMingDetailAct;
import com.mf.hothz.activity.qingming.QingMingMainAct;
import com.mf.hothz.activity.qingming.QingMingMyHzAct;
import com.mf.hothz.activity.qingming.QingMingMyHzSubmitAct;
import com.mf.hothz.bean.SSOBean;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.wxapi.WXEntryActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen of the manifest opens with the views its code uses, family by family. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void signedIn() throws Exception {
		// The backend starts once per JVM; clearing the cached preferences makes the writes below
		// land in the current application's store.
		TestSupport.startBackend();
		CensorData.preferences = null;
		SSOBean sso = new SSOBean();
		sso.setNick_name("小明");
		// sso_login holds a serialized SSOBean in the form stringToObject reads back; isLogin is
		// not written here.
		CensorData.write(RuntimeEnvironment.getApplication(), "sso_login", HotHzUtils.objectToString(sso));
		CensorData.write(RuntimeEnvironment.getApplication(), "user_id", "1");
	}

	private static <T extends Activity> T open(Class<T> cls, Object... extras) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		// Extras come as key, value pairs: Integer values go in as int extras and every other
		// value is cast to String, so any other type throws ClassCastException.
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		// setup takes the activity through create, start and resume; the 300 ms idle then lets
		// replies from background requests reach the main thread before the checks.
		T act = Robolectric.buildActivity(cls, intent).setup().get();
		TestSupport.idle(300);
		// An empty content view means no layout was set, and finishing means the screen closed
		// itself during start-up.
		assertTrue(cls.getSimpleName(), ((ViewGroup) act.findViewById(android.R.id.content)).getChildCount() > 0);
		assertFalse(cls.getSimpleName() + " closed itself", act.isFinishing());
		return act;
	}

	private static String title(Activity act) {
		// Reads the header title TextView tv_title of the given screen.
		return ((TextView) act.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void startAndHomeOpen() throws Exception {
		WelcomeLodingAct welcome = open(WelcomeLodingAct.class);
		// The page count comes from the pager's adapter, which must already be set once setup
		// returns.
		assertEquals(5, ((ViewPager) welcome.findViewById(R.id.vPagerS)).getAdapter().getCount());
		open(RecommendedAct.class);
	}

	@Test
	public void accountScreensOpen() throws Exception {
		open(LoginAct.class);
		assertEquals("注册1/3", title(open(RegisteredAct.class)));
		assertEquals("重置密码1/3", title(open(ForgetPasswordAct.class)));
		open(MyHomeAct.class);
		open(AboutAct.class);
		// Built without open's checks, so this screen may close itself or show nothing without
		// failing the test.
		Robolectric.buildActivity(WXEntryActivity.class).setup();
	}

	@Test
	public void characterScreensOpen() throws Exception {
		assertEquals("年度汉字", title(open(LoadUserHzAct.class, "screen_id", 1, "type", 1)));
		open(MyChineseCharactersAct.class);
		assertEquals("汉字百科", title(open(ChineseCharactersAct.class, "screen_id", 8, "type", 8)));
		open(ChineseCharactersDetailAct.class, "hz_id", "101");
		open(HundredsOfNameAct.class, "screen_id", 2);
		open(BjxDetailAct.class, "bjx_id", 1);
		assertEquals("十二生肖", title(open(ChineseZodiacAct.class, "title", "十二生肖", "url", "about:blank")));
	}

	@Test
	public void showScreensOpen() throws Exception {
		// itemList travels as a serialized ArrayList in Base64 text, the form objectToString
		// gives.
		String items = HotHzUtils.objectToString(new java.util.ArrayList<String>(Arrays.asList("我的红包", "个人中心")));
		assertEquals("晒红包", title(open(ShowAct.class, "screen_id", 3, "type", 3, "title", "晒红包", "itemList", items)));
		open(TestActivity.class, "screen_id", 3, "type", 3, "title", "晒红包ING", "titleact", "晒红包", "itemList", items);
		open(UserListCommentAct.class, "act_record_id", "1");
		assertEquals("我的红包", title(open(MyShowAct.class, "screen_id", 3, "type", 3, "title", "我的红包")));
	}

	@Test
	public void qingMingScreensOpen() throws Exception {
		open(QingMingMainAct.class, "screen_id", 11);
		open(QingMingMyHzAct.class, "screen_id", 11);
		open(QingMingMyHzSubmitAct.class, "screen_id", 11, "word", "思");
		open(QingMingDetailAct.class, "screen_id", 11, "word", "思");
	}
}
