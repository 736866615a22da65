/*
 * Gathers string resource ids from the SDK's R class as named constants for reuse.
 */
package app.strings;

import com.ralrevio.sdk.jdmpmain.R;

/**
 * <pre>
 * 描述 : 资源ID 集合
 * </pre>
 */
public class ResourceIds {
    public static final int PREVIEW_NETWORK_ERROR = R.string.preview_network_error;
    public static final int LOGIN_SAFETY_CERTIFICATION = R.string.login_safety_certification;
}
