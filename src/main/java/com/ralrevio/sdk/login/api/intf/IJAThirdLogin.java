/*
 * One-step initialisation, given a Context, for a third-party login provider.
 */
package com.ralrevio.sdk.login.api.intf;

import android.content.Context;

public interface IJAThirdLogin {
	void init(Context context);
}
