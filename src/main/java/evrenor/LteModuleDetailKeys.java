package evrenor;

/**
 * LteModuleDetail
 * 移动网模块的详情
 */
public class LteModuleDetailKeys {
    /**
     * LteModuleDetail
     * 移动网模块的详情
     */
    public static String key = "IPCam.LteModuleDetail";
}
