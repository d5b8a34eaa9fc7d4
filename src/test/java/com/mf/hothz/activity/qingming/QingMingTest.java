/*
 * Robolectric tests of the QingMing feature, run against a backend started before each test. They
 * reach the main screen by tapping home's type-11 row, then check the flow of chosen characters
 * and its reshuffle on a fling. They also cover choosing a character and writing a passage, then
 * submitting it, and the list of messages for one character with its share link. save() puts
 * messages straight into the backend as signed-in users, and TestSupport.next picks up each screen
 * a click opens.
 */
package com.mf.hothz.activity.qingming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.TestSupport;
import com.mf.hothz.activity.LoginAct;
import com.mf.hothz.activity.RecommendedAct;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.bean.LoadScreenListBean;
import com.mf.hothz.http.MyRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** QingMing main screen, choosing and submitting a character, and its messages. */
@RunWith(RobolectricTestRunner.class)
public class QingMingTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.startBackend();
	}

	/** The home screen's row of feature type 11, tapped; the QingMing main screen once its list landed. */
	private static QingMingMainAct openMain() throws Exception {
		RecommendedAct home = Robolectric.buildActivity(RecommendedAct.class).setup().get();
		ListView rows = (ListView) home.findViewById(R.id.listView);
		// Waits for more than two entries, so at least one feature row has come from the backend.
		TestSupport.waitFor(() -> rows.getAdapter().getCount() > 2);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Object row = rows.getAdapter().getItem(i);
			// Every row of type 11 is clicked; if none is found, TestSupport.next below has
			// nothing to return.
			if (row instanceof LoadScreenListBean && ((LoadScreenListBean) row).getType() == 11) {
				rows.performItemClick(null, i, i);
			}
		}
		QingMingMainAct main = TestSupport.next(QingMingMainAct.class);
		// keywords stays null until the main screen's list has arrived.
		TestSupport.waitFor(() -> main.keywords != null);
		return main;
	}

	/** A message saved at the backend for the QingMing screen (18), as the submit screen sends it. */
	private static void save(String userId, String hz, String story) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// signIn's result is parsed as an integer, so it must be a numeric id.
		params.put("user_id", Integer.parseInt(userId));
		params.put("screen_id", 18);
		// putOpt leaves out "story" when it is null, which saves a message with no passage.
		params.put("hz_info", new JSONObject().put("hz_simple", hz).putOpt("story", story).toString());
		assertEquals("0", new MyRequest(RuntimeEnvironment.getApplication()).getRequest("saveHz", BaseBean.class, params).getCode());
	}

	/**
	 * A drag of dx pixels to the right on the same row, from down through a halfway move to up
	 * within 20 ms.
	 */
	private static void fling(Activity act, float dx) {
		long t = SystemClock.uptimeMillis();
		act.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
		act.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20 + dx / 2, 200, 0));
		act.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20 + dx, 200, 0));
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static String nextStarted() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Unlike a bare getNextStartedActivity, this gives null when nothing was started, which
		// lets a test assert that no screen opened.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void mainShowsChosenCharactersReshufflesOnFlingAndOpensMessages() throws Exception {
		// Each save is made by a different signed-in user, and openMain runs between them, so the
		// second visit must list both characters.
		save(TestSupport.signIn("13719190001"), "岚", "山间的雾");
		openMain().finish(); // a visit with a shorter list, not going on to the choosing screen
		save(TestSupport.signIn("13719190002"), "霁", "雨后初晴");
		QingMingMainAct main = openMain();
		List<String> chosen = Arrays.asList(main.keywords);
		assertTrue(chosen.containsAll(Arrays.asList("岚", "霁")));
		QingMingKeyWordsFlow flow = (QingMingKeyWordsFlow) main.findViewById(R.id.keywordsflow);
		// The flow shows at most 12 of the chosen characters.
		assertEquals(Math.min(12, chosen.size()), flow.getChildCount());
		for (int i = 0; i < flow.getChildCount(); i++) {
			assertTrue(chosen.contains(((TextView) flow.getChildAt(i)).getText().toString()));
		}
		View shown = flow.getChildAt(0);
		fling(main, 40); // less than a fifth of the 320 px wide screen
		assertSame(shown, flow.getChildAt(0));
		fling(main, 200);
		// Only the longer fling replaces the shown views, and the count stays the same.
		assertNotSame(shown, flow.getChildAt(0));
		assertEquals(Math.min(12, chosen.size()), flow.getChildCount());

		TextView keyword = (TextView) flow.getChildAt(0);
		keyword.performClick();
		QingMingDetailAct detail = TestSupport.next(QingMingDetailAct.class);
		assertEquals(keyword.getText().toString(), text(detail, R.id.tv_title));
	}

	@Test
	public void mainWithNoCharacterChosenStillOpensAndGoesOn() throws Exception {
		// a QingMing screen on which nothing was chosen yet (the app's screen 18 collects every test's)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QingMingMainAct.class).putExtra("screen_id", 918);
		// before the list has come (the server does not answer) a fling does nothing
		String api = TestSupport.apiUrl("http://127.0.0.1:1/");
		try {
			QingMingMainAct unloaded = Robolectric.buildActivity(QingMingMainAct.class, intent).setup().get();
			TestSupport.waitFor(() -> "当前没有网络，请检查网络连接是否正常".equals(TestSupport.toast()));
			fling(unloaded, 200);
			// A fling before any list has come leaves keywords null and throws nothing.
			assertEquals(null, unloaded.keywords);
		} finally {
			TestSupport.apiUrl(api);
		}
		QingMingMainAct main = Robolectric.buildActivity(QingMingMainAct.class, intent).setup().get();
		TestSupport.waitFor(() -> main.keywords != null);
		// An empty list gives a flow with no children; a fling on it must still be harmless.
		assertEquals(0, main.keywords.length);
		assertEquals(0, ((QingMingKeyWordsFlow) main.findViewById(R.id.keywordsflow)).getChildCount());
		fling(main, 200);
		main.findViewById(R.id.checkyes).performClick();
		assertTrue(main.isFinishing());
		// Going on passes the same screen id to the next screen.
		assertEquals(918, shadowOf(main).getNextStartedActivity().getIntExtra("screen_id", 0));
	}

	@Test
	public void chooseAndSubmitSavesThePassageAndOpensTheCharactersMessages() throws Exception {
		TestSupport.signIn("13719200001");
		QingMingMainAct main = openMain();
		main.findViewById(R.id.checkyes).performClick();
		assertTrue(main.isFinishing());
		QingMingMyHzAct choose = TestSupport.next(QingMingMyHzAct.class);
		QingMingKeyWordsFlow flow = (QingMingKeyWordsFlow) choose.findViewById(R.id.keywordsflow);
		assertEquals(12, flow.getChildCount());
		for (int i = 0; i < 12; i++) { // every keyword whole inside the view
			// Each keyword's bottom edge lies within the flow's height, so none is cut off.
			assertTrue(flow.getChildAt(i).getBottom() <= flow.getHeight());
		}
		TextView keyword = (TextView) flow.getChildAt(3);
		keyword.performClick();
		EditText entry = (EditText) choose.findViewById(R.id.editText);
		// Tapping a keyword copies it into the entry; the test then types a different character
		// over it.
		assertEquals(keyword.getText().toString(), entry.getText().toString());
		entry.setText("甯");
		choose.findViewById(R.id.checkyes).performClick();
		assertTrue(choose.isFinishing());

		QingMingMyHzSubmitAct submit = TestSupport.next(QingMingMyHzSubmitAct.class);
		assertEquals("甯", text(submit, R.id.showText));
		assertEquals("还可以输入120个字", text(submit, R.id.userTextSize));
		((EditText) submit.findViewById(R.id.editText)).setText("清明时节雨纷纷");
		// The counter starts at 120; the seven-character passage leaves 120 − 7 = 113.
		assertEquals("还可以输入113个字", text(submit, R.id.userTextSize));
		submit.findViewById(R.id.checkyes).performClick();
		TestSupport.waitFor(submit::isFinishing);
		assertEquals("提交成功", TestSupport.toast());

		QingMingDetailAct detail = TestSupport.next(QingMingDetailAct.class);
		assertEquals("甯", text(detail, R.id.tv_title));
		ListView list = (ListView) detail.findViewById(R.id.listView);
		// The adapter is wrapped because the list has a header, so rows are counted on the wrapped
		// adapter.
		TestSupport.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals("清明时节雨纷纷", ((TextView) row.findViewById(R.id.userText)).getText().toString());
	}

	@Test
	public void chooseAndSubmitRefuseEmptyOrNonChineseEntriesAndNeedUserAndPassage() throws Exception {
		// No user is signed in yet, which is what makes the first submit below open the login
		// screen.
		openMain().findViewById(R.id.checkyes).performClick();
		QingMingMyHzAct choose = TestSupport.next(QingMingMyHzAct.class);
		EditText entry = (EditText) choose.findViewById(R.id.editText);
		choose.findViewById(R.id.checkyes).performClick();
		// An empty entry and a Latin letter each get their own toast, and the screen stays open.
		assertEquals("请选择输入汉字!", TestSupport.toast());
		entry.setText("a");
		choose.findViewById(R.id.checkyes).performClick();
		assertEquals("请输入一个中文汉字 !", TestSupport.toast());
		assertFalse(choose.isFinishing());
		entry.setText("思");
		choose.findViewById(R.id.checkyes).performClick();

		QingMingMyHzSubmitAct submit = TestSupport.next(QingMingMyHzSubmitAct.class);
		EditText passage = (EditText) submit.findViewById(R.id.editText);
		passage.setText("纸短情长");
		submit.findViewById(R.id.checkyes).performClick();
		assertEquals(LoginAct.class.getName(), nextStarted());
		TestSupport.signIn("13719200002");
		passage.setText("");
		submit.findViewById(R.id.checkyes).performClick();
		assertEquals("请输入您的一段话!", TestSupport.toast());
		// Idling 300 ms shows that the empty passage starts no request that would later finish the
		// screen or open another.
		TestSupport.idle(300);
		assertFalse(submit.isFinishing());
		assertEquals(null, nextStarted());
	}

	@Test
	public void messagesShowEveryMessageOfTheCharacterAndShareTheScreensLink() throws Exception {
		save(TestSupport.signIn("13719210001"), "燚", "愿你安好");
		// The second user's message has no passage.
		save(TestSupport.signIn("13719210002"), "燚", null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QingMingDetailAct.class)
				.putExtra("word", "燚").putExtra("screen_id", 18);
		QingMingDetailAct detail = Robolectric.buildActivity(QingMingDetailAct.class, intent).setup().get();
		assertEquals("燚", text(detail, R.id.tv_title));
		assertEquals("燚", text(detail, R.id.showText));
		ListView list = (ListView) detail.findViewById(R.id.listView);
		TestSupport.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
		// The newest message comes first, and user names are shown masked.
		String[][] expected = { { "137****0002", null }, { "137****0001", "愿你安好" } }; // newest first
		for (int i = 0; i < 2; i++) {
			View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
			assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.userName)).getText().toString());
			assertEquals("刚刚", ((TextView) row.findViewById(R.id.userTime)).getText().toString());
			// A row hides its text layout when its message has no passage.
			assertEquals(expected[i][1] == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.userTextLayout).getVisibility());
			if (expected[i][1] != null) {
				assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.userText)).getText().toString());
			}
		}

		detail.findViewById(R.id.shareButton).performClick();
		// lastShare holds what the share button last sent; its WEIXIN_CIRCLE link carries screen
		// 18.
		UMSocialService.Share share = UMSocialService.lastShare;
		assertTrue(share.content.startsWith("又到一年清明时"));
		assertEquals("http://app.example/wap/go/18/11", share.links.get(SHARE_MEDIA.WEIXIN_CIRCLE));
	}
}
