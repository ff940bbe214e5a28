/*
 * Tests QQEntryActivity under Robolectric by reading the Android log. The Tencent and UserInfo
 * stubs log each request QQ would get under "Tencent", Native logs what reaches the game under
 * "Native", and the listeners log under their own tags. Each test builds a fresh activity, takes
 * QQEntryActivity.getInstance() and calls initQQapi before anything else. QQ's answers are then
 * fed by hand to the listeners that qq exposes, and each assertion expects that test's log to
 * start empty.
 */
package com.drabenix.mmh.qqapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class QQEntryActivityTest {
	private Activity activity;
	private QQEntryActivity qq;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		qq = QQEntryActivity.getInstance();
		qq.initQQapi(activity);
	}

	/**
	 * Keeps only the message text logged under tag, in log order, so assertions compare plain
	 * strings.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Takes alternating key and value arguments, so json("a", "1", "b", "2") gives
	 * {"a":"1","b":"2"}. An odd count throws on the last key, and every value is a string.
	 */
	private static JSONObject json(String... keysAndValues) throws Exception {
		JSONObject object = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return object;
	}

	/**
	 * Empty saved fields make qq ask for a login. The stub never answers, so QQ's reply is handed
	 * to the login listener here.
	 */
	private void logIn() throws Exception {
		qq.login(activity, "", "", "");
		qq.getLoginIUiListener().onComplete(json("access_token", "TOKEN", "expires_in", "7776000", "openid", "OPENID"));
	}

	@Test
	public void loginAnswerReachesNativeAndKeepsTheSession() throws Exception {
		logIn();
		assertEquals(Arrays.asList("login all"), logs("Tencent"));
		// The openid, the token and the expiry reach Native in that order.
		assertEquals(Arrays.asList("QQLoginGetAccessTokenAndOpenId OPENID TOKEN 7776000"), logs("Native"));

		// With the session kept, this call adds no second "login all" and no profile request.
		qq.login(activity, "", "", "");
		assertEquals(Arrays.asList("login all"), logs("Tencent"));
	}

	@Test
	public void loginAnswersWithoutAFullSessionReachNothing() throws Exception {
		// Each answer lacks one of token, expiry or openid, or is empty or null. None of them may
		// reach Native.
		qq.getLoginIUiListener().onComplete(json("access_token", "", "expires_in", "60", "openid", "OPENID"));
		qq.getLoginIUiListener().onComplete(json("access_token", "TOKEN", "expires_in", "", "openid", "OPENID"));
		qq.getLoginIUiListener().onComplete(json("access_token", "TOKEN", "expires_in", "60", "openid", ""));
		qq.getLoginIUiListener().onComplete(json("access_token", "TOKEN", "expires_in", "60"));
		qq.getLoginIUiListener().onComplete(new JSONObject());
		qq.getLoginIUiListener().onComplete(null);
		qq.getLoginIUiListener().onError(new UiError("denied"));
		qq.getLoginIUiListener().onCancel();

		assertTrue(logs("Native").isEmpty());
		List<String> listener = logs("LoginUiListener");
		assertTrue(listener.contains("onError: denied"));
		// The cancel message ends in a space.
		assertTrue(listener.contains("onCancel "));
	}

	@Test
	public void savedSessionFetchesTheProfileWhileLiveAndLogsInOnceExpired() {
		// "3600" keeps the stub token valid for an hour, so qq fetches the profile. With "0",
		// expiresAt equals now, the strict < check fails and qq logs in instead.
		qq.login(activity, "OPENID", "TOKEN", "3600");
		assertEquals(Arrays.asList("get_user_info OPENID"), logs("Tencent"));

		qq.login(activity, "OPENID", "TOKEN", "0");
		assertEquals(Arrays.asList("get_user_info OPENID", "login all"), logs("Tencent"));
	}

	@Test
	public void profileAnswerReachesNative() throws Exception {
		logIn();
		qq.getInfo(activity);
		// Index 0 is the "login all" from logIn.
		assertEquals("get_user_info OPENID", logs("Tencent").get(1));

		// The nickname, gender and figureurl_qq_2 fields reach Native in that order, at index 1
		// after the login line.
		qq.infoListener.onComplete(json("nickname", "Nick", "gender", "F", "figureurl_qq_2", "http://q/2"));
		assertEquals("QQLoginGetInfo Nick F http://q/2", logs("Native").get(1));
	}

	@Test
	public void incompleteProfileAnswersAndMissingSessionReachNothing() throws Exception {
		// Without a session, UserInfo answers "session not valid" through the listener and logs no
		// request. Missing figureurl_qq_2 alone keeps a profile from Native.
		qq.getInfo(activity);
		qq.infoListener.onComplete(json("nickname", "Nick", "gender", "F"));
		qq.infoListener.onComplete(new JSONObject());
		qq.infoListener.onComplete(null);

		assertTrue(logs("Native").isEmpty());
		assertTrue(logs("Tencent").isEmpty());
		assertTrue(logs("infoUiListener").contains("onError: session not valid"));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		logIn();
		// The stub clears the openid and the token, so the next login asks QQ again.
		qq.logout(activity);
		qq.login(activity, "", "", "");
		assertEquals(Arrays.asList("login all", "login all"), logs("Tencent"));
	}

	@Test
	public void sharesHandQQTheirFieldsAndLogTheAnswer() throws Exception {
		qq.ShareImage(activity, "Title", "/sdcard/shot.png", 0);
		qq.ShareText(activity, "Title", "Text", 0);
		qq.ShareUrl(activity, "http://game/", "Title", "Desc", 0);

		List<String> answers = logs("shareUiListener");
		// Drops every plain "onComplete " line and leaves one echoed parameter set per share.
		answers.removeAll(Arrays.asList("onComplete "));
		assertEquals(3, answers.size());
		// Only the image share carries req_type here, and the text and the description both travel
		// in share_qq_ext_str.
		assertEquals("{imageLocalUrl=/sdcard/shot.png, req_type=1, title=Title}", fields(answers.get(0)));
		assertEquals("{share_qq_ext_str=Text, title=Title}", fields(answers.get(1)));
		assertEquals("{share_qq_ext_str=Desc, targetUrl=http://game/, title=Title}", fields(answers.get(2)));
	}

	/**
	 * The stub echoes a HashMap, so the key order is arbitrary. A TreeMap prints the keys sorted,
	 * so {"title":"T","req_type":1} gives "{req_type=1, title=T}".
	 */
	private static String fields(String answer) throws Exception {
		JSONObject object = new JSONObject(answer);
		Map<String, Object> fields = new TreeMap<>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			fields.put(key, object.get(key));
		}
		return fields.toString();
	}
}
