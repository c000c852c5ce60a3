// Stand-in for RongCloud IM's io.rong.imlib.RongIMClient (chat service can't be had): the connect callback and its
// error codes.
package io.rong.imlib;

public class RongIMClient {
	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}

	/** The connect errors; the stand-in reports none (a bad token goes to onTokenIncorrect). */
	public enum ErrorCode {
	}
}
