/*
 * Stand-in for SendAuth of the WeChat SDK (com.tencent.mm.sdk.openapi, not served): the sign-in
 * request (scope, state) and its answer, whose token is the code the app trades for an access token.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendAuth {
	static final int COMMAND_SENDAUTH = 1;

	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return COMMAND_SENDAUTH;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("_wxapi_sendauth_req_scope", scope);
			bundle.putString("_wxapi_sendauth_req_state", state);
		}
	}

	public static class Resp extends BaseResp {
		public String token;
		public String state;

		public Resp() {
		}

		public Resp(Bundle bundle) {
			fromBundle(bundle);
		}

		@Override
		public int getType() {
			return COMMAND_SENDAUTH;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("_wxapi_sendauth_resp_token", token);
			bundle.putString("_wxapi_sendauth_resp_state", state);
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			token = bundle.getString("_wxapi_sendauth_resp_token");
			state = bundle.getString("_wxapi_sendauth_resp_state");
		}
	}
}
