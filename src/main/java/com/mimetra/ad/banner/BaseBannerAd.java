/*
 * Empty abstract base, so subclasses must implement every BannerAd method.
 */
package com.mimetra.ad.banner;

public abstract class BaseBannerAd implements BannerAd {
}
