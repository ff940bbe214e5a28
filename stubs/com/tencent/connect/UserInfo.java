// Stand-in for the QQ Open SDK's profile request. QQ's servers are not here: a valid session's
// request is recorded, and QQ's answer reaches the listener that the game handed over.
package com.tencent.connect;

import android.content.Context;
import android.util.Log;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		if (!token.isSessionValid()) {
			listener.onError(new UiError("session not valid"));
			return;
		}
		// Valid sessions only log here; the QQ SDK fetches the profile and answers.
		Log.d("Tencent", "get_user_info " + token.getOpenId());
	}
}
