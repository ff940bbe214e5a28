// Stand-in for the QQ Open SDK's error type (the SDK is served by no registry reached here).
package com.tencent.tauth;

public class UiError {
	public String errorDetail;

	public UiError(String errorDetail) {
		this.errorDetail = errorDetail;
	}
}
