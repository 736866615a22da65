/*
 * A QR-guided setup step row that extends the common row with a device ID, an extra message,
 * "next" texts, a checked flag, a guide type, a dash-cam flag, setup-step drawables and a link to
 * a following step. Only setChecked notifies bound views; the other setters just store values.
 * Parcelable support writes the fields in a fixed order, and the parcel constructor reads them
 * back in exactly that order. The next-step link is parceled recursively, so a whole chain of
 * steps travels together.
 */
package com.module.device.add.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.module.device.add.model.AddDeviceQrModel;

import com.module.device.add.BR;

import java.util.ArrayList;
import java.util.List;

import app.devicesetup2.QrSetupHelper;

public class AddDeviceByQrItem extends AddDeviceCommonItem implements Parcelable {

    private String exMsg;
    private String deviceId;

    private String next;//带下一步文本
    private String nextTip;//带下一步文本

    private boolean isChecked;

    private boolean isDashCam;
    /**
     * Another step of the same type. writeToParcel writes it as a nested Parcelable, so every
     * linked step is serialised in turn.
     */
    private AddDeviceByQrItem nextItem;
    private AddDeviceQrModel.GuideTypeEnum guideType;

    private List<QrSetupHelper.DrawableItem> drawables;//设备配网步骤数据

    /**
     * Starts with empty type, title and subtitle and a null drawable. The inherited viewType field
     * stays 101, but getViewType below ignores it.
     */
    public AddDeviceByQrItem(){
        super("","","",null);
    }

    @Override
    public AddDeviceByQrItem getData() {
        return this;
    }

    @Override
    public int getViewType() {
        // Always 103, whatever the inherited viewType field holds, even though that field is still
        // parceled.
        return 103;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The only setter here that notifies. It uses BR._all, so every bound property of the
     * row is read again.
     */
    public AddDeviceByQrItem setChecked(boolean checked) {
        isChecked = checked;
        registry.notifyChange(this, BR._all);
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public AddDeviceByQrItem setExMsg(String exMsg) {
        this.exMsg = exMsg;
        return this;
    }

    public String getExMsg() {
        return exMsg;
    }

    public List<QrSetupHelper.DrawableItem> getDrawables() {
        return drawables;
    }

    public AddDeviceQrModel.GuideTypeEnum getGuideType() {
        return guideType;
    }

    public AddDeviceByQrItem setGuideType(AddDeviceQrModel.GuideTypeEnum guideType) {
        this.guideType = guideType;
        return this;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getNextTip() {
        return nextTip;
    }

    public void setNextTip(String nextTip) {
        this.nextTip = nextTip;
    }

    public void setDrawables(List<QrSetupHelper.DrawableItem> drawables) {
        this.drawables = drawables;
    }

    public AddDeviceByQrItem getNextItem() {
        return nextItem;
    }

    public void setNextItem(AddDeviceByQrItem nextItem) {
        this.nextItem = nextItem;
    }

    public boolean isDashCam() {
        return isDashCam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes must match the reads in the parcel constructor one for one; adding or
     * moving a field means changing both. The drawable src and the callback registry are not
     * written, so a restored item has a null src and no listeners.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.exMsg);
        dest.writeString(this.deviceId);
        dest.writeString(this.next);
        dest.writeString(this.nextTip);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.nextItem, flags);
        // Writes -1 as a sentinel for a null guide type and otherwise the enum ordinal. For
        // example, null is written as -1 and read back as null, while the second constant is
        // written as 1 and read back as values()[1].
        dest.writeInt(this.guideType == null ? -1 : this.guideType.ordinal());
        dest.writeList(this.drawables);
        // Inherited fields follow the item's own fields. They are read back in the same sequence,
        // ending with the dash-cam flag.
        dest.writeByte(this.showRightTile ? (byte) 1 : (byte) 0);
        dest.writeString(this.rightTitle);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.imgSrc);
        dest.writeInt(this.placeHolder);
        dest.writeInt(this.viewType);
        dest.writeBoolean(this.isDashCam);
    }

    public void setDashCam(boolean dashCam) {
        isDashCam = dashCam;
    }


    protected AddDeviceByQrItem(Parcel in) {
        // Chaining to this() first gives the object a fresh registry and the base defaults before
        // the parcel values overwrite the fields.
        this();
        this.exMsg = in.readString();
        this.deviceId = in.readString();
        this.next = in.readString();
        this.nextTip = in.readString();
        this.isChecked = in.readByte() != 0;
        this.nextItem = in.readParcelable(AddDeviceByQrItem.class.getClassLoader());
        int tmpGuideType = in.readInt();
        // Relies on GuideTypeEnum having the same constant order when reading as when writing,
        // because only the ordinal is stored.
        this.guideType = tmpGuideType == -1 ? null : AddDeviceQrModel.GuideTypeEnum.values()[tmpGuideType];
        // The list is created here and filled by readList, so drawables is non-null after
        // unparceling.
        this.drawables = new ArrayList<>();
        in.readList(this.drawables, QrSetupHelper.DrawableItem.class.getClassLoader());
        this.showRightTile = in.readByte() != 0;
        this.rightTitle = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.imgSrc = in.readString();
        this.placeHolder = in.readInt();
        this.viewType = in.readInt();
        this.isDashCam = in.readBoolean();
    }

    /**
     * The Parcelable framework finds this field by reflection to rebuild items, including the
     * nested nextItem.
     */
    public static final Creator<AddDeviceByQrItem> CREATOR = new Creator<AddDeviceByQrItem>() {
        @Override
        public AddDeviceByQrItem createFromParcel(Parcel source) {
            return new AddDeviceByQrItem(source);
        }

        @Override
        public AddDeviceByQrItem[] newArray(int size) {
            return new AddDeviceByQrItem[size];
        }
    };
}
