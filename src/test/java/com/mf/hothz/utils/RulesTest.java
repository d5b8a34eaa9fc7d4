/*
 * Calls the helpers directly, with no backend. Only the login-state test needs Robolectric's
 * application context, which it hands to CensorData.
 */
package com.mf.hothz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.mf.hothz.bean.SSOBean;
import com.spreada.utils.chinese.ZHConverter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the screens rest on: the checks behind registration, login and character entry, what
 * travels through preferences and extras, paging and simplified/traditional conversion.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void phoneNumberIsAMainlandMobile() {
		assertTrue(HotHzUtils.isPhoneNum("13812345678"));
		// A leading 1 is not enough: a second digit of 2 is refused.
		assertFalse(HotHzUtils.isPhoneNum("12812345678"));
		// Exactly 11 digits are required, so ten or twelve digits are both refused.
		assertFalse(HotHzUtils.isPhoneNum("1381234567"));
		assertFalse(HotHzUtils.isPhoneNum("138123456789"));
		assertFalse(HotHzUtils.isPhoneNum("1381234567a"));
	}

	@Test
	public void characterEntryTakesOneChineseCharacter() {
		assertTrue(HotHzUtils.checkNameChese("福"));
		// A traditional form counts as one character too.
		assertTrue(HotHzUtils.checkNameChese("愛"));
		assertFalse(HotHzUtils.checkNameChese("福气"));
		assertFalse(HotHzUtils.checkNameChese("a"));
		// A full-width digit is a single non-ASCII character, yet it is still refused.
		assertFalse(HotHzUtils.checkNameChese("１"));
		assertFalse(HotHzUtils.checkNameChese(""));
	}

	@Test
	public void loginStateFollowsTheStoredFlag() {
		Context context = RuntimeEnvironment.getApplication();
		// Removed first so the first assertion sees no stored flag, whatever earlier runs wrote.
		// An absent flag counts as logged out.
		CensorData.remove(context, "isLogin");
		assertFalse(HotHzUtils.checkLogin(context));
		CensorData.write(context, "isLogin", "true");
		assertTrue(HotHzUtils.checkLogin(context));
		// Only the text "true" counts as logged in, so writing "false" logs out without removing
		// the key.
		CensorData.write(context, "isLogin", "false");
		assertFalse(HotHzUtils.checkLogin(context));
	}

	@Test
	public void objectsSurviveTheTripThroughText() {
		SSOBean sso = new SSOBean();
		sso.setLoginType(2);
		sso.setOpenid("openid-1");
		sso.setNick_name("小明");
		SSOBean back = (SSOBean) HotHzUtils.stringToObject(HotHzUtils.objectToString(sso));
		assertEquals(2, back.getLoginType());
		assertEquals("openid-1", back.getOpenid());
		assertEquals("小明", back.getNick_name());
		// A field that was never set comes back null after the round trip.
		assertNull(back.getHead_url());

		List<String> items = Arrays.asList("我的红包", "个人中心");
		// The decoded list only has to equal the original element by element, whatever List type
		// comes back.
		assertEquals(items, HotHzUtils.stringToObject(HotHzUtils.objectToString(new java.util.ArrayList<String>(items))));
		// Empty text and text that is not an encoded object both decode to null rather than
		// throwing.
		assertNull(HotHzUtils.stringToObject(""));
		assertNull(HotHzUtils.stringToObject("not an object"));
	}

	@Test
	public void pagesAreClippedAtTheEndAndRefusedPastIt() {
		// Eleven items in pages of nine: [0,9) is a full page, [9,18) is clipped to the two items
		// left, and [18,27) starts past the end and throws.
		List<Integer> list = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8), CollectionsUtil.copyListSelection(list, 0, 9));
		assertEquals(Arrays.asList(9, 10), CollectionsUtil.copyListSelection(list, 9, 18));
		try {
			CollectionsUtil.copyListSelection(list, 18, 27);
			fail("a page past the end has no items");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void charactersConvertBothWays() {
		// Mode 0 converts simplified to traditional, and mode 1 converts the other way.
		assertEquals("愛國", ZHConverter.convert("爱国", 0));
		assertEquals("爱国", ZHConverter.convert("愛國", 1));
		// A character written the same way in both scripts comes back unchanged.
		assertEquals("福", ZHConverter.convert("福", 0));
	}
}
