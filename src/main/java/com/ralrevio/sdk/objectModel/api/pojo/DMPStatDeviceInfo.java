/*
 * A flat record of device attributes, each stored as a String: identifiers, hardware, software and
 * MCU versions, model and name, OEM details, build date, domain, product id, QR code URL, the
 * SeType and SeVersion pair, and the Authkey and UserKey values. The class has no annotations and
 * no logic. Any mapping by a serializer therefore goes by the field names exactly as written,
 * leading capitals included, so a renamed field changes its key.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

public class DMPStatDeviceInfo {

    /**
     * The fields start with a capital letter, and each setter's parameter has the same name as its
     * field. That is why every setter must assign through this, or the value would be assigned
     * back to the parameter and the field would stay null.
     */
    private String Authkey;
    /**
     * Stored as text. Nothing here parses or checks its format.
     */
    private String BuildDate;
    private String DevCloudId;
    private String DevHardVer;
    private String DevMagic;
    private String DevMcuVer;
    private String DevModel;
    private String DevName;
    private String DevOemId;
    private String DevOemName;
    private String DevOemSN;
    /**
     * The several identifier fields are independent strings. Nothing in this class keeps them
     * consistent with each other.
     */
    private String DevSerialId;
    private String DevSoftVer;
    private String DevUid;
    private String Domain;
    /**
     * This ProductId is a plain String with no link to the productId fields of the other classes
     * in this package.
     */
    private String ProductId;
    /**
     * Holds a URL string, which is neither fetched nor checked here.
     */
    private String Qrcodeurl;
    private String SeType;
    /**
     * SeType and SeVersion are set independently, so either one can be null while the other holds
     * a value.
     */
    private String SeVersion;
    private String UserKey;

    public String getAuthkey() {
        return Authkey;
    }

    public String getBuildDate() {
        return BuildDate;
    }

    public String getDevCloudId() {
        return DevCloudId;
    }

    public String getDevHardVer() {
        return DevHardVer;
    }

    public String getDevMagic() {
        return DevMagic;
    }

    public String getDevMcuVer() {
        return DevMcuVer;
    }

    public String getDevModel() {
        return DevModel;
    }

    public String getDevName() {
        return DevName;
    }

    public String getDevOemId() {
        return DevOemId;
    }

    public String getDevOemName() {
        return DevOemName;
    }

    public String getDevOemSN() {
        return DevOemSN;
    }

    public String getDevSerialId() {
        return DevSerialId;
    }

    public String getDevSoftVer() {
        return DevSoftVer;
    }

    public String getDevUid() {
        return DevUid;
    }

    public String getDomain() {
        return Domain;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getQrcodeurl() {
        return Qrcodeurl;
    }

    public String getSeType() {
        return SeType;
    }

    public String getSeVersion() {
        return SeVersion;
    }

    public String getUserKey() {
        return UserKey;
    }

    /**
     * This setter stores the value as it is. No check for empty input or null is made.
     */
    public void setAuthkey(String Authkey) {
        this.Authkey = Authkey;
    }

    public void setBuildDate(String BuildDate) {
        this.BuildDate = BuildDate;
    }

    public void setDevCloudId(String DevCloudId) {
        this.DevCloudId = DevCloudId;
    }

    public void setDevHardVer(String DevHardVer) {
        this.DevHardVer = DevHardVer;
    }

    public void setDevMagic(String DevMagic) {
        this.DevMagic = DevMagic;
    }

    public void setDevMcuVer(String DevMcuVer) {
        this.DevMcuVer = DevMcuVer;
    }

    public void setDevModel(String DevModel) {
        this.DevModel = DevModel;
    }

    public void setDevName(String DevName) {
        this.DevName = DevName;
    }

    public void setDevOemId(String DevOemId) {
        this.DevOemId = DevOemId;
    }

    public void setDevOemName(String DevOemName) {
        this.DevOemName = DevOemName;
    }

    public void setDevOemSN(String DevOemSN) {
        this.DevOemSN = DevOemSN;
    }

    public void setDevSerialId(String DevSerialId) {
        this.DevSerialId = DevSerialId;
    }

    public void setDevSoftVer(String DevSoftVer) {
        this.DevSoftVer = DevSoftVer;
    }

    public void setDevUid(String DevUid) {
        this.DevUid = DevUid;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public void setQrcodeurl(String Qrcodeurl) {
        this.Qrcodeurl = Qrcodeurl;
    }

    public void setSeType(String SeType) {
        this.SeType = SeType;
    }

    public void setSeVersion(String SeVersion) {
        this.SeVersion = SeVersion;
    }

    public void setUserKey(String UserKey) {
        this.UserKey = UserKey;
    }
}
