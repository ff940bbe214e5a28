// Stand-in for the game's C++ side: in the game these are native methods. Each logs what the game
// would receive.
package org.cocos2dx.cpp;

import android.util.Log;

public class Native {
	public static void QQLoginGetAccessTokenAndOpenId(String openid, String accessToken, String expiresIn) {
		Log.d("Native", "QQLoginGetAccessTokenAndOpenId " + openid + " " + accessToken + " " + expiresIn);
	}

	public static void QQLoginGetInfo(String nickname, String gender, String figureUrl) {
		Log.d("Native", "QQLoginGetInfo " + nickname + " " + gender + " " + figureUrl);
	}
}
