/*
 * Drives the account screens under Robolectric against a backend started for each test: LoginAct,
 * the three-step RegisteredAct and ForgetPasswordAct flows, QQ and WeChat sign-in, the gate that
 * sends a signed-out user to LoginAct, and MyHomeAct with AboutAct. setUp resets shared state
 * before every test. The tests read results back through the backend (server.smsCode, MyRequest)
 * and through keys the app stores via CensorData. Helpers find views inside whichever step of a
 * multi-step screen is visible, fill a field and press next, and open the title popup menu. Each
 * test is then a sequence of taps followed by checks on toasts, titles, errors and stored keys.
 */
package com.mf.hothz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.TestSupport;
import com.mf.hothz.activity.photocropper.TestActivity;
import com.mf.hothz.backend.BackendServer;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.bean.RespondLoginBean;
import com.mf.hothz.bean.SSOBean;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.utils.AesUtil;
import com.mf.hothz.utils.CensorData;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.widget.ChineseCharaGridviewWidget;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, reset password, mobile and QQ/WeChat login, the login gate, the personal center. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * The Robolectric application, used as the context for intents, MyRequest and CensorData
	 * lookups.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept per test so smsCode can read the verification code the backend issued to a number.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// Resetting first keeps values stored or toasts shown by an earlier test from satisfying
		// this test's checks.
		TestSupport.reset();
		server = TestSupport.startBackend();
	}

	/** LoginAct as the gate (HotHzUtils.goToLoginAct) opens it. */
	private LoginAct login() {
		// setup() drives the activity through create, start and resume, so its views exist before
		// the test clicks them.
		return Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
	}

	/** A mobile account registered at the backend with the password as the app sends it; its user_id. */
	private String account(String mobile, String password) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("mobile", mobile);
		// The password is sent to saveMobileUser encrypted with AesUtil under this fixed key, the
		// form a later login with the plain password is expected to match.
		p.put("password", AesUtil.Encrypt(password, "1234567890123456"));
		// A synchronous request; the returned user_id lets tests compare it with the user_id the
		// app stores after login.
		return new MyRequest(app).getRequest("saveMobileUser", RespondLoginBean.class, p).getUser_id();
	}

	private String stored(String key) {
		// The tests expect an empty string for a key nothing was stored under, e.g. isLogin before
		// any sign-in.
		return CensorData.redValue(app, key);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The view in the step RegisteredAct / ForgetPasswordAct shows (hidden steps stay in the frame). */
	private static View in(Activity a, int id) {
		// Each step's layout is a child of content_frame, so findViewById on the activity alone
		// could return the field of a hidden step.
		ViewGroup frame = (ViewGroup) a.findViewById(R.id.content_frame);
		for (int i = 0; i < frame.getChildCount(); i++) {
			View v = frame.getChildAt(i).findViewById(id);
			// Only a match inside a VISIBLE child counts; when no visible step has the id the
			// result is null.
			if (v != null && frame.getChildAt(i).getVisibility() == View.VISIBLE) {
				return v;
			}
		}
		return null;
	}

	private static void submit(Activity a, int id, String s) {
		((EditText) in(a, id)).setText(s);
		// nextBut is also looked up in the visible step, so the press goes to the step holding the
		// field just filled.
		in(a, R.id.nextBut).performClick();
	}

	/** Steps 1 and 2: a wrong number and a wrong code are refused, the issued code taken; then a short password is refused. */
	private void toPassword(final Activity a, final String prefix, final String mobile) throws Exception {
		// A ten-digit number must be refused with an error on the field, leaving the title at step
		// 1/3.
		submit(a, R.id.phoneNum, "1234567890");
		assertNotNull(((EditText) in(a, R.id.phoneNum)).getError());
		assertEquals(prefix + "1/3", text(a, R.id.tv_title));
		submit(a, R.id.phoneNum, mobile);
		// The code is sent asynchronously, so the test waits for both the toast and the step-2
		// code field becoming visible.
		TestSupport.waitFor(() -> "已发送验证码至手机".equals(TestSupport.toast()) && in(a, R.id.userText) != null);
		assertEquals(prefix + "2/3", text(a, R.id.tv_title));
		String code = server.smsCode(mobile);
		// Chooses a code certain to differ from the issued one: 111111 if the server issued
		// 000000, otherwise 000000.
		submit(a, R.id.userText, code.equals("000000") ? "111111" : "000000");
		TestSupport.waitFor(() -> "验证码错误".equals(TestSupport.toast()));
		submit(a, R.id.userText, code);
		TestSupport.waitFor(() -> (prefix + "3/3").equals(text(a, R.id.tv_title)) && in(a, R.id.password) != null);
		submit(a, R.id.password, "12345");
		// Five characters is below the 6–12 range named in the error, so the screen stays at step
		// 3 with the field flagged.
		assertTrue(((EditText) in(a, R.id.password)).getError().toString().contains("6-12位"));
	}

	private void assertLoginOpened() {
		// getNextStartedActivity takes the oldest queued intent off Robolectric's queue; because
		// every gated tap is checked right after, that intent is the tap's own.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
	}

	/** Opens the title menu (PopMuen) and taps its entry. */
	private void menu(Activity a, int entry) {
		a.findViewById(R.id.rightBut).performClick();
		// The menu is a popup window outside the activity's view tree, so its list is reached
		// through the latest popup Robolectric recorded.
		ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// A null view is enough here: the position and id still reach the list's item listener.
		list.performItemClick(null, entry, entry);
	}

	private LoadUserHzAct annualCharacter() {
		// type 1 with screen_id 11 are the extras these tests use to open the annual-character
		// screen directly.
		Intent intent = new Intent(app, LoadUserHzAct.class).putExtra("type", 1).putExtra("screen_id", 11);
		return Robolectric.buildActivity(LoadUserHzAct.class, intent).setup().get();
	}

	@Test
	public void registerStepByStepThenLogIn() throws Exception {
		final String mobile = "13650050301";
		LoginAct login = login();
		login.findViewById(R.id.addUser).performClick();
		final RegisteredAct reg = TestSupport.next(RegisteredAct.class);
		toPassword(reg, "注册", mobile);
		// the back arrow steps back; after the 61 s countdown the code can be sent again
		reg.findViewById(R.id.leftBack).performClick();
		// Gives the step change a moment to settle before the title is read.
		TestSupport.idle(50);
		assertEquals("注册2/3", text(reg, R.id.tv_title));
		final TextView resend = (TextView) in(reg, R.id.numBut);
		assertTrue(resend.getText().toString().endsWith("s后可重发"));
		// Advancing the main looper 62 simulated seconds runs every tick of the 61 s countdown, so
		// the button must show its reset text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		assertEquals("重新获取验证码", resend.getText().toString());
		resend.performClick();
		TestSupport.waitFor(() -> resend.getText().toString().endsWith("s后可重发"));
		// a tap during the new countdown sends nothing
		int shown = ShadowToast.shownToastCount();
		// A tap during the countdown must not send a request; no new toast shows that none was
		// made.
		resend.performClick();
		TestSupport.idle(300);
		assertEquals(shown, ShadowToast.shownToastCount());
		// Read after the resend, because the code to enter is the one from the second request.
		submit(reg, R.id.userText, server.smsCode(mobile));
		TestSupport.waitFor(() -> "注册3/3".equals(text(reg, R.id.tv_title)));
		submit(reg, R.id.password, "abc12345");
		// The register screen finishing is the success signal; the LoginAct beneath it is reused
		// to sign in.
		TestSupport.waitFor(reg::isFinishing);
		assertEquals("注册成功", TestSupport.toast());

		((EditText) login.findViewById(R.id.userName)).setText(mobile);
		((EditText) login.findViewById(R.id.userPassword)).setText("abc12345");
		login.findViewById(R.id.loginBut).performClick();
		TestSupport.waitFor(login::isFinishing);
		// isLogin holds the string true only after a successful login.
		assertEquals("true", stored("isLogin"));
	}

	@Test
	public void registerATakenMobileShowsTheServersMessage() throws Exception {
		// Registering the number at the backend first lets the app's flow reach step 3 and then
		// fail on the server's check.
		account("13650050302", "first123");
		login().findViewById(R.id.addUser).performClick();
		RegisteredAct reg = TestSupport.next(RegisteredAct.class);
		toPassword(reg, "注册", "13650050302");
		submit(reg, R.id.password, "other123");
		TestSupport.waitFor(() -> "该手机号已注册".equals(TestSupport.toast()));
		// The server's refusal keeps the user on the register screen.
		assertFalse(reg.isFinishing());
	}

	@Test
	public void registerAndResetStartAgainAtStepOneWhenRecreatedAndStopTheOldCountdown() throws Exception {
		// Both multi-step screens share this contract, so one loop checks each.
		for (Class<? extends Activity> cls : Arrays.asList(RegisteredAct.class, ForgetPasswordAct.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
			final Activity a = controller.get();
			submit(a, R.id.phoneNum, "13650050303");
			// Step 2 is shown once its countdown text appears on the numBut of the visible step.
			TestSupport.waitFor(() -> in(a, R.id.numBut) != null && ((TextView) in(a, R.id.numBut)).getText().toString().endsWith("s后可重发"));
			// The old button is kept so the test can see whether its countdown still ticks after
			// recreation.
			TextView oldButton = (TextView) in(a, R.id.numBut);
			Activity b = controller.recreate().get();
			String left = oldButton.getText().toString();
			// Three simulated seconds would change a running countdown; identical text shows the
			// old timer was stopped.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(left, oldButton.getText().toString());
			assertTrue(text(b, R.id.tv_title).endsWith("1/3"));
			// One child in the new frame means only step 1 was added, not the previous instance's
			// steps.
			assertEquals(1, ((ViewGroup) b.findViewById(R.id.content_frame)).getChildCount());
		}
	}

	@Test
	public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
		String mobile = "13650050401";
		// The account exists with the old password before the reset starts.
		account(mobile, "oldpw123");
		LoginAct login = login();
		login.findViewById(R.id.unlearnPassword).performClick();
		ForgetPasswordAct reset = TestSupport.next(ForgetPasswordAct.class);
		toPassword(reset, "重置密码", mobile);
		// back to step 2: when the 61 s countdown ends, a new code goes out only on a tap
		reset.findViewById(R.id.leftBack).performClick();
		TestSupport.idle(50);
		final TextView resend = (TextView) in(reset, R.id.numBut);
		// The code issued before the countdown ends; it must still be current afterwards, proving
		// no code went out without a tap.
		String sent = server.smsCode(mobile);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		TestSupport.idle(300);
		assertEquals("重新获取验证码", resend.getText().toString());
		assertEquals(sent, server.smsCode(mobile));
		resend.performClick();
		TestSupport.waitFor(() -> resend.getText().toString().endsWith("s后可重发"));
		submit(reset, R.id.userText, server.smsCode(mobile));
		TestSupport.waitFor(() -> "重置密码3/3".equals(text(reset, R.id.tv_title)));
		submit(reset, R.id.password, "newpw123");
		TestSupport.waitFor(reset::isFinishing);
		assertEquals("重置成功", TestSupport.toast());

		((EditText) login.findViewById(R.id.userName)).setText(mobile);
		((EditText) login.findViewById(R.id.userPassword)).setText("oldpw123");
		login.findViewById(R.id.loginBut).performClick();
		// The old password must now be refused.
		TestSupport.waitFor(() -> "密码错误".equals(TestSupport.toast()));
		((EditText) login.findViewById(R.id.userPassword)).setText("newpw123");
		login.findViewById(R.id.loginBut).performClick();
		TestSupport.waitFor(login::isFinishing);
	}

	@Test
	public void mobileLoginRefusesBadFieldsAndAWrongPasswordThenStoresTheUser() throws Exception {
		String mobile = "13650050501";
		String userId = account(mobile, "secret12");
		LoginAct login = login();
		EditText name = (EditText) login.findViewById(R.id.userName);
		EditText password = (EditText) login.findViewById(R.id.userPassword);
		View button = login.findViewById(R.id.loginBut);
		// Each press reveals only the first failing field: empty name, then empty password, then a
		// password shorter than six.
		button.performClick();
		assertTrue(name.getError().toString().contains("用户名"));
		name.setText(mobile);
		button.performClick();
		assertTrue(password.getError().toString().contains("请输入您的密码"));
		password.setText("12345");
		button.performClick();
		assertTrue(password.getError().toString().contains("6-12位"));

		password.setText("secret12");
		// Points the app at a port with nothing listening; apiUrl returns the previous base URL,
		// which the finally block restores for later steps.
		String api = TestSupport.apiUrl("http://127.0.0.1:1/");
		try {
			button.performClick();
			// The failure must both toast and close the progress dialog again.
			TestSupport.waitFor(() -> "当前没有网络，请检查网络连接是否正常".equals(TestSupport.toast()) && !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			TestSupport.apiUrl(api);
		}
		password.setText("secret13");
		button.performClick();
		TestSupport.waitFor(() -> "密码错误".equals(TestSupport.toast()));
		assertFalse(login.isFinishing());
		// A refused password leaves isLogin empty and the screen open.
		assertEquals("", stored("isLogin"));

		password.setText("secret12");
		button.performClick();
		TestSupport.waitFor(login::isFinishing);
		assertEquals("true", stored("isLogin"));
		assertEquals(userId, stored("user_id"));
		SSOBean sso = (SSOBean) HotHzUtils.stringToObject(stored("sso_login"));
		// Login type 1 marks a mobile login; the QQ and WeChat test expects 2 and 3.
		assertEquals(1, sso.getLoginType());
		// The stored nickname masks the middle four digits: 13650050501 becomes 136****0501.
		assertEquals("136****0501", sso.getNick_name());
	}

	@Test
	public void qqAndWeChatLogInWithTheAccountGiven() throws Exception {
		String[] qq = { "qq-open-601", "小乔", "http://127.0.0.1:18080/images/red.png" };
		String[] wx = { "wx-open-601", "阿伟", "http://127.0.0.1:18080/images/blue.png" };
		// Each platform is given an openid, nickname and head URL, the three values the test later
		// expects in the stored SSOBean.
		UMSocialService.giveAccount(SHARE_MEDIA.QQ, qq[0], qq[1], qq[2]);
		UMSocialService.giveAccount(SHARE_MEDIA.WEIXIN, wx[0], wx[1], wx[2]);
		// Holds the previous pass's user_id, null on the first pass; on the second pass the WeChat
		// user must differ from the QQ user.
		String qqUser = null;
		for (int button : new int[] { R.id.qqSsoBut, R.id.weixinSsoBut }) {
			String[] account = button == R.id.qqSsoBut ? qq : wx;
			// A new LoginAct each pass, since the previous one finished on success.
			LoginAct login = login();
			login.findViewById(button).performClick();
			TestSupport.waitFor(login::isFinishing);
			assertEquals("true", stored("isLogin"));
			SSOBean sso = (SSOBean) HotHzUtils.stringToObject(stored("sso_login"));
			assertEquals(button == R.id.qqSsoBut ? 2 : 3, sso.getLoginType());
			assertEquals(Arrays.asList(account), Arrays.asList(sso.getOpenid(), sso.getNick_name(), sso.getHead_url()));
			assertFalse(stored("user_id").isEmpty());
			assertNotEquals(qqUser, stored("user_id"));
			qqUser = stored("user_id");
		}
	}

	@Test
	public void qqAndWeChatWithoutAnAccountShowTheErrorAndStoreNothing() throws Exception {
		LoginAct login = login();
		for (int button : new int[] { R.id.qqSsoBut, R.id.weixinSsoBut }) {
			login.findViewById(button).performClick();
			// With no account given, authorisation fails: the error toast shows and the progress
			// dialog must be gone.
			TestSupport.idle(100);
			assertEquals("授权错误", TestSupport.toast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		assertFalse(login.isFinishing());
		// Nothing is stored after either failure.
		assertEquals(Arrays.asList("", "", ""), Arrays.asList(stored("isLogin"), stored("sso_login"), stored("user_id")));
	}

	@Test
	public void theGateSendsASignedOutUserToLogin() throws Exception {
		// annual character: pick one and submit; its menu (我的汉字, 个人中心)
		LoadUserHzAct hz = annualCharacter();
		((ChineseCharaGridviewWidget) ((ViewGroup) hz.findViewById(R.id.linearLayout)).getChildAt(0)).getGridView()
				.performItemClick(null, 0, 0);
		// With a character selected but nobody signed in, submitting opens LoginAct instead of
		// saving.
		hz.findViewById(R.id.submit).performClick();
		assertLoginOpened();
		menu(hz, 0);
		assertLoginOpened();
		menu(hz, 1);
		assertLoginOpened();

		// a show screen (暖心情话) as the home row opens it, with somebody's post
		Map<String, Object> post = new HashMap<String, Object>();
		// The post belongs to a separately registered user, so the list has a row by someone else
		// to like, share and comment on.
		post.put("user_id", account("13650050701", "poster12"));
		post.put("nick_name", "发帖人");
		post.put("head_url", "");
		post.put("screen_id", 15);
		post.put("content", "情话一句");
		assertTrue(new MyRequest(app).getRequest("saveActRecord", BaseBean.class, post).getCode().equals("0"));
		Intent intent = new Intent(app, ShowAct.class).putExtra("type", 5).putExtra("screen_id", 15).putExtra("title", "暖心情话")
				.putExtra("itemList", HotHzUtils.objectToString(new ArrayList<String>(Arrays.asList("我的情话", "个人中心"))));
		ShowAct show = Robolectric.buildActivity(ShowAct.class, intent).setup().get();
		menu(show, 0);
		assertLoginOpened();
		menu(show, 1);
		assertLoginOpened();
		final ListView list = (ListView) show.findViewById(R.id.listView);
		// More than two entries means at least one post besides the header and footer, and child 1
		// is the first post's row.
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 2 && list.getChildCount() > 1);
		View row = list.getChildAt(1);
		row.findViewById(R.id.zanImage).performClick();
		assertLoginOpened();
		row.findViewById(R.id.shareImage).performClick();
		assertLoginOpened();
		// Opening the comment box is not gated; only submitting the comment opens LoginAct.
		row.findViewById(R.id.commentImage).performClick();
		((EditText) show.findViewById(R.id.userEditText)).setText("评论一句");
		show.findViewById(R.id.userSubmit).performClick();
		assertLoginOpened();

		// post: the add button opens TestActivity, whose confirm is gated
		show.findViewById(R.id.addBut).performClick();
		TestActivity compose = TestSupport.next(TestActivity.class);
		((EditText) compose.findViewById(R.id.userText)).setText("想对你说");
		compose.findViewById(R.id.confirmBut).performClick();
		assertLoginOpened();
		// Nothing else was started after LoginAct, so the gated confirm did not go on to the post
		// list.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void personalCenterShowsTheUserAboutAndLogsOut() throws Exception {
		// signIn stores a logged-in user; its stored SSOBean supplies the nickname MyHomeAct must
		// show.
		TestSupport.signIn("13650050801");
		SSOBean sso = (SSOBean) HotHzUtils.stringToObject(stored("sso_login"));
		LoadUserHzAct hz = annualCharacter();
		// Signed in, menu entry 1 opens the personal center instead of LoginAct.
		menu(hz, 1);
		MyHomeAct home = TestSupport.next(MyHomeAct.class);
		assertEquals(sso.getNick_name(), text(home, R.id.userName));
		final ImageView head = (ImageView) home.findViewById(R.id.userinfo_civ_ico);
		// The head image loads asynchronously, so the test waits for a drawable.
		TestSupport.waitFor(() -> head.getDrawable() != null);

		home.findViewById(R.id.aboutApp).performClick();
		AboutAct about = TestSupport.next(AboutAct.class);
		assertEquals("当前版本    " + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
				text(about, R.id.verion));
		TextView site = (TextView) about.findViewById(R.id.ndhzUrl);
		// The link's target is read from the URLSpan on the text, not from the visible text.
		assertEquals("http://www.appsite.example", ((Spanned) site.getText()).getSpans(0, site.length(), URLSpan.class)[0].getURL());

		home.findViewById(R.id.userOut).performClick();
		// Logging out finishes the personal center at once and clears isLogin, so the same menu
		// entry is gated again.
		assertTrue(home.isFinishing());
		assertEquals("", stored("isLogin"));
		menu(hz, 1);
		assertLoginOpened();
	}
}
