package com.mf.hothz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.content.Context;

import com.mf.hothz.backend.BackendServer;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.bean.LoginForMobileBean;
import com.mf.hothz.bean.LoginForMobileInFo;
import com.mf.hothz.bean.SSOBean;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.SystemConfig;
import com.umeng.socialize.controller.UMSocialService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import java.net.URL;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared by the tests: the backend replacement and the main looper. */
public final class TestSupport {

	private static BackendServer server;

	private TestSupport() {
	}

	/** The backend replacement on the port the test settings give (one per test JVM). */
	public static BackendServer startBackend() throws Exception {
		// Started once and kept for the whole JVM; later calls return the same server.
		if (server == null) {
			// The port comes from the test settings' apiUrl; a URL with no port gives -1.
			server = BackendServer.start(new URL(SystemConfig.instance().getValue("apiUrl")).getPort());
		}
		return server;
	}

	/** Fresh preferences and share/sign-in stand-in state for a test (statics outlive the application). */
	public static void reset() {
		// These statics outlive each test's application, so they are cleared by hand.
		CensorData.preferences = null;
		CensorData.editor = null;
		UMSocialService.ACCOUNTS.clear();
		UMSocialService.lastShare = null;
	}

	/**
	 * A mobile user registered at the backend and signed in as LoginAct stores it (isLogin, sso_login,
	 * user_id); returns the user_id.
	 */
	public static String signIn(String mobile) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MyRequest request = new MyRequest(app);
		Map<String, Object> user = params("mobile", mobile, "password", "pw");
		// The registration result is not checked, so a mobile that is already registered goes
		// straight to login.
		request.getRequest("saveMobileUser", BaseBean.class, user);
		LoginForMobileInFo info = request.getRequest("loginForMobile", LoginForMobileBean.class, user).getUser_info();
		SSOBean sso = new SSOBean();
		sso.setLoginType(1);
		sso.setNick_name(info.getNick_name());
		sso.setHead_url(info.getHead_url());
		// The same three keys the screens read: isLogin, sso_login and user_id.
		CensorData.write(app, "isLogin", "true");
		CensorData.write(app, "sso_login", HotHzUtils.objectToString(sso));
		CensorData.write(app, "user_id", info.getUser_id());
		return info.getUser_id();
	}

	/** Sets the app's apiUrl setting (a port where nothing listens makes every request fail); returns the old one. */
	public static String apiUrl(String url) throws Exception {
		Field field = SystemConfig.class.getDeclaredField("properties");
		field.setAccessible(true);
		// setProperty returns the previous value, or null when there was none.
		return (String) ((Properties) field.get(SystemConfig.instance())).setProperty("apiUrl", url);
	}

	/** Request fields as the app's callers build them: key, value, key, value... */
	public static Map<String, Object> params(Object... kv) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Keys must be Strings, and an odd count throws.
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	/** The text of the last toast shown, or null. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper for the given time, letting replies of the pool threads land. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// The looper runs at least once, even for 0 ms; the sleeps give the pool threads time to
		// post.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked before each wait, so one that already holds returns at once.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idle(20);
		}
	}

	/** Starts the activity that the app asked for last, as Android would. */
	public static <T extends Activity> T next(Class<T> cls) {
		// Taking the intent removes it, so each started activity can be taken only once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
			// Fails when nothing was started or when a different activity was.
			fail("expected " + cls.getSimpleName() + ", started: " + intent);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
