package evrenor;

/**
 * UpgradeStatus
 * 系统更新信息
 */
public class UpgradeStatusKeys {
    /**
     * UpgradeStatus
     * 系统更新信息
     */
    public static String key = "IPCam.SystemOperation.UpgradeStatus";

}
