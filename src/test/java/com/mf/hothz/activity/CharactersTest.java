/*
 * Exercises the character features reached from the home list under Robolectric: picking and
 * submitting an annual character, the paged list of one's own characters, the encyclopedia's
 * tabbed pages and detail, the surname pages and detail, and the rows that open web pages. Each
 * test resets state and starts the backend, then tapRow opens RecommendedAct and taps the row of a
 * feature type, and the activity that tap starts is picked up. Grid cells and list rows are read
 * by asking adapters for views, so checks do not depend on layout; failures come from removing the
 * active network or pointing apiUrl at an unused port.
 */
package com.mf.hothz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.TestSupport;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.bean.LoadScreenListBean;
import com.mf.hothz.http.MyRequest;
import com.mf.hothz.utils.HotHzUtils;
import com.mf.hothz.utils.TitleManager;
import com.umeng.socialize.controller.UMSocialService;

import java.time.Duration;
import java.net.ServerSocket;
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

/** Annual character, my characters, encyclopedia, surnames, web pages. */
@RunWith(RobolectricTestRunner.class)
public class CharactersTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.startBackend();
	}

	/** Opens the home screen and taps the row of that feature type; returns the row's title. */
	private static String tapRow(int type) throws Exception {
		// A new home screen per call; its list loads from the backend, so the test waits for more
		// than the two non-feature entries.
		RecommendedAct home = Robolectric.buildActivity(RecommendedAct.class).setup().get();
		ListView list = home.findViewById(R.id.listView);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 2);
		// The first and last adapter positions are skipped, as they are not feature rows.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			LoadScreenListBean row = (LoadScreenListBean) list.getAdapter().getItem(i);
			if (row.getType() == type) {
				list.performItemClick(null, i, i);
				return row.getTitle();
			}
		}
		// Failing here keeps a missing row from passing silently as a tap.
		throw new AssertionError("no row of type " + type);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity act, int id) {
		return text(act.getWindow().getDecorView(), id);
	}

	private static String cell(GridView grid, int i) {
		// getView with a null convertView builds a fresh cell, so its text reflects the adapter's
		// current group even if the grid has not laid it out.
		return text(grid.getAdapter().getView(i, null, grid), R.id.text);
	}

	private static GridView grid(View root) {
		return (GridView) root.findViewById(R.id.gridview);
	}

	private static GridView grid(Activity act) {
		return grid(act.getWindow().getDecorView());
	}

	private static void menu(Activity act, int item) {
		act.findViewById(R.id.rightBut).performClick();
		// The popup's list is taken from the PopMuen held by TitleManager's instance.
		ListView items = TitleManager.getInstace().getPopMuen().getListView();
		items.performItemClick(null, item, item);
	}

	@Test
	public void annualCharacterPickTypeSwitchAndSubmit() throws Exception {
		TestSupport.signIn("13800090001");
		tapRow(1);
		LoadUserHzAct act = TestSupport.next(LoadUserHzAct.class);
		assertEquals("年度汉字", text(act, R.id.tv_title));
		GridView grid = grid(act);
		// The first group holds nine characters.
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("福", cell(grid, 0));
		act.findViewById(R.id.goNextPage).performClick();
		// goNextPage swaps the grid's contents in place, so the same adapter shows the next group.
		assertEquals("善", cell(grid, 0));
		grid.performItemClick(null, 1, 1);
		assertEquals("诚", text(act, R.id.userText));
		act.findViewById(R.id.changingBut).performClick();
		// changingBut switches the selected character to its other form; a second press restores
		// the first.
		assertEquals("誠", text(act, R.id.userText));
		act.findViewById(R.id.changingBut).performClick();
		assertEquals("诚", text(act, R.id.userText));

		act.findViewById(R.id.userSubmit).performClick();
		// userSubmit opens the free-entry panel rather than submitting.
		assertEquals(View.VISIBLE, act.findViewById(R.id.relatveLayout).getVisibility());
		((EditText) act.findViewById(R.id.editText)).setText("乐");
		// determine takes the typed character as the selection and hides the panel.
		act.findViewById(R.id.determine).performClick();
		assertEquals("乐", text(act, R.id.userText));
		assertEquals(View.GONE, act.findViewById(R.id.relatveLayout).getVisibility());
		act.findViewById(R.id.changingBut).performClick();
		assertEquals("樂", text(act, R.id.userText));

		act.findViewById(R.id.submit).performClick();
		// Submitting finishes the screen and opens MyChineseCharactersAct.
		TestSupport.waitFor(act::isFinishing);
		assertEquals("提交成功", TestSupport.toast());
		MyChineseCharactersAct mine = TestSupport.next(MyChineseCharactersAct.class);
		ListView list = mine.findViewById(R.id.listView);
		// A count of 3 is this new user's single entry plus the header and footer; position 1
		// holds the submitted character.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("樂", text(list.getAdapter().getView(1, null, list), R.id.userText));
	}

	@Test
	public void annualCharacterRefusals() throws Exception {
		TestSupport.signIn("13800090002");
		tapRow(1);
		LoadUserHzAct act = TestSupport.next(LoadUserHzAct.class);
		GridView grid = grid(act);
		// Going back from the first group, and later forward from the last, toasts instead of
		// changing the group.
		act.findViewById(R.id.goBackPage).performClick();
		assertEquals("已经是第一组了 ！", TestSupport.toast());
		act.findViewById(R.id.goNextPage).performClick();
		act.findViewById(R.id.goNextPage).performClick();
		// The third and last group holds two characters.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("信", cell(grid, 0));
		act.findViewById(R.id.goNextPage).performClick();
		assertEquals("已经是最后一组了 ！", TestSupport.toast());
		act.findViewById(R.id.goBackPage).performClick();
		assertEquals("善", cell(grid, 0));

		act.findViewById(R.id.changingBut).performClick();
		// changingBut needs a selection first.
		assertEquals("请先选择您的汉字!", TestSupport.toast());

		act.findViewById(R.id.userSubmit).performClick();
		EditText edit = act.findViewById(R.id.editText);
		act.findViewById(R.id.determine).performClick();
		// An empty entry is refused on the field and leaves the selection empty.
		assertEquals("请输入您的年度汉字 !", edit.getError().toString());
		assertEquals("", text(act, R.id.userText));

		edit.setText("a");
		act.findViewById(R.id.determine).performClick();
		act.findViewById(R.id.submit).performClick();
		// A Latin letter passes the panel, but submit refuses anything that is not one Chinese
		// character.
		assertEquals("请输入一个中文汉字 !", TestSupport.toast());
		// Idling gives a request sent by mistake time to finish the screen; it must still be open.
		TestSupport.idle(300);
		assertTrue(!act.isFinishing());
	}

	@Test
	public void myCharactersPagedAndShared() throws Exception {
		String userId = TestSupport.signIn("13800090003");
		MyRequest request = new MyRequest(RuntimeEnvironment.getApplication());
		String chars = "日月山水人木火目马鸟鱼";
		// split("") yields each character of the string, eleven here, each saved as its own entry
		// for screen_id 11.
		for (String hz : chars.split("")) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", userId);
			params.put("screen_id", 11);
			params.put("hz_info", "{\"hz_simple\":\"" + hz + "\"}");
			assertEquals("0", request.getRequest("saveHz", BaseBean.class, params).getCode());
		}
		tapRow(1);
		// Menu entry 0 of the annual-character screen opens the user's own characters.
		menu(TestSupport.next(LoadUserHzAct.class), 0);
		MyChineseCharactersAct act = TestSupport.next(MyChineseCharactersAct.class);
		assertEquals("138****0003", text(act, R.id.userName));
		ImageView head = act.findViewById(R.id.userinfo_civ_ico);
		TestSupport.waitFor(() -> head.getDrawable() != null);

		ListView list = act.findViewById(R.id.listView);
		// Twelve is a first page of ten entries plus the header and footer.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
		// a load-more without network, then one the server does not answer: the next still brings page 2
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network info the app sees no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		footer.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		TestSupport.waitFor(() -> "当前没有网络，请检查网络连接是否正常".equals(TestSupport.toast()));
		shadowOf(cm).setActiveNetworkInfo(network);
		// Cleared so the next wait cannot match the toast left by the no-network attempt.
		ShadowToast.reset();
		String api = TestSupport.apiUrl("http://127.0.0.1:1/");
		try {
			footer.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// A connection the unused port refuses also ends in the no-network toast.
			TestSupport.waitFor(() -> "当前没有网络，请检查网络连接是否正常".equals(TestSupport.toast()));
		} finally {
			TestSupport.apiUrl(api);
		}
		View first = list.getAdapter().getView(1, null, list);
		// Newest first: the last character saved is at position 1, and an entry saved just now
		// shows its time as 刚刚.
		assertEquals("鱼", text(first, R.id.userText));
		assertEquals("刚刚", text(first, R.id.userTime));
		assertEquals("鸟", text(list.getAdapter().getView(2, null, list), R.id.userText));
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list's load-more delay
		// Thirteen means the eleventh entry arrived from page 2, so the two failed attempts did
		// not skip that page.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 13);
		// The first character saved is last, at position 11.
		assertEquals("日", text(list.getAdapter().getView(11, null, list), R.id.userText));

		first.findViewById(R.id.shareBut).performClick();
		assertNotNull(UMSocialService.lastShare);
		// The share content is a fixed prefix followed by the row's character.
		assertEquals("我的汉字:鱼", UMSocialService.lastShare.content);
	}

	@Test
	public void encyclopediaTabsGridDetailAndMenu() throws Exception {
		TestSupport.signIn("13800090004");
		tapRow(8);
		ChineseCharactersAct act = TestSupport.next(ChineseCharactersAct.class);
		assertEquals("汉字百科", text(act, R.id.tv_title));
		// The tab strip's first child holds one tab per entry of
		// HotHzUtils.CHINESECHARACTERS_NAME.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) act.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(HotHzUtils.CHINESECHARACTERS_NAME.size(), tabs.getChildCount());
		ViewPager pager = act.findViewById(R.id.vPagerS);
		View page0 = pageView(pager, 0);
		// Each page title starts with its category's title and includes that category's introduce
		// text.
		assertTrue(text(page0, R.id.title).startsWith("象形 定义："));
		assertTrue(text(page0, R.id.title).contains(HotHzUtils.CHINESECHARACTERS_NAME.get(0).getIntroduce()));
		// The grid is added only after the page's data arrives, hence the wait.
		TestSupport.waitFor(() -> grid(page0) != null);
		GridView grid = grid(page0);
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("日", cell(grid, 0));
		page0.findViewById(R.id.goNextPage).performClick();
		// The first category's second group has three characters.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("鸟", cell(grid, 0));

		// Page 1 has no grid until its tab is tapped.
		assertEquals(null, grid(pageView(pager, 1)));
		((TextView) tabs.getChildAt(1)).performClick();
		assertEquals(1, pager.getCurrentItem());
		View page1 = pageView(pager, 1);
		assertTrue(text(page1, R.id.title).startsWith("指事 定义："));
		TestSupport.waitFor(() -> grid(page1) != null);
		assertEquals("一", cell(grid(page1), 0));

		menu(act, 0);
		TestSupport.next(MyChineseCharactersAct.class);
		menu(act, 1);
		TestSupport.next(MyHomeAct.class);

		// grid still shows page 0's second group, so cell 0 is the one checked earlier.
		grid.performItemClick(null, 0, 0);
		ChineseCharactersDetailAct detail = TestSupport.next(ChineseCharactersDetailAct.class);
		// The title is set once the detail arrives from the backend.
		TestSupport.waitFor(() -> "鸟".equals(text(detail, R.id.tv_title)));
		WebView web = detail.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("象鸟之形"));

		// An activity built and recreated must still have one page per category, neither losing
		// nor duplicating pages.
		Activity recreated = Robolectric.buildActivity(ChineseCharactersAct.class, act.getIntent()).setup().recreate().get();
		assertEquals(HotHzUtils.CHINESECHARACTERS_NAME.size(), ((ViewPager) recreated.findViewById(R.id.vPagerS)).getAdapter().getCount());
	}

	/** The page's own view (the fragment whose title is at that position). */
	private static View pageView(ViewPager pager, int position) {
		// The page is matched by the title its view shows rather than by child index.
		String title = HotHzUtils.CHINESECHARACTERS_NAME.get(position).getTitle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (text(page, R.id.title).startsWith(title)) {
				return page;
			}
		}
		throw new AssertionError("no page " + title);
	}

	@Test
	public void surnamesPagedAndDetail() throws Exception {
		tapRow(2);
		HundredsOfNameAct act = TestSupport.next(HundredsOfNameAct.class);
		TestSupport.waitFor(() -> grid(act) != null);
		assertTrue(text(act, R.id.title).startsWith("百家姓："));
		assertTrue(text(act, R.id.title).contains("《百家姓》，成书于北宋初。"));
		GridView grid = grid(act);
		// The first page holds sixteen surnames; the second holds two.
		assertEquals(16, grid.getAdapter().getCount());
		assertEquals("赵", text(grid.getAdapter().getView(0, null, grid), R.id.text));
		act.findViewById(R.id.goNextPage).performClick();
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("秦", text(grid.getAdapter().getView(1, null, grid), R.id.text));
		// closed while the server has not answered: the dialog goes with it and the late reply is dropped
		try (ServerSocket silent = new ServerSocket(0)) {
			// ServerSocket(0) binds a free port that accepts connections but never answers, so the
			// detail request stays pending.
			String api = TestSupport.apiUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
			try {
				ActivityController<BjxDetailAct> left = Robolectric.buildActivity(BjxDetailAct.class, new Intent(act, BjxDetailAct.class).putExtra("bjx_id", 1)).setup();
				// The loading dialog is up while the request waits.
				assertTrue(ShadowDialog.getLatestDialog().isShowing());
				left.get().onBackPressed();
				// Driving the rest of the lifecycle destroys the activity while its request is
				// still pending.
				left.pause().stop().destroy();
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			} finally {
				TestSupport.apiUrl(api);
			}
		}
		ShadowToast.reset();
		TestSupport.idle(300);
		// After idling, no toast may appear, so the dropped reply produced no error message.
		assertEquals(null, TestSupport.toast());
		grid.performItemClick(null, 1, 1);
		BjxDetailAct detail = TestSupport.next(BjxDetailAct.class);
		// The detail title is set from the reply for the second surname.
		TestSupport.waitFor(() -> "秦".equals(text(detail, R.id.tv_title)));
		WebView web = detail.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("伯益之后非子被周孝王封于秦"));
	}

	@Test
	public void webPagesOpenTheirUrl() throws Exception {
		// Each pair is a home-row type and the URL its web screen must load.
		String[][] pages = { { "7", "http://www.sample-site.example/wap/go/20/7" },
				{ "9", "http://www.sample-site.example/wap/go/21/9" },
				{ "10", "http://www.sample-site.example/wap/go/19/10" } };
		for (String[] page : pages) {
			String title = tapRow(Integer.parseInt(page[0]));
			ChineseZodiacAct act = TestSupport.next(ChineseZodiacAct.class);
			// The web screen's title comes from the tapped row.
			assertEquals(title, text(act, R.id.tv_title));
			assertEquals(page[1], shadowOf((WebView) act.findViewById(R.id.webView)).getLastLoadedUrl());
		}
	}
}
