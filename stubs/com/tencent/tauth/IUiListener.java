// Stand-in for the QQ Open SDK's listener type (the SDK is served by no registry reached here).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
