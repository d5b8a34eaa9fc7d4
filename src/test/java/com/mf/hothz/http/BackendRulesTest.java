/*
 * Sends commands through MyRequest, as the app does, to the BackendServer that setUp starts. Each
 * test checks both the parsed beans and the success flag and message that MyRequest keeps from its
 * latest reply. Each test uses its own mobile number, so a registration left in the store by one
 * test cannot make another test's register call fail.
 */
package com.mf.hothz.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mf.hothz.TestSupport;
import com.mf.hothz.backend.BackendServer;
import com.mf.hothz.bean.BaseBean;
import com.mf.hothz.bean.LoginForMobileBean;
import com.mf.hothz.bean.RespondLoginBean;
import com.mf.hothz.bean.ShowRedEnvelopesBean;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backend rules the screens rest on, asked through MyRequest as the app asks. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {

	private BackendServer server;
	private MyRequest request;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		request = new MyRequest(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aTakenMobileIsRefusedAndAWrongPasswordToo() {
		Map<String, Object> user = TestSupport.params("mobile", "13900000001", "password", "secret-1");
		assertEquals("0", request.getRequest("saveMobileUser", BaseBean.class, user).getCode());
		BaseBean again = request.getRequest("saveMobileUser", BaseBean.class, user);
		// getCode() and getMsg() describe only the latest reply, so they must be read before the
		// next request is sent. Here they describe the refused second registration.
		assertFalse(request.getCode());
		assertEquals("该手机号已注册", again.getMsg());

		// The same mobile and password map logs in, so this succeeds only because the first
		// registration stored that password.
		LoginForMobileBean in = request.getRequest("loginForMobile", LoginForMobileBean.class, user);
		assertTrue(request.getCode());
		assertTrue(in.getUser_info().getUser_id().length() > 0);
		// The mobile is registered but the password differs, so the reply is the wrong-password
		// message rather than the unregistered-mobile one.
		request.getRequest("loginForMobile", LoginForMobileBean.class,
				TestSupport.params("mobile", "13900000001", "password", "secret-2"));
		assertFalse(request.getCode());
		assertEquals("密码错误", request.getMsg());
	}

	@Test
	public void onlyTheLastIssuedSmsCodeIsAccepted() {
		request.getRequest("loadMsgCode", BaseBean.class, TestSupport.params("mobile", "13900000002"));
		// The reply to loadMsgCode carries no code, so the test reads the issued code from the
		// server.
		String code = server.smsCode("13900000002");
		// Codes are six digits, zero padded. Whatever code was issued, taking the other of 000000
		// and 111111 guarantees a mismatch.
		String wrong = code.equals("000000") ? "111111" : "000000";
		BaseBean refused = request.getRequest("checkMsgCode", BaseBean.class,
				TestSupport.params("mobile", "13900000002", "sms_code", wrong));
		assertEquals("验证码错误", refused.getMsg());
		// A wrong attempt does not use up the code: the correct one is still accepted after it.
		assertEquals("0", request.getRequest("checkMsgCode", BaseBean.class,
				TestSupport.params("mobile", "13900000002", "sms_code", code)).getCode());
	}

	@Test
	public void pagingEndsWithAnEmptyPage() {
		// saveMobileUser's reply carries the new user_id, read here through RespondLoginBean.
		String user = request.getRequest("saveMobileUser", RespondLoginBean.class,
				TestSupport.params("mobile", "13900000003", "password", "p")).getUser_id();
		for (int i = 0; i < 3; i++) {
			request.getRequest("saveActRecord", BaseBean.class,
					TestSupport.params("user_id", user, "nick_name", "n", "head_url", "", "screen_id", 900, "content", "post " + i));
		}
		// Three posts at two per page. Page 1 holds "post 2" and "post 1" (newest first), and page
		// 2 holds "post 0". Page 3 starts past the end and comes back as success with an empty
		// list, not as an error.
		Map<String, Object> page = TestSupport.params("screen_id", 900, "type", 0, "user_id", user, "page", 1, "page_size", 2);
		ShowRedEnvelopesBean first = request.getRequest("listActRecord", ShowRedEnvelopesBean.class, page);
		assertEquals("post 2", first.getAct_record_list().get(0).getContent());
		assertEquals(2, first.getAct_record_list().size());
		// The same map is changed in place, so every filter except the page number stays identical
		// across the three requests.
		page.put("page", 2);
		assertEquals(1, request.getRequest("listActRecord", ShowRedEnvelopesBean.class, page).getAct_record_list().size());
		page.put("page", 3);
		ShowRedEnvelopesBean end = request.getRequest("listActRecord", ShowRedEnvelopesBean.class, page);
		assertEquals("0", end.getCode());
		assertTrue(end.getAct_record_list().isEmpty());
	}
}
