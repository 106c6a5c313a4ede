package com.vallania.sdk.base.manager;

import android.text.TextUtils;

import com.vallania.sdk.base.common.VallaNiaAds;
import com.vallania.sdk.base.common.metadata.AdConfigMetadata;

/**
 * 合规（GDPR）同意状态校验
 * <p>
 * 设计要点：
 * <ul>
 *   <li>所有方法均容错：内部捕获任何异常并返回安全默认值（{@code false}）；</li>
 *   <li>合规分两层判定：优先取 {@link AdConfigMetadata} 中的同意字符串
 *       ({@link AdConfigMetadata#consentString})；若字符串为空则回退到
 *       {@link VallaNiaAds#isGDPRConsent()}。</li>
 * </ul>
 */
public final class NetworkStatus {

    /**
     * 合规配置元数据，可为 {@code null}
     */
    public AdConfigMetadata metadata;

    /**
     * 判断用户是否已给出合规同意（GDPR）
     * <p>
     * 判定顺序：
     * <ol>
     *   <li>读取 {@link AdConfigMetadata} 内的合规同意字符串；</li>
     *   <li>若字符串为空，则返回 {@link VallaNiaAds#isGDPRConsent()} 的结果；</li>
     *   <li>若字符串非空，则返回元数据中的同意标记（元数据缺失时视为同意）。</li>
     * </ol>
     *
     * @return {@code true} 表示用户已同意；{@code false} 表示未同意或检测异常
     */
    public final boolean hasConsent() {
        boolean gdprConsent;
        boolean consentGranted;
        boolean empty;
        // Any exception while reading the metadata or the global consent flag makes this method
        // return false.
        try {
            AdConfigMetadata metadata = this.metadata;
            String consentString = metadata == null ? "" : metadata.consentString;
            gdprConsent = VallaNiaAds.isGDPRConsent();
            AdConfigMetadata current = this.metadata;
            // When metadata is null the consent string is empty, so the default of true is never
            // returned; the global flag decides instead.
            consentGranted = current != null ? current.consentGranted : true;
            empty = TextUtils.isEmpty(consentString);
        } catch (Exception e) {
            return false;
        }

        // A non-empty consent string makes the metadata flag decisive. Only an empty or absent
        // string falls back to VallaNiaAds.isGDPRConsent().
        if (!empty) {
            return consentGranted;
        }
        return gdprConsent;
    }

    /**
     * 使用与 {@link #hasConsent()} 相同的判定逻辑返回合规同意状态
     *
     * @return 判定结果；检测异常时返回 {@code false}
     */
    public final boolean needsConsent() {
        // This returns true when consent has been given, exactly as hasConsent() does; a change to
        // either method must be mirrored in the other to keep them equal.
        boolean gdprConsent;
        boolean consentGranted;
        boolean empty;
        try {
            AdConfigMetadata metadata = this.metadata;
            String consentString = metadata == null ? "" : metadata.consentString;
            gdprConsent = VallaNiaAds.isGDPRConsent();
            AdConfigMetadata current = this.metadata;
            consentGranted = current != null ? current.consentGranted : true;
            empty = TextUtils.isEmpty(consentString);
        } catch (Exception e) {
            return false;
        }

        if (!empty) {
            return consentGranted;
        }
        return gdprConsent;
    }
}
