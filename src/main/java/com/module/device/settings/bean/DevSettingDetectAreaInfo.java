/*
 * Describes a device's detection area: an AreaType string, a list of rectangles given by start and
 * end coordinates with a Type each, and a FixedGrid list of Long values. Nothing here ties either
 * list to a particular AreaType or validates the numbers.
 */
package com.module.device.settings.bean;

import java.util.List;

public class DevSettingDetectAreaInfo {
    private String AreaType;
    private List<MultiAreaBean> MultiArea;
    private List<Long> FixedGrid;

    public String getAreaType() {
        return AreaType;
    }

    public List<Long> getFixedGrid() {
        return FixedGrid;
    }

    public List<MultiAreaBean> getMultiArea() {
        return MultiArea;
    }

    public void setAreaType(String areaType) {
        AreaType = areaType;
    }

    public void setFixedGrid(List<Long> fixedGrid) {
        FixedGrid = fixedGrid;
    }

    public void setMultiArea(List<MultiAreaBean> multiArea) {
        MultiArea = multiArea;
    }

    /**
     * A rectangle from (StartX, StartY) to (EndX, EndY); nothing enforces that the start is below
     * the end.
     */
    public static class MultiAreaBean {
        private double StartX;
        private double StartY;
        private double EndX;
        private double EndY;
        private String Type;

        public double getEndX() {
            return EndX;
        }

        public double getEndY() {
            return EndY;
        }

        public double getStartX() {
            return StartX;
        }

        public double getStartY() {
            return StartY;
        }

        public String getType() {
            return Type;
        }

        public void setEndX(double endX) {
            EndX = endX;
        }

        public void setEndY(double endY) {
            EndY = endY;
        }

        public void setStartX(double startX) {
            StartX = startX;
        }

        public void setStartY(double startY) {
            StartY = startY;
        }

        public void setType(String type) {
            Type = type;
        }
    }
}
