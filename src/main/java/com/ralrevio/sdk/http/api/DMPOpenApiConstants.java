/*
 * Path and query appended to the host name to request a message nonce.
 */
package com.ralrevio.sdk.http.api;

public class DMPOpenApiConstants {
    public static final String MESSGAE_NONCE = "/message/nonce?method=get";
}
