/*
 * Factory that produces an IJALineLogin implementation through makeIntf.
 */
package com.ralrevio.sdk.login.api.factory.intf;

import com.ralrevio.sdk.login.api.intf.IJALineLogin;

public interface IJALineLoginIntfFactory {
	IJALineLogin makeIntf();
}
