/*
 * Wraps the Tencent SDK to log in to QQ, fetch the user's profile and share images, text or links,
 * then passes the login and profile results to the native layer through Native. Callers get the
 * one instance from getInstance and must call initQQapi first, because every other method uses the
 * static qqapi that it creates. Login results go from LoginUiListener to loginComplete, and
 * profile results go from infoUiListener to getInfoComplete. The static completion handlers and
 * the per-instance listeners all share that same qqapi.
 */
package com.drabenix.mmh.qqapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.cocos2dx.cpp.Native;
import org.json.JSONObject;

public class QQEntryActivity  {

	
	/**
	 * Passed to Tencent.createInstance in initQQapi to identify the app to the SDK.
	 */
	public static final String APP_ID 											= "YOUR_QQ_APP_ID";
	public static final String AppSecret 					 					= "YOUR_QQ_APP_SECRET";
	
	public static String Tag													="QQEntryActivity";
	public static boolean bLogonWX												=false;
	
	
	public static String ReqQQLogin	  										="ReqQQLogin";
	public static String ReqQQShareImg  										="ReqQQShareImg";
	public static String ReqQQShareTxt  										="ReqQQShareTxt";
	public static String ReqQQShareUrl  										="ReqQQShareUrl";
	public static String ReqQQGetInfo													 	="ReqQQGetInfo";
	/**
	 * Static and null until initQQapi runs; every SDK call in this class goes through it.
	 */
	private static Tencent qqapi ;
	
    private static QQEntryActivity single = null;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static QQEntryActivity getInstance() {
            if (single == null) {  
                single = new QQEntryActivity();
            }  
        return single;
    }
    
    /**
     * Uses the application context rather than the activity, so the SDK instance is not tied to
     * the activity that initialised it.
     */
    public void initQQapi(Activity pActivity)
    {
    	 qqapi    = Tencent.createInstance(APP_ID, pActivity.getApplicationContext());
    }
    
