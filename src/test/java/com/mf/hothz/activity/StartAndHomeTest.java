/*
 * Robolectric tests of the app's start, run against a test backend started fresh before each test.
 * The launcher intent opens the five-page welcome pager, and only the last page's button finishes
 * it and opens the home screen. The home screen then loads its banners and feature rows. home() is
 * the shared path to that loaded screen. The other tests tap banners and rows and read each
 * started intent back through opened(); they also check the double-back exit, the no-network case
 * and a start where the data folder cannot be made.
 */
package com.mf.hothz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.mf.hothz.MainApp;
import com.mf.hothz.R;
import com.mf.hothz.TestSupport;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The start through the welcome pages and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

	/**
	 * The Robolectric application for this test; its shadow queues every activity start, which
	 * opened() reads back.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Clears state left by earlier tests before the backend the app's requests go to is
		// started.
		TestSupport.reset();
		TestSupport.startBackend();
	}

	/** The class and the screen id (from the extra, or the web page's url) of the screen the app asked for last. */
	private String opened() {
		// getNextStartedActivity removes the oldest unread start from the queue, so each call
		// consumes one; if nothing was started it returns null and the next line throws.
		Intent i = shadowOf(app).getNextStartedActivity();
		String url = i.getStringExtra("url");
		// The class name is cut after its last dot. With a url, splitting on "/" puts the scheme,
		// the empty part between the two slashes, the host and two path parts at indexes 0 to 4,
		// so index 5 is the third path part. Without a url the screen_id extra is used, or -1 when
		// it is missing.
		return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":"
				+ (url != null ? url.split("/")[5] : String.valueOf(i.getIntExtra("screen_id", -1)));
	}

	/** The home screen as the fifth welcome page's button opens it, once banners and rows have landed. */
	private RecommendedAct home() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the activity through create, start and resume, so the pager and its
		// adapter exist.
		WelcomeLodingAct welcome = Robolectric.buildActivity(WelcomeLodingAct.class, launcher).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.vPagerS);
		assertEquals(5, pager.getAdapter().getCount());
		View[] buttons = new View[5];
		for (int i = 0; i < 5; i++) {
			// Each page is made current and the looper idled so that its fragment has a view in
			// which to find the button.
			pager.setCurrentItem(i, false);
			TestSupport.idle(50);
			buttons[i] = ((WelcomeLodingAct.MyPagerAdapters) pager.getAdapter()).getItem(i).getView().findViewById(R.id.nextPage);
		}
		for (int i = 0; i < 4; i++) {
			assertEquals(View.GONE, buttons[i].getVisibility());
		}
		assertEquals(View.VISIBLE, buttons[4].getVisibility());
		buttons[4].performClick();
		assertTrue(welcome.isFinishing());
		final RecommendedAct home = TestSupport.next(RecommendedAct.class);
		final ViewGroup dots = (ViewGroup) home.findViewById(R.id.linearLayout_bannerTitle);
		// Waits for three banner dots and 13 list entries: the 11 feature rows plus two more
		// adapter entries.
		TestSupport.waitFor(() -> dots.getChildCount() == 3
				&& ((ListView) home.findViewById(R.id.listView)).getAdapter().getCount() == 11 + 2);
		return home;
	}

	@Test
	public void startShowsTheWelcomePagesThenHome() throws Exception {
		assertTrue(MainApp.getInstance() == app);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(MainApp.getInstance().getFile_users().isDirectory());
		home();
		// Recreating a freshly built welcome screen only has to succeed without throwing.
		Robolectric.buildActivity(WelcomeLodingAct.class).setup().recreate();
	}

	/** MainApp where storage is mounted but a file stands where the data folder's parent should be. */
	public static class BlockedStorageApp extends MainApp {
		/**
		 * createTempFile makes a regular file, so "sd" beneath it cannot become a directory. This
		 * is set before super.onCreate so the app's folder setup already sees mounted storage it
		 * cannot write.
		 */
		@Override
		public void onCreate() {
			try {
				ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
				ShadowEnvironment.setExternalStorageDirectory(new File(File.createTempFile("blocked", ""), "sd").toPath());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			super.onCreate();
		}
	}

	@Test
	@Config(application = BlockedStorageApp.class)
	public void startWithoutAWritableDataFolderStillReachesHome() throws Exception {
		// The users folder is null when it cannot be made, yet the path to home must still work.
		assertNull(MainApp.getInstance().getFile_users());
		home();
	}

	@Test
	public void homeOpensEachFeatureFromItsBannerAndItsRow() throws Exception {
		RecommendedAct home = home();
		final ViewPager banners = (ViewPager) home.findViewById(R.id.vp);
		assertEquals(3, banners.getAdapter().getCount());
		// the pager rotates and the dots follow
		TestSupport.waitFor(() -> banners.getCurrentItem() == 1);
		// each page shows its picture, fetched from the banner image host of the settings
		TestSupport.waitFor(() -> IntStream.range(0, banners.getChildCount())
				.allMatch(i -> ((ImageView) banners.getChildAt(i)).getDrawable() != null));
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.linearLayout_bannerTitle);
		assertEquals(Arrays.asList(false, true, false), Arrays.asList(dots.getChildAt(0).isEnabled(),
				dots.getChildAt(1).isEnabled(), dots.getChildAt(2).isEnabled()));
		// A set is used because the pager's child order need not follow page order.
		Set<String> got = new HashSet<String>();
		for (int i = 0; i < banners.getChildCount(); i++) {
			banners.getChildAt(i).performClick();
			got.add(opened());
		}
		assertEquals(new HashSet<String>(Arrays.asList("LoadUserHzAct:11", "ShowAct:13", "QingMingMainAct:18")), got);

		// rows in the data's order: type 1..11 with their screen ids
		String[] rows = { "LoadUserHzAct:11", "HundredsOfNameAct:12", "ShowAct:13", "ShowAct:14", "ShowAct:15",
				"ShowAct:16", "ChineseZodiacAct:20", "ChineseCharactersAct:17", "ChineseZodiacAct:21",
				"ChineseZodiacAct:19", "QingMingMainAct:18" };
		ListView list = (ListView) home.findViewById(R.id.listView);
		for (int i = 0; i < rows.length; i++) {
			// Positions are offset by one because position 0 is not a feature row.
			list.performItemClick(null, i + 1, i + 1);
			assertEquals(rows[i], opened());
		}
		// Row 5 is type 5 (ShowAct:15), clicked again to check the extras it passes.
		list.performItemClick(null, 5, 5);
		Intent show = shadowOf(app).getNextStartedActivity();
		assertEquals("暖心情话", show.getStringExtra("title"));
		assertEquals(5, show.getIntExtra("type", 0));
		assertNotNull(show.getStringExtra("itemList"));

		// The first back press only shows the toast; the second one finishes the screen.
		home.onBackPressed();
		assertEquals("再按一次退出程序", TestSupport.toast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeWithoutNetworkShowsTheMessage() throws Exception {
		// A null active network makes the app see no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		RecommendedAct home = Robolectric.buildActivity(RecommendedAct.class).setup().get();
		TestSupport.idle(300);
		assertEquals("当前没有网络，请检查网络连接是否正常", TestSupport.toast());
		assertFalse(home.isFinishing());
		// No dots means the banners never loaded.
		assertEquals(0, ((ViewGroup) home.findViewById(R.id.linearLayout_bannerTitle)).getChildCount());
	}
}
