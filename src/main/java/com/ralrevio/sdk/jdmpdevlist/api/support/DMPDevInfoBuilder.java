/*
 * Three chainable parameter holders that callers fill in and then read back through getters: one
 * for a device added by IP and port, one for a device added by ID with credentials and secret
 * fields, and one for changes to an existing device. Every setter or change method stores its
 * argument unchecked and returns the same object, so calls chain in any order and a later call
 * overwrites an earlier one. Each int field starts at -1 and keeps it unless set; each String
 * field stays null unless set.
 */
package com.ralrevio.sdk.jdmpdevlist.api.support;

import devicemodel.DeviceSecretInfo;

/**
 * 建造者类
 */
public class DMPDevInfoBuilder {

    /**
     * Holds connection data for a device reached by IP address and port. The port is kept as a
     * String, so nothing here checks that it is numeric.
     */
    public static class IpDeviceAddItem {
        /**
         * Package-private, so classes in this package can read or write these fields directly
         * without the setters.
         */
        String ip,port,pwd,deviceID,nickName;
        /**
         * Stays -1 unless setChannelCount is called, since no other code here writes it.
         */
        int channelCount=-1;

        /**
         * Same result as the implicit no-argument constructor; it exists so a chain can start with
         * a static call.
         */
        public static IpDeviceAddItem newInstance(){
            return new IpDeviceAddItem();
        }
        public int getChannelCount() {
            return channelCount;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public String getIp() {
            return ip;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPort() {
            return port;
        }

        public String getPwd() {
            return pwd;
        }

        /**
         * Sets deviceID; there is no setDeviceID, so this is the only setter for the ID.
         */
        public IpDeviceAddItem markID(String deviceID){
            this.deviceID = deviceID;
            return this;
        }

        public IpDeviceAddItem setChannelCount(int channelCount){
            this.channelCount = channelCount;
            return this;
        }

        public IpDeviceAddItem setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public IpDeviceAddItem setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public IpDeviceAddItem setPort(String port) {
            this.port = port;
            return this;
        }

        public IpDeviceAddItem setPwd(String pwd) {
            this.pwd = pwd;
            return this;
        }
    }

    /**
     * Holds data for adding a device by ID: login user and password, password source, channel
     * count, and the product, UUID, secret and domain values.
     */
    public static class AddItem {
        String deviceID,nickName,pwd,user;
        /**
         * Both ints stay -1 unless their setters are called.
         */
        int pwdSource = -1;
        int channelCount = -1;

        /**
         * Unlike the fields above, these are private, so they can be reached only through the
         * accessors.
         */
        private String deviceSecret;
        private String deviceUUID;
        private String ngwDomain;
        private String productID;
        private String pushDomain;

        public static AddItem newInstance(){
            return new AddItem();
        }

        public int getChannelCount() {
            return channelCount;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public String getDeviceSecret() {
            return deviceSecret;
        }

        public String getDeviceUUID() {
            return deviceUUID;
        }

        public String getNgwDomain() {
            return ngwDomain;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProductID() {
            return productID;
        }

        public String getPushDomain() {
            return pushDomain;
        }

        public String getPwd() {
            return pwd;
        }

        public int getPwdSource() {
            return pwdSource;
        }

        public String getUser() {
            return user;
        }

        public AddItem markID(String deviceID){
            this.deviceID = deviceID;
            return this;
        }

        public AddItem setChannelCount(int channelCount){
            this.channelCount = channelCount;
            return this;
        }

        /**
         * Copies product ID, device UUID and secret from the given object in one step, overwriting
         * any values set before. A null argument changes nothing. The domain fields are never
         * touched, and a setter called afterwards still overrides the copied value.
         */
        public AddItem setDeviceParam(DeviceSecretInfo deviceSecretInfo){
            if (deviceSecretInfo != null) {
                setProductID(deviceSecretInfo.getProductID());
                setDeviceUUID(deviceSecretInfo.getDeviceUUID());
                setDeviceSecret(deviceSecretInfo.getDeviceSecret());
            }
            return this;
        }

        public AddItem setDeviceSecret(String deviceSecret) {
            this.deviceSecret = deviceSecret;
            return this;
        }

        public AddItem setDeviceUUID(String deviceUUID) {
            this.deviceUUID = deviceUUID;
            return this;
        }

        public AddItem setNgwDomain(String ngwDomain) {
            this.ngwDomain = ngwDomain;
            return this;
        }

        public AddItem setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public AddItem setProductID(String productID) {
            this.productID = productID;
            return this;
        }

        public AddItem setPushDomain(String pushDomain) {
            this.pushDomain = pushDomain;
            return this;
        }

        public AddItem setPwd(String pwd) {
            this.pwd = pwd;
            return this;
        }

        public AddItem setPwdSource(int pwdSource) {
            this.pwdSource = pwdSource;
            return this;
        }

        public AddItem setUser(String user) {
            this.user = user;
            return this;
        }
    }

    /**
     * Describes changes to the device named at construction; deviceID has no setter, so it cannot
     * change afterwards.
     */
    public static class ModifyItem {
        String deviceID,nickName,pwd,user;
        /**
         * Stays -1 unless changeChannelCount is called; the String fields stay null unless their
         * change method is called.
         */
        int channelCount=-1;

        public ModifyItem(String deviceID) {
            this.deviceID = deviceID;
        }

        /**
         * Same as the constructor; lets a chain read as markDevice(id).changeName(...).
         */
        public static ModifyItem markDevice(String deviceID){
            return new ModifyItem(deviceID);
        }

        /**
         * The change methods store only the given value and return this, so one chain can change
         * several fields.
         */
        public ModifyItem changeChannelCount(int channelCount){
            this.channelCount = channelCount;
            return this;
        }

        public ModifyItem changeConnectPWD(String pwd){
            this.pwd = pwd;
            return this;
        }

        public ModifyItem changeConnectUser(String user){
            this.user = user;
            return this;
        }

        public ModifyItem changeName(String nickName){
            this.nickName = nickName;
            return this;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPwd() {
            return pwd;
        }

        public String getUser() {
            return user;
        }
    }
}
