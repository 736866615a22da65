/*
 * Carries property history counts as a list of DMPHistoryCountInfo entries, each pairing a report
 * total with a report time. The list stays null until setProperties is called.
 */
package com.ralrevio.sdk.mqtt.api.pojo;

import java.util.List;

/**
  获取属性历史数值次数的返回类。
 *
 */
public class DmpHistoryCountResp {
  /**
   * 属性历史计数信息列表。
   */
  private List<DMPHistoryCountInfo> properties;

  /**
   * 获取属性历史计数信息列表。
   *
   * @return 属性历史计数信息列表。
   */
  public List<DMPHistoryCountInfo> getProperties() {
    // Returned as stored, not copied.
    return properties;
  }

  /**
   * 设置属性历史计数信息列表。
   *
   * @param properties 属性历史计数信息列表。
   */
  public void setProperties(List<DMPHistoryCountInfo> properties) {
    this.properties = properties;
  }
}
