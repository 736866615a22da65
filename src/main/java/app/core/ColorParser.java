/*
 * Converts a "#RRGGBB" or "#AARRGGBB" hex string into a red, green, blue int array, and falls back
 * to all zeros.
 */
package app.core;

import android.text.TextUtils;

/**
 * 颜色值解析器。
 */
public class ColorParser {
    /**
     * 颜色值以井号'#'开始，后跟6个或8个十六进制数字。
     * 8个数字时前两位为Alpha值，解析时被忽略。
     * 例如，"#0000FF" 或 "#880000FF"。
     * 格式不符时返回的三个值都为0。
     *
     * @param colorValue 颜色值需要解析。
     * @return 由包含3个成员值的整数数组组成，即红、绿、蓝。
     */
    public static int[] parseHexColor(String colorValue) {
        int[] rgb = new int[3];
        if(TextUtils.isEmpty(colorValue)){
            return rgb;
        }
        char first = colorValue.charAt(0);
        if (first == '#') {
            try {
                if (colorValue.length() == 7) {
                    rgb[0] = Integer.parseInt(colorValue.substring(1, 3), 16);
                    rgb[1] = Integer.parseInt(colorValue.substring(3, 5), 16);
                    rgb[2] = Integer.parseInt(colorValue.substring(5, 7), 16);
                } else if (colorValue.length() == 9) {
                    // Characters 1 and 2 hold alpha and are skipped, so "#880000FF" gives 0, 0,
                    // 255.
                    rgb[0] = Integer.parseInt(colorValue.substring(3, 5), 16);
                    rgb[1] = Integer.parseInt(colorValue.substring(5, 7), 16);
                    rgb[2] = Integer.parseInt(colorValue.substring(7, 9), 16);
                }
            } catch (NumberFormatException e) {
                // A new zero array is returned because rgb may already hold earlier channels;
                // "#12ZZ56" would otherwise keep red at 18.
                return new int[3];
            }
        }
        // A missing '#' or any length other than 7 or 9 also reaches this line with all zeros.
        return rgb;
    }
}
