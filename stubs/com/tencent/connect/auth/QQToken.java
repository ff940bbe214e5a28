// Stand-in for the QQ Open SDK's session: openid, access token and the time it ends.
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {
	private String openId;
	private String accessToken;
	private long expiresAt;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresIn is seconds from now. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)
				&& System.currentTimeMillis() < expiresAt;
	}
}
