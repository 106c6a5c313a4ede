package com.vallania.sdk.base.common;

import android.text.TextUtils;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.setting.AdSettingConfig;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.mobileads.adflow.AdModel;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AdResponseStatusManager 是一个静态辅助类，用于跟踪广告响应（AdResponse）的使用状态。
 * <p>
 * 该类的主要功能：
 * 1. 维护一个线程安全的集合 {@code usedResponseIds}，记录所有正在使用或需要验证的广告响应 ID。
 * 2. 根据广告类型（横幅/原生）和配置，判断是否启用了基于 ID 的缓存验证机制。
 * 3. 提供标记（markAsUsing）、检查（isUsed）和移除（markAsAllCompleted）响应 ID 的静态方法。
 */
public abstract class AdResponseStatusManager {
    /** * 存储正在被使用或已加载的广告响应 ID 的线程安全集合。
     * <p>
     * 使用 CopyOnWriteArraySet 确保在多线程环境下读写集合时的安全性。
     */
    public static final CopyOnWriteArraySet usedResponseIds;

    static {
        // 在类加载时初始化核心数据结构
        usedResponseIds = new CopyOnWriteArraySet();
        // 这里初始化了两个 AtomicInteger，但在当前代码中未被使用。
        new AtomicInteger(0);
        // These instances are never kept anywhere.
        new AtomicInteger(0);
    }

    /**
     * 将一个广告响应 ID 标记为正在被使用状态。
     * <p>
     * 该方法只有在同时满足以下三个条件时才会执行标记操作：
     * 1. FlowContext 和 responseId 都不为空。
     * 2. 当前广告类型启用了基于 ID 的缓存验证机制 (CacheVerify)。
     * 3. context 中没有 "show_ad" 键。
     *
     * @param context 流程上下文，用于获取广告类型等信息。
     * @param responseId 要标记的广告响应 ID。
     */
    static public void markAsUsing(FlowContext context, String responseId) {
        try {
            if (context == null || TextUtils.isEmpty(responseId)) {
                return;
            }
            AdFormat adType = getAdType(context);
            // A flow that already holds "show_ad" is not marked, so showing a loaded ad does not
            // add its ID again.
            if (!isCacheVerifyEnabled(adType) || context.contains("show_ad")) {
                return;
            }
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "[AdResponseStatusManager] add response to set with v3, id = "+responseId);
            usedResponseIds.add(responseId);
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("[AdResponseStatusManager] markAsUsing, Exception = ", e));
        }
    }

    /**
     * 将指定的广告响应 ID 标记为正在使用中，前提是该广告类型启用了 ID 验证机制。
     * @param adType 广告类型，例如 BANNER 或 NATIVE。
     * @param responseId 要标记的广告响应 ID。
     */
    static public void markAsUsingWithCacheVerify(AdFormat adType, String responseId) {
        // Unlike markAsUsing this needs no flow context and ignores "show_ad", so the caller must
        // pass the ad type itself.
        try {
            if (TextUtils.isEmpty(responseId)) {
                return;
            }
            // 检查指定的广告类型是否开启了 "CacheVerify"（缓存/重复播放验证）功能。
            if (!isCacheVerifyEnabled(adType)) {
                // 如果未启用，则不执行任何操作，直接返回。
                return;
            }
            // 一旦确认功能已启用，就将 responseId 添加到 usedResponseIds 集合中。
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "[AdResponseStatusManager] add response to set with CacheVerify, id = "+responseId);
            usedResponseIds.add(responseId);
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("[AdResponseStatusManager] markAsUsing, Exception = ", e));
        }
    }

    /**
     * 将流程上下文中对应的广告响应 ID 从 "正在使用" 集合中移除。
     *
     * @param context 流程上下文，从中获取相关的 AdResponse 信息。
     */
    static public void markAsAllCompleted(FlowContext context) {
        try {
            if (context != null) {
                AdFormat adType = getAdType(context);
                // When verification is off nothing is removed. An ID marked while it was on stays
                // in the set if the setting later changes.
                if(!isCacheVerifyEnabled(adType)){
                    return;
                }
                // Both the fresh response and a cached response are removed, since a flow may have
                // marked either one.
                if(context.contains("adResponse")) {
                    AdResponse adResponse = (AdResponse) context.get("adResponse");
                    if(adResponse != null){
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "[AdResponseStatusManager] remove adResponse, id = "+adResponse.getId());
                        usedResponseIds.remove(adResponse.getId());
                    }
                }
                if(context.contains("cached_ad_response")) {
                    AdResponse cachedAdResponse = (AdResponse) context.get("cached_ad_response");
                    if(cachedAdResponse != null) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "[AdResponseStatusManager] remove cached_ad_response, id = "+cachedAdResponse.getId());
                        usedResponseIds.remove(cachedAdResponse.getId());
                    }
                }
            }
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("[AdResponseStatusManager] markAsAllCompleted, Exception = ", e));
        }
    }

    /**
     * 检查指定的广告响应 ID 是否已被标记为正在使用。
     *
     * @param adType 要检查的广告类型，如 AdFormat.BANNER 或 AdFormat.NATIVE。
     * @param responseId 要检查的广告响应 ID。
     * @return 如果该 ID 已被标记为使用中，则返回 {@code true}；否则返回 {@code false}。
     */
    static public boolean isUsed(AdFormat adType, String responseId) {
        // Any error or disabled type counts as "not used", so a failure here never blocks an ad.
        boolean result = false;
        try {
            if (TextUtils.isEmpty(responseId)) return false;
            // 广告类型未启用ID验证时，默认视为未被使用。
            if (!isCacheVerifyEnabled(adType)) return false;
            result = (usedResponseIds.contains(responseId));
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "[AdResponseStatusManager] isUsed , id = "+responseId + "   result = "+result);
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("[AdResponseStatusManager] isUsed, Exception = ", e));
            return false;
        }
        return result;
    }


    /**
     * 判断特定广告类型是否启用了基于响应 ID 的缓存验证（CacheVerify）机制。
     *
     * @param adType 要检查的广告类型，如 AdFormat.BANNER 或 AdFormat.NATIVE。
     * @return 如果广告类型是横幅或原生广告，并且在配置中启用了此功能，则返回 {@code true}；否则返回 {@code false}。
     */
    static public boolean isCacheVerifyEnabled(AdFormat adType) {
        // 仅针对横幅和原生广告类型启用此功能
        if(adType == AdFormat.BANNER || adType == AdFormat.NATIVE) {
            // 获取全局设置
            AdSettingConfig settings = SettingsHolder.settings;
            // 检查特定广告类型是否在设置中被标记为，使用缓存广告响应
            return (adType == AdFormat.BANNER) ? (settings.data.bannerCacheVerify == 2) : (settings.data.nativeCacheVerify == 2);
        }
        return false;
    }

    /**
     * 从当前流程上下文中安全地获取广告类型。
     * <p>
     * 如果无法获取或发生异常，则按类型值 0 处理。
     * @param context 流程上下文
     * @return 广告类型
     */
    static public AdFormat getAdType(FlowContext context) {
        // A missing model or an error falls back to type value 0, which passes through
        // AdFormat.fromValue like any other value.
        int type = 0;
        try {
            AdModel adModel = (AdModel) context.get("default_ad_model");
            if (adModel != null) {
                type = adModel.adType;
            }
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("[AdResponseStatusManager] getAdTypeWithContext, Exception = ", e));
        }
        return AdFormat.fromValue(type);
    }
}
