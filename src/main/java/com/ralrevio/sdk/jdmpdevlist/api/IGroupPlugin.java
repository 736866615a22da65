/*
 * Declares group operations, split between local groups and user groups read from remote or cache,
 * each delivering its result through a ResultDeliverer. Groups are addressed by String id, while
 * device members are passed as List<Long>. Creating either kind delivers DMPAddGroupResult, and
 * edits and deletes deliver DMPSimpleResult.
 */
package com.ralrevio.sdk.jdmpdevlist.api;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddGroupResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDefaultGroupAndDevList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;

import devicemodel.CameraInfo;
import devicemodel.GroupList;
import devicemodel.GroupInfo;

import java.util.List;

import app.callback2.ResultDeliverer;

public interface IGroupPlugin {

    /**
     * 获取本地分组列表
     */
    void obtainLocalGroupList(ResultDeliverer<GroupList> deliverer);

    /**
     * 获取用户分组列表-远程
     */
    void obtainUserGroupListFromRemote(ResultDeliverer<GroupList> deliverer);


    /**
     * 获取用户分组列表-缓存
     */
    void obtainUserGroupListFromCache(ResultDeliverer<GroupList> deliverer);


    /**
     * 根据groupId 获取用户分组信息
     */
    void obtainUserGroupDetail(String groupId, ResultDeliverer<GroupInfo> deliverer);

    /**
     * 获取用户设备分组列表
     */
    void obtainUserGroupAndDevListFromRemote(ResultDeliverer<DMPDefaultGroupAndDevList> deliverer);

    /**
     * 添加用户分组
     *
     * @param groupName:  分组名称
     * @param deviceList: 设备列表
     */
    void addUserGroup(String groupName, List<Long> deviceList, ResultDeliverer<DMPAddGroupResult> deliverer);

    /**
     * 添加本地设备分组组
     *
     * @param groupName:  分组名称
     * @param deviceList: 设备列表
     */
    void addLocalGroup(String groupName, List<Long> deviceList, ResultDeliverer<DMPAddGroupResult> deliverer);

    /**
     * @param deviceList: 设备列表
     */
    void modifyLocalGroupInfo(String groupId, String groupName, List<Long> deviceList, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * Unlike modifyLocalGroupInfo, which takes device ids as List<Long>, this takes the members as
     * a List<CameraInfo>.
     */
    void modifyUserGroupInfoWithInfo(String groupId, String groupName, List<CameraInfo> deviceInfoList, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * Deletes a user group by its String id and delivers a DMPSimpleResult.
     */
    void deleteUserGroup(String groupId, ResultDeliverer<DMPSimpleResult> deliverer);

    /**
     * Deletes a local group by its String id and delivers a DMPSimpleResult.
     */
    void deleteLocalGroup(String groupId, ResultDeliverer<DMPSimpleResult> deliverer);
}
