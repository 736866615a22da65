package model;

/**
 * One cell of a bottom grid dialog: an icon and its caption.
 */
public class GridItem {

    private final int iconRes;
    private final String desc;

    public GridItem(int iconRes, String desc) {
        this.iconRes = iconRes;
        this.desc = desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getDesc() {
        return desc;
    }
}
