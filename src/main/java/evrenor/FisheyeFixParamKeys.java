package evrenor;

/**
 * FixParam
 * 鱼眼修复参数
 */
public class FisheyeFixParamKeys {
    /**
     * FixParam
     * 鱼眼修复参数
     */
    public static String key = "IPCam.FisheyeSetting.FixParam";
}
