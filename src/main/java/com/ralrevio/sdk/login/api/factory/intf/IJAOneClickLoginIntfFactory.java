/*
 * Factory that produces an IJAOneClickLogin implementation through makeIntf.
 */
package com.ralrevio.sdk.login.api.factory.intf;

import com.ralrevio.sdk.login.api.intf.IJAOneClickLogin;

public interface IJAOneClickLoginIntfFactory {
	IJAOneClickLogin makeIntf();
}
