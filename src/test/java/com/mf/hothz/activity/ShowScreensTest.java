/*
 * Tests the show screens (ShowAct), which list users' posts per screen_id, under Robolectric
 * against the backend: paging and pull-to-refresh of the post list and of the image-only hot grid,
 * adding posts through TestActivity with a picked or taken and cropped photo, each screen's
 * posting rules, likes, comments, replies and sharing, deleting and reporting, the full comment
 * page and one's own posts. Users, posts, likes and comments are created directly through
 * MyRequest, and served reads back what the backend lists so adapter contents can be compared with
 * it. Lists are inspected through their wrapped adapters, position 0 of each ListView being a
 * header, and delayed loads run by advancing the main looper.
 */
package com.mf.hothz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mf.hothz.R;
import com.mf.hothz.TestSupport;
import com.mf.hothz.activity.photocropper.CropHelper;
import com.mf.hothz.activity.photocropper.CropParams;
import com.mf.hothz.activity.photocropper.TestActivity;
import com.mf.hothz.adapter.CommentAdapter;
import com.mf.hothz.adapter.MainListAdapter;
import com.mf.hothz.adapter.ShowRedEnvelopesAdapter;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.bean.LoadPoolRecordListBean;
import com.mf.hothz.bean.RespondLoginBean;
import com.mf.hothz.bean.ShowRedEnvelopesBean;
import com.mf.hothz.bean.ShowRedEnvelopesRecordListBean;
import com.mf.hothz.http.MyRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The show screens, posting, acting on a post, its comments and one's own posts. */
@RunWith(RobolectricTestRunner.class)
public class ShowScreensTest {

