package util;

import java.util.Enumeration;
import java.util.Properties;

/**
 * 将Properties内保存的属性打印输出
 *
 */
public class PropertyDumper {

	private static final String className = org.eclipse.paho.client.mqttv3.internal.ClientComms.class.getName();

    /** 换行符 */
	private static final String lineSeparator = System.getProperty("line.separator", "\n");

    /**
     * 格式化输出属性
     * @param props 属性集合
     * @param message 标题
     * @return 格式化后的文本
     */
	public static String formatProperties(final Properties props, final String message)
	{
		final StringBuffer s = new StringBuffer(); // 拼接属性， 用于生成日志输出
		final Enumeration<?> keys = props.propertyNames(); // 获取key枚举

		// The heading is wrapped in line separators so the dump starts on its own line in a log.
		// The footer below has a fixed width and does not follow the heading's length.
		final String heading = lineSeparator + "==============" + " " + message + " " + "==============" + lineSeparator;
		s.append(heading); // 头部

        // 逐项添加属性
		String key;
		while (keys.hasMoreElements()) {
			// propertyNames also lists keys that exist only in the defaults, but props.get reads
			// only the object's own entries, so such keys print as null.
			key = (String)keys.nextElement(); // 属性名
			// Keys shorter than 28 characters are padded so the values line up. Longer keys push
			// their value to the right.
			s.append(padRight(key, 28, ' ') + ":  " + props.get(key) + lineSeparator); // 属性名: 属性值 + 换行符
		}
		s.append("==========================================" + lineSeparator); // 底部
		
		return s.toString();
	}

    /**
     * 填充至指定长度的字符串
     * @param s 内容
     * @param padding 填充长度
     * @param padChar 填充字符
     * @return 指定长度的字符串
     */
	public static String padRight(String s, int padding, char padChar)
	{
		StringBuffer fixedString;
		// A string already at or beyond the target length is returned unchanged and never
		// truncated.
		if (s.length() >= padding)
			return s; // ok

		fixedString = new StringBuffer(padding);
		fixedString.append(s); // 原始字符串

        // 填充字符至指定长度
		for (int i = padding - s.length(); --i >= 0; fixedString.append(padChar));
		
		return fixedString.toString();
	}	
}
