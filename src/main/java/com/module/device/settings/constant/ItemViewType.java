package com.module.device.settings.constant;

/**
 * Reordering or inserting constants changes every later ordinal() value.
 */
public enum ItemViewType {
    TYPE_COMMON_TITLE, // 标题
    TYPE_COMMON_ITEM, // 常用Item
    TYPE_CHECKBOX, // 复选
    TYPE_CHECK, // 切换开关
    TYPE_CHECK_TIME_LAPSE, // 切换开关, 带设置按钮
    TYPE_SIMPLE_CHECK, // 简单切换开关，无最下方分隔条
    TYPE_SIMPLE_EDITTEXT // 简单编辑输入框
}
