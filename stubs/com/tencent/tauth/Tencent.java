// Stand-in for the QQ Open SDK's entry point. QQ's app and servers are not here: login only records
// its request, and QQ's answer reaches the game's listener as in the game; shareToQQ answers with
// what QQ received. The session is kept for real in a QQToken.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public void logout(Context context) {
		token.setOpenId(null);
		token.setAccessToken(null, "0");
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		// This only logs the scope and never calls the listener, whereas the QQ SDK opens QQ's
		// authorization and answers through it.
		Log.d("Tencent", "login " + scope);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Map<String, Object> received = new HashMap<>();
		for (String key : params.keySet()) {
			received.put(key, params.get(key));
		}
		listener.onComplete(new JSONObject(received));
	}
}
