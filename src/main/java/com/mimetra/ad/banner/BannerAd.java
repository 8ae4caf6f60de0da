/*
 * A banner that exposes its view and follows pause, resume and destroy.
 */
package com.mimetra.ad.banner;

import android.view.ViewGroup;

public interface BannerAd {
	ViewGroup getConcreteAdView();
	void destroy();

	void pause();
	void resume();
}
