package com.ralrevio.sdk.http.api.nonce;

import com.ralrevio.sdk.encrypt.EncryptionUtil;

import java.util.Map;

/**
 * Static pass-through to EncryptionUtil.encodeWithKey, holding no state.
 */
public class ConfusionManager {
	/**
	 * Encodes the given parameters with the key selected by type.
	 */
	public static String stringConfusion(int type, Map<String, String> maps){
		return EncryptionUtil.encodeWithKey(type, maps);
	}
}