    /**
     * Returns the same listener object that login hands to qqapi.login.
     */
    public IUiListener getLoginIUiListener(){
    	 return loginListener;
    }
    IUiListener loginListener = new LoginUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
        	Log.d("loginListener", "test:"+SystemClock.elapsedRealtime());
        	
        }
    };
    
    IUiListener shareListener = new shareUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
        	Log.d("shareListener", "test:"+SystemClock.elapsedRealtime());
        	
        }
    };
  
    IUiListener infoListener = new infoUiListener() {
        @Override
        public void doComplete(JSONObject values) {
        	Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:"+SystemClock.elapsedRealtime());
        }
    };
    

    /**
     * Both token and expires must be non-null, since length() is called on them. If both are
     * non-empty, the stored openid and token are restored first; a still-valid session then skips
     * the login screen and goes straight to getInfo. For example, token "" falls to the else
     * branch, which opens login only when no valid session exists and otherwise does nothing.
     */
    public void login(Activity pActivity,String openid,String token,String expires) {
    	if(token.length()!=0&&expires.length()!=0)
    	{	
    		qqapi.setOpenId(openid);
    		qqapi.setAccessToken(token, expires);
    		if (!qqapi.isSessionValid()) {
    			Log.d("QQLOG", "login");
    			qqapi.login(pActivity, "all", loginListener);
            }
    		else
    		{
    			getInfo(pActivity);
    		}
    	}
    	else
    	{
    		if (!qqapi.isSessionValid()) {
    			Log.d("QQLOG", "login");
    			qqapi.login(pActivity, "all", loginListener);
            }
    	}
        
    }

    /**
     * Treats a null or empty JSON response as failure and stops there; any other response is cast
     * to JSONObject and handed to loginComplete.
     */
    private class LoginUiListener implements IUiListener
    {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Log.d("LoginUiListener", "鐧诲綍澶辫触");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
            	Log.d("LoginUiListener", "鐧诲綍澶辫触");
                return;
            }
            // The login response carries the access token, so it is not logged
            Log.d("LoginUiListener", "onComplete ");
            loginComplete(jsonResponse);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
        	Log.d("LoginUiListener", "onError: " + e.errorDetail);
        }

        @Override
        public void onCancel() {
        	Log.d("LoginUiListener", "onCancel ");
        }
    }
    /**
     * getString throws on a missing key, and the catch then drops the whole response, so nothing
     * is stored or forwarded. Only when access_token, expires_in and openid are all non-empty is
     * the session saved on qqapi and sent to Native, in the order openid, token, expires.
     */
    private static void loginComplete(JSONObject jsonObject){
    	try {
    		String access_token = jsonObject.getString("access_token");
			String expires_in = jsonObject.getString("expires_in");
			String openid = jsonObject.getString("openid");
			if(!(TextUtils.isEmpty(access_token) || TextUtils.isEmpty(expires_in) || TextUtils.isEmpty(openid))){
    			qqapi.setAccessToken(access_token, expires_in);
    			qqapi.setOpenId(openid);
    			Native.QQLoginGetAccessTokenAndOpenId(openid,access_token,expires_in);
    		}
    		}catch(Exception e) {}
    	
    	
    }
    
    /**
     * Builds the request from the token currently held by qqapi, so it needs a completed or
     * restored login first; the reply arrives at infoListener.
     */
    public void getInfo(Activity pActivity) {
        UserInfo info = new UserInfo(pActivity, qqapi.getQQToken());
        info.getUserInfo(infoListener);
    }


    /**
     * Uses the same null and empty checks as the login listener, logs the full response, and
     * forwards it to getInfoComplete.
     */
    private class infoUiListener implements IUiListener 
    {

        @Override
        public void onComplete(Object response) {
        	Log.d("infoUiListener", "onComplete ");
            if (null == response) {
            	Log.d("infoUiListener", "澶辫触");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
            	Log.d("infoUiListener", "澶辫触");
                return;
            }
            Log.d("infoUiListener", response.toString());
            getInfoComplete(jsonResponse);
        }

        public void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
        	Log.d("infoUiListener", "onError: " + e.errorDetail);
        }

        @Override
        public void onCancel() {
        	Log.d("infoUiListener", "onCancel ");
        }
    }
    /**
     * Any missing field throws, and the catch then skips the Native call, so the native side
     * receives either all three profile values or none.
     */
    private static void getInfoComplete(JSONObject jsonObject) 
    {
    	
    	try {
    		String nickname = jsonObject.getString("nickname");
    		String gender = jsonObject.getString("gender");
    		String figureurl_qq_2 = jsonObject.getString("figureurl_qq_2");
    		Native.QQLoginGetInfo(nickname,gender,figureurl_qq_2);
    		
    		}catch(Exception e) {}
    }
    
    public void logout(Activity pActivity) {
        Log.d("QQLOG", "logout");
        qqapi.logout(pActivity);
    }

    /**
     * req_type 1 together with imageLocalUrl sends a local image file; the result is reported to
     * shareListener.
     */
    public void ShareImage(Activity pActivity,String title,String ImgPath,int nType)
    {
     	Bundle params 		=new Bundle();
     	params.putInt     ("req_type", 1);
     	params.putString  ("title", title);
     	params.putString  ("imageLocalUrl", ImgPath);
       
     	qqapi.shareToQQ(pActivity, params, shareListener);
    }
    
    /**
     * Sends the title and text without a req_type, and puts the text under share_qq_ext_str.
     */
    public void ShareText(Activity pActivity,String title,String text,int nType)
    {
     	Bundle params 		=new Bundle();
    	params.putString("title", title);
    	params.putString("share_qq_ext_str", text);
       
     	qqapi.shareToQQ(pActivity, params, shareListener);
    }
    
    /**
     * Adds targetUrl to the title and description so the share points to the given link.
     */
    public void ShareUrl(Activity pActivity,String url,String title,String desc,int nType)
    {
    	Bundle params 		=new Bundle();
    	params.putString("title", title);
    	params.putString("share_qq_ext_str", desc);
        params.putString("targetUrl", url);
       
     	qqapi.shareToQQ(pActivity, params, shareListener);
    }
    
    /**
     * Rejects null and empty responses the same way the other listeners do, and passes a
     * successful response to shareComplete after logging it.
     */
    private class shareUiListener implements IUiListener 
    {

        @Override
        public void onComplete(Object response) {
        	Log.d("shareUiListener", "onComplete ");
            if (null == response) {
            	Log.d("shareUiListener", "鍒嗕韩澶辫触");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
            	Log.d("shareUiListener", "鍒嗕韩澶辫触");
                return;
            }
            Log.d("shareUiListener", response.toString());
            shareComplete(jsonResponse);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
        	Log.d("shareUiListener", "onError: " + e.errorDetail);
        }

        @Override
        public void onCancel() {
        	Log.d("shareUiListener", "onCancel ");
        }
    }
    private static void shareComplete(JSONObject jsonObject) 
    {
    }
    
}