	/**
	 * Built in setUp for each test; creates data directly at the backend and reads lists back.
	 */
	private MyRequest request;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.startBackend();
		request = new MyRequest(RuntimeEnvironment.getApplication());
	}

	/** Another registered user; returns the user_id. */
	private String user(String mobile) {
		// Every such user gets the password pw; the tests never log in as them.
		return request.getRequest("saveMobileUser", RespondLoginBean.class, TestSupport.params("mobile", mobile, "password", "pw"))
				.getUser_id();
	}

	private void post(String userId, int screen, String content, String image) {
		// The nickname is 用户 followed by the user_id; later checks rebuild reply hints from it.
		request.getRequest("saveActRecord", BaseBean.class, TestSupport.params("user_id", userId, "nick_name", "用户" + userId,
				"screen_id", screen, "content", content, "image_url", image));
	}

	/** A screen's posts as the backend lists them for the user (newest first). */
	private List<ShowRedEnvelopesRecordListBean> served(int screen, String userId) {
		// page_size 500 fetches every post in one page, including posts other tests left on the
		// same screen.
		return request.getRequest("listActRecord", ShowRedEnvelopesBean.class, TestSupport.params("screen_id", screen, "type", 0,
				"page", 1, "page_size", 500, "user_id", userId)).getAct_record_list();
	}

	/** The post as the backend lists it for the user, or null when it is not listed. */
	private ShowRedEnvelopesRecordListBean served(int screen, String userId, String id) {
		for (ShowRedEnvelopesRecordListBean p : served(screen, userId)) {
			if (p.getAct_record_id().equals(id)) {
				return p;
			}
		}
		return null;
	}

	private static int indexOf(ShowRedEnvelopesAdapter posts, String content) {
		// Matched by content; -1 when absent, which the delete test expects after removal.
		for (int i = 0; i < posts.getCount(); i++) {
			if (posts.getItem(i).getContent().equals(content)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the home screen's row of the feature type and opens the screen the app asks for. */
	private static ShowAct openFromHome(int type) throws Exception {
		RecommendedAct home = Robolectric.buildActivity(RecommendedAct.class).setup().get();
		ListView list = home.findViewById(R.id.listView);
		// The list's adapter is a HeaderViewListAdapter; the wrapped MainListAdapter exposes the
		// feature rows without the header.
		MainListAdapter rows = (MainListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		TestSupport.waitFor(() -> rows.list.size() > 0);
		for (int i = 0; i < rows.list.size(); i++) {
			if (rows.list.get(i).getType() == type) {
				// Position i + 1 because position 0 is the list's header.
				list.performItemClick(null, i + 1, i + 1);
			}
		}
		return TestSupport.next(ShowAct.class);
	}

	@SuppressWarnings("unchecked")
	private static <T> T adapter(Activity act) {
		// The caller's declared type decides the cast, so a wrong type fails only where the result
		// is used.
		return (T) ((HeaderViewListAdapter) ((ListView) act.findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
	}

	/** The row the list shows for item i (after its header row). */
	private static View row(Activity act, int i) {
		ListView list = act.findViewById(R.id.listView);
		// Position i + 1 skips the header, and a null convertView builds a fresh row reflecting
		// the adapter's current item.
		return list.getAdapter().getView(i + 1, null, list);
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** A finger pulling the list down (a refresh at its top). */
	private static void pull(Activity act) {
		View v = act.findViewById(R.id.listView);
		// All events share the down time t; each move goes 500 px further, from y 100 to 2100, a
		// pull long enough to trigger the refresh.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 100 + 500 * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 10, 2100, 0));
		// Runs the refresh the pull scheduled.
		later();
	}

	/** Taps a load-more footer. */
	private static void loadMore(View footer) {
		footer.performClick();
		later();
	}

	private static View listFooter(Activity act) {
		ListView list = act.findViewById(R.id.listView);
		// The last adapter position is the load-more footer.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Lets the app's delayed posts run (the lists wait 500 ms before loading). */
	private static void later() {
		// 600 ms passes the lists' 500 ms delay, so the queued load runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static int resId(View v) {
		// Identifies a background by its source resource, so the like button's state can be
		// checked as zan or zan_down.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void showScreenListsPostsHotImagesMenuAndAdd() throws Exception {
		String me = TestSupport.signIn("13700001401");
		String other = user("13700001402");
		// Twelve posts by another user on screen 13, the first without an image.
		for (int i = 1; i <= 12; i++) {
			post(other, 13, "帖子" + i, i == 1 ? "" : "/images/p" + i + ".jpg");
		}
		List<ShowRedEnvelopesRecordListBean> all = served(13, me); // with the posts other tests left there
		// The count of listed posts with an image URL caps what the hot grid can show.
		long images = all.stream().filter(p -> p.getImage_url() != null).count();
		ShowAct show = openFromHome(3);
		assertEquals("晒红包", text(show, R.id.tv_title));
		// Another ShowAct is built and recreated from the same intent; the original, checked next,
		// must still load.
		Robolectric.buildActivity(ShowAct.class, show.getIntent()).setup().recreate();
		ShowRedEnvelopesAdapter found = adapter(show);
		// The first page holds ten posts, newest first, so 帖子12 leads.
		TestSupport.waitFor(() -> found.getCount() == 10);
		assertEquals("帖子12", found.getItem(0).getContent());
		// Pages run to one past the last: with 25 posts, (25 + 9) / 10 + 1 = 4, so pages 2 to 4
		// are requested and the count grows to 20, 25, then 25.
		for (int page = 2; page <= (all.size() + 9) / 10 + 1; page++) {
			loadMore(listFooter(show));
			int shown = Math.min(all.size(), page * 10);
			TestSupport.waitFor(() -> found.getCount() == shown);
		}
		TestSupport.idle(500); // the page past the end adds nothing
		assertEquals(all.size(), found.getCount());
		// Order and identity match the backend's list post by post.
		for (int i = 0; i < all.size(); i++) {
			assertEquals(all.get(i).getAct_record_id(), found.getItem(i).getAct_record_id());
		}
		post(other, 13, "帖子13", "");
		pull(show);
		// A refresh drops back to the first page of ten, now led by the new post.
		TestSupport.waitFor(() -> found.getCount() == 10 && found.getItem(0).getContent().equals("帖子13"));

		// 热门: the posts with an image, nine a page
		AdapterView<?> hot = show.findViewById(R.id.staggeredGridView);
		// The hot grid's first page holds up to nine image posts.
		TestSupport.waitFor(() -> hot.getAdapter().getCount() == Math.min(images, 9));
		// The grid's load-more footer is the first child of footer_layout.
		View hotFooter = ((ViewGroup) show.findViewById(R.id.footer_layout)).getChildAt(0);
		// a load-more without network, then one the server does not answer: the next asks for page 2 again
		ConnectivityManager cm = (ConnectivityManager) show.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		loadMore(hotFooter);
		TestSupport.waitFor(() -> "当前没有网络，请检查网络连接是否正常".equals(TestSupport.toast()));
		shadowOf(cm).setActiveNetworkInfo(network);
		ShadowToast.reset();
		String api = TestSupport.apiUrl("http://127.0.0.1:1/");
		try {
			loadMore(hotFooter);
			TestSupport.waitFor(() -> "当前没有网络，请检查网络连接是否正常".equals(TestSupport.toast()));
		} finally {
			TestSupport.apiUrl(api);
		}
		loadMore(hotFooter);
		// The next load-more reaches up to 18, so neither failure advanced the page.
		TestSupport.waitFor(() -> hot.getAdapter().getCount() == Math.min(images, 18));
		for (int i = 0; i < hot.getAdapter().getCount(); i++) {
			assertNotNull(((LoadPoolRecordListBean) hot.getAdapter().getItem(i)).getImage_url());
		}

		show.findViewById(R.id.rightBut).performClick();
		ListView menu = popup().findViewById(R.id.listView);
		// Signed in, menu entry 1 starts MyHomeAct.
		menu.performItemClick(null, 1, 1);
		assertEquals(MyHomeAct.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
		show.findViewById(R.id.addBut).performClick();
		TestActivity add = TestSupport.next(TestActivity.class);
		assertEquals("晒红包ING", text(add, R.id.tv_title));
		// Opening the add screen finishes the show screen.
		assertTrue(show.isFinishing());
	}

	/** Writes a small real photo where the crop flow puts it and answers the app's request as Android would. */
	private static void answer(TestActivity act, boolean writePhoto) throws Exception {
		// The crop flow works on the file at its CropParams uri, so the 4 by 4 PNG is written
		// there after creating its directories.
		CropParams params = act.getCropParams();
		File file = new File(params.uri.getPath());
		file.getParentFile().mkdirs();
		if (writePhoto) {
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
		}
		// Takes the request the app started for a result and answers it with RESULT_OK and an
		// empty intent.
		IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void postWithAPhotoPickedOrTakenAndCropped() throws Exception {
		String me = TestSupport.signIn("13700001501");
		ShowAct show = openFromHome(3);
		show.findViewById(R.id.addBut).performClick();
		TestActivity add = TestSupport.next(TestActivity.class);
		EditText content = add.findViewById(R.id.userText);
		shadowOf(add).setCurrentFocus(content); // the field tapped (Robolectric answers getCurrentFocus from this)
		content.setText("我的红包");
		// Four characters typed leave 36, so the limit here is 40.
		assertEquals("还可以输入36个字", text(add, R.id.userTextSize));

		add.findViewById(R.id.noScrollgridview).performClick();
		popup().findViewById(R.id.item_popupwindows_Photo).performClick();
		answer(add, true);
		ImageView preview = add.findViewById(R.id.noScrollgridview);
		// The picked photo fills the preview and the delete button appears.
		assertNotNull(preview.getDrawable());
		assertEquals(View.VISIBLE, add.findViewById(R.id.item_grida_bt).getVisibility());
		add.findViewById(R.id.item_grida_bt).performClick();
		// Deleting hides the button and clears CropHelper.bitmapByte.
		assertEquals(View.GONE, add.findViewById(R.id.item_grida_bt).getVisibility());
		assertNull(CropHelper.bitmapByte);

		add.findViewById(R.id.noScrollgridview).performClick();
		popup().findViewById(R.id.item_popupwindows_camera).performClick();
		answer(add, true); // the photo taken goes on to the crop
		answer(add, false); // the crop writes its result over it
		assertNotNull(CropHelper.bitmapByte);
		add.findViewById(R.id.confirmBut).performClick();
		// Posting toasts success and returns to a new ShowAct.
		TestSupport.waitFor(() -> "发表成功".equals(TestSupport.toast()));
		ShowAct back = TestSupport.next(ShowAct.class);
		assertEquals("晒红包", text(back, R.id.tv_title));
		ShowRedEnvelopesAdapter found = adapter(back);
		// The list may hold other posts, so the wait is for this user's post at the top.
		TestSupport.waitFor(() -> found.getCount() > 0 && me.equals(found.getItem(0).getUser_id()));
		assertEquals("我的红包", found.getItem(0).getContent());
		String url = found.getItem(0).getImage_url();
		// The backend stores the uploaded photo under /images/.
		assertTrue(url.startsWith("/images/"));
		// the photo shows in 发现 and in 热门 (newest first among posts without likes)
		AdapterView<?> hot = back.findViewById(R.id.staggeredGridView);
		TestSupport.waitFor(() -> hot.getAdapter().getCount() > 0
				&& url.equals(((LoadPoolRecordListBean) hot.getAdapter().getItem(0)).getImage_url()));
		ImageView photo = row(back, 0).findViewById(R.id.image);
		ImageView cell = hot.getAdapter().getView(0, null, hot).findViewById(R.id.image);
		// Both images load asynchronously.
		TestSupport.waitFor(() -> photo.getDrawable() != null && cell.getDrawable() != null);
	}

	@Test
	public void postRulesOfEachScreen() throws Exception {
		String me = TestSupport.signIn("13700001502");
		ShowAct show = openFromHome(4);
		show.findViewById(R.id.addBut).performClick();
		TestActivity dinner = TestSupport.next(TestActivity.class);
		assertEquals("我的年夜饭ING", text(dinner, R.id.tv_title));
		dinner.findViewById(R.id.confirmBut).performClick();
		// The dinner screen requires a picture before anything else.
		assertEquals("请选择图片!", TestSupport.toast());
		shadowOf(dinner).setCurrentFocus(dinner.findViewById(R.id.userText));
		dinner.findViewById(R.id.noScrollgridview).performClick();
		popup().findViewById(R.id.item_popupwindows_Photo).performClick();
		answer(dinner, true);
		((EditText) dinner.findViewById(R.id.userText)).setText("年夜饭年夜饭年夜饭年夜饭年夜饭年夜饭年夜饭年夜饭年夜饭年夜饭年夜饭年夜饭年夜饭年夜饭");
		// 42 characters leave -2: the counter goes negative rather than blocking input, and
		// confirm refuses more than 40.
		assertEquals("还可以输入-2个字", text(dinner, R.id.userTextSize));
		dinner.findViewById(R.id.confirmBut).performClick();
		assertEquals("最多能输入40字 !", TestSupport.toast());
		assertFalse(dinner.isFinishing());
		// Backing out leaves the dinner screen without posting.
		dinner.onBackPressed();

		ShowAct wishes = openFromHome(6);
		wishes.findViewById(R.id.addBut).performClick();
		TestActivity wish = TestSupport.next(TestActivity.class);
		assertEquals("传递祝福ING", text(wish, R.id.tv_title));
		wish.findViewById(R.id.confirmBut).performClick();
		// The wishes screen refuses empty content.
		assertEquals("请输入内容 !", TestSupport.toast());

		ShowAct love = openFromHome(5);
		love.findViewById(R.id.addBut).performClick();
		TestActivity words = TestSupport.next(TestActivity.class);
		assertEquals("写情话ING", text(words, R.id.tv_title));
		((EditText) words.findViewById(R.id.userText)).setText("情话一句");
		words.findViewById(R.id.confirmBut).performClick();
		TestSupport.waitFor(() -> "发表成功".equals(TestSupport.toast()));
		ShowRedEnvelopesAdapter found = adapter(TestSupport.next(ShowAct.class));
		TestSupport.waitFor(() -> found.getCount() > 0 && me.equals(found.getItem(0).getUser_id()));
		assertEquals("情话一句", found.getItem(0).getContent());
		// A text-only post has no image URL.
		assertNull(found.getItem(0).getImage_url());
	}

	@Test
	public void likeCommentReplyShareAndOpenAllComments() throws Exception {
		String me = TestSupport.signIn("13700001601");
		String other = user("13700001602");
		post(other, 16, "祝福大家", "/images/w.jpg");
		post(other, 16, "新年好", "");
		ShowAct show = openFromHome(6);
		ShowRedEnvelopesAdapter found = adapter(show);
		TestSupport.waitFor(() -> indexOf(found, "新年好") >= 0);
		int i = indexOf(found, "祝福大家"), j = indexOf(found, "新年好");
		String id = found.getItem(i).getAct_record_id(), id2 = found.getItem(j).getAct_record_id();
		request.getRequest("saveLike", BaseBean.class, TestSupport.params("cmt_user_id", me, "act_record_id", id2)); // liked before

		View zan = row(show, i).findViewById(R.id.zanImage);
		zan.performClick();
		// The icon switches to zan_down at once, before the server answers.
		assertEquals(R.drawable.zan_down, resId(zan));
		TestSupport.waitFor(() -> !found.getItem(i).getLike_id().equals("0"));
		// The like_id turns nonzero once saved and matches the one the backend lists.
		assertEquals(found.getItem(i).getLike_id(), served(16, me, id).getLike_id());
		pull(show);
		// The like made directly at the backend shows only after a refresh.
		TestSupport.waitFor(() -> !found.getItem(j).getLike_id().equals("0"));
		zan = row(show, j).findViewById(R.id.zanImage);
		assertEquals(R.drawable.zan_down, resId(zan));
		zan.performClick();
		// Tapping a liked post unlikes it: zan again, and like_id back to 0 locally and at the
		// backend.
		assertEquals(R.drawable.zan, resId(zan));
		TestSupport.waitFor(() -> found.getItem(j).getLike_id().equals("0"));
		assertEquals("0", served(16, me, id2).getLike_id());
		// Freshly built rows agree, and the other post stays liked.
		assertEquals(R.drawable.zan, resId(row(show, j).findViewById(R.id.zanImage)));
		assertEquals(R.drawable.zan_down, resId(row(show, i).findViewById(R.id.zanImage)));

		EditText field = show.findViewById(R.id.userEditText);
		row(show, i).findViewById(R.id.commentImage).performClick();
		assertEquals(View.VISIBLE, show.findViewById(R.id.commentLayout).getVisibility());
		// Commenting on a post replies to its author, named as in post().
		assertEquals("回复:用户" + other, field.getHint().toString());
		show.findViewById(R.id.userSubmit).performClick();
		// An empty comment is refused on the field.
		assertNotNull(field.getError());
		field.setText("真好");
		show.findViewById(R.id.userSubmit).performClick();
		// The field clears once the comment is sent.
		TestSupport.waitFor(() -> field.getText().length() == 0);
		pull(show);
		// Comments show after a refresh; the post is looked up by content again since the refresh
		// rebuilt the list.
		TestSupport.waitFor(() -> found.getItem(indexOf(found, "祝福大家")).getComment_list().size() == 1);
		ViewGroup comments = row(show, indexOf(found, "祝福大家")).findViewById(R.id.commentLayout);
		assertTrue(((TextView) comments.getChildAt(0)).getText().toString().endsWith("评论 : 真好"));

		comments.getChildAt(0).performClick();
		String myNick = found.getItem(indexOf(found, "祝福大家")).getComment_list().get(0).getCmt_nick_name();
		// Tapping a comment targets its writer, here this user.
		assertEquals("回复:" + myNick, field.getHint().toString());
		field.setText("谢谢");
		show.findViewById(R.id.userSubmit).performClick();
		TestSupport.waitFor(() -> field.getText().length() == 0);
		pull(show);
		TestSupport.waitFor(() -> found.getItem(indexOf(found, "祝福大家")).getComment_list().size() == 2);
		View post = row(show, indexOf(found, "祝福大家"));
		comments = post.findViewById(R.id.commentLayout);
		// The reply's recipient is this user's nickname, which its line also ends with.
		assertEquals(myNick, found.getItem(indexOf(found, "祝福大家")).getComment_list().get(1).getRec_nick_name());
		assertTrue(((TextView) comments.getChildAt(1)).getText().toString().endsWith(myNick + " : 谢谢"));

		post.findViewById(R.id.shareImage).performClick();
		// The share carries the post's content and image path, and a WeChat link built from the
		// record id, screen_id 16 and feature type 6.
		assertEquals("祝福大家", UMSocialService.lastShare.content);
		assertTrue(UMSocialService.lastShare.image.contains("/images/w.jpg"));
		assertEquals("http://share.site.example/wap/loadActDetailPage/" + id + "/16/6",
				UMSocialService.lastShare.links.get(SHARE_MEDIA.WEIXIN));

		TextView all = post.findViewById(R.id.allcomment);
		// The footer counts all comments of the post.
		assertEquals("查看所有2条评论", all.getText().toString());
		all.performClick();
		assertEquals(id, TestSupport.next(UserListCommentAct.class).getIntent().getStringExtra("act_record_id"));
	}

	@Test
	public void ownPostIsDeletedAnotherIsReported() throws Exception {
		String me = TestSupport.signIn("13700001603");
		String other = user("13700001604");
		post(me, 15, "我的情话", "");
		post(other, 15, "别人的情话", "");
		ShowAct show = openFromHome(5);
		ShowRedEnvelopesAdapter found = adapter(show);
		TestSupport.waitFor(() -> indexOf(found, "我的情话") >= 0 && indexOf(found, "别人的情话") >= 0);

		// A long press on someone else's post offers to report it.
		row(show, indexOf(found, "别人的情话")).findViewById(R.id.layoutLinear).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("你真的不是手指发抖吗 ？", ((TextView) dialog.findViewById(R.id.dialogText)).getText().toString());
		assertEquals("点错了", ((TextView) dialog.findViewById(R.id.noDelete)).getText().toString());
		assertEquals("举报", ((TextView) dialog.findViewById(R.id.yesDelete)).getText().toString());
		dialog.findViewById(R.id.yesDelete).performClick();
		TestSupport.waitFor(() -> "举报成功".equals(TestSupport.toast()));

		// Index, id and count are taken before deletion for the checks after it.
		int mine = indexOf(found, "我的情话");
		String id = found.getItem(mine).getAct_record_id();
		int count = found.getCount();
		row(show, mine).findViewById(R.id.layoutLinear).performLongClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要删除这条记录吗？", ((TextView) dialog.findViewById(R.id.dialogText)).getText().toString());
		dialog.findViewById(R.id.yesDelete).performClick();
		// Deleting removes one row locally, and the backend no longer lists the post.
		TestSupport.waitFor(() -> found.getCount() == count - 1);
		assertEquals(-1, indexOf(found, "我的情话"));
		assertNull(served(15, me, id));
	}

	@Test
	public void commentsPageRefreshCommentAndReply() throws Exception {
		TestSupport.signIn("13700001701");
		String other = user("13700001702");
		post(other, 14, "年夜饭", "/images/d.jpg");
		ShowAct show = openFromHome(4);
		ShowRedEnvelopesAdapter found = adapter(show);
		TestSupport.waitFor(() -> indexOf(found, "年夜饭") >= 0);
		String id = found.getItem(indexOf(found, "年夜饭")).getAct_record_id();
		// Twelve comments by the author, so the comment page needs two pages of ten.
		for (int i = 1; i <= 12; i++) {
			request.getRequest("saveComment", BaseBean.class, TestSupport.params("cmt_user_id", other, "cmt_nick_name", "用户" + other,
					"act_record_id", id, "content", "评论" + i));
		}
		pull(show);
		// The post row holds all twelve after a refresh.
		TestSupport.waitFor(() -> found.getItem(indexOf(found, "年夜饭")).getComment_list().size() == 12);
		row(show, indexOf(found, "年夜饭")).findViewById(R.id.allcomment).performClick();
		UserListCommentAct act = TestSupport.next(UserListCommentAct.class);
		CommentAdapter comments = adapter(act);
		TestSupport.waitFor(() -> comments.getCount() == 10);
		// Newest comment first.
		assertEquals("评论12", comments.getItem(0).getContent());
		loadMore(listFooter(act));
		TestSupport.waitFor(() -> comments.getCount() == 12);
		// The oldest comment is last once page 2 is loaded.
		assertEquals("评论1", comments.getItem(11).getContent());

		EditText field = act.findViewById(R.id.userEditText);
		act.findViewById(R.id.userSubmit).performClick();
		assertNotNull(field.getError());
		field.setText("我也来");
		act.findViewById(R.id.userSubmit).performClick();
		TestSupport.waitFor(() -> "评论成功".equals(TestSupport.toast()));
		pull(act);
		// A refresh returns to ten, led by the new comment.
		TestSupport.waitFor(() -> comments.getCount() == 10 && comments.getItem(0).getContent().equals("我也来"));

		// the refresh header and the load-more footer are no comments to reply to
		ListView commentList = act.findViewById(R.id.listView);
		commentList.performItemClick(null, 0, 0);
		// With the header at 0, the footer sits at count + 1; taps on either leave the hint
		// unchanged.
		commentList.performItemClick(null, comments.getCount() + 1, 0);
		assertEquals("说点什么吧", field.getHint().toString());
		// Position 2 is the second comment, written by the other user.
		commentList.performItemClick(null, 2, 2);
		assertEquals("回复:用户" + other, field.getHint().toString());
		field.setText("回你");
		act.findViewById(R.id.userSubmit).performClick();
		TestSupport.waitFor(() -> field.getText().length() == 0);
		pull(act);
		TestSupport.waitFor(() -> comments.getItem(0).getContent().equals("回你"));
		assertEquals("用户" + other, comments.getItem(0).getRec_nick_name());
		// The refresh shows ten again, led by the reply.
		assertEquals(10, comments.getCount());

		// after a reply the box is for a plain comment again
		assertEquals("说点什么吧", field.getHint().toString());
		field.setText("大家新年快乐");
		act.findViewById(R.id.userSubmit).performClick();
		TestSupport.waitFor(() -> field.getText().length() == 0);
		pull(act);
		TestSupport.waitFor(() -> comments.getItem(0).getContent().equals("大家新年快乐"));
		// A plain comment has no recipient.
		assertNull(comments.getItem(0).getRec_user_id());

		// opened while the server does not answer, the page still comments on the post it was opened for
		String api = TestSupport.apiUrl("http://127.0.0.1:1/");
		UserListCommentAct offline;
		try {
			offline = Robolectric.buildActivity(UserListCommentAct.class,
					new Intent(act, UserListCommentAct.class).putExtra("act_record_id", id)).setup().get();
			// The failed load still toasts.
			TestSupport.waitFor(() -> "当前没有网络，请检查网络连接是否正常".equals(TestSupport.toast()));
		} finally {
			TestSupport.apiUrl(api);
		}
		((EditText) offline.findViewById(R.id.userEditText)).setText("先评论");
		// The comment is sent with the post id the page was opened with.
		offline.findViewById(R.id.userSubmit).performClick();
		TestSupport.waitFor(() -> "评论成功".equals(TestSupport.toast()));
		pull(act);
		// Checked through the first comment page after a refresh: the comment belongs to the same
		// post.
		TestSupport.waitFor(() -> comments.getItem(0).getContent().equals("先评论"));
	}

	@Test
	public void myPostsOfTheScreenOnly() throws Exception {
		String me = TestSupport.signIn("13700001801");
		String other = user("13700001802");
		// Two posts by this user on screen 13, one on screen 14 and one by another user on 13;
		// only the first two may be listed.
		post(me, 13, "我的一", "");
		post(me, 14, "另一屏", "");
		post(other, 13, "他的", "");
		post(me, 13, "我的二", "");
		ShowAct show = openFromHome(3);
		// Menu entry 0 opens the user's own posts for this screen.
		show.findViewById(R.id.rightBut).performClick();
		((ListView) popup().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		MyShowAct mine = TestSupport.next(MyShowAct.class);
		assertEquals("我的红包", text(mine, R.id.tv_title));
		ShowRedEnvelopesAdapter posts = adapter(mine);
		TestSupport.waitFor(() -> posts.getCount() == 2);
		// Newest first.
		assertEquals("我的二", posts.getItem(0).getContent());
		assertEquals("我的一", posts.getItem(1).getContent());
	}
}
