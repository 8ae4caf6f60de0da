/*
 * Callbacks for a successful purchase: apply the SKU to the app and update the UI, plus hooks to
 * start and end a wait screen.
 */
package com.mimetra.iap;

import android.app.Activity;

import com.mimetra.app.BaseApplication;

/**
 * 在运行时，如果IAP成功，通过这个接口来处理IAP
 */
public interface IapActioner {
	public void applyPurchaseToApp(Activity mAct, BaseApplication baseapp,
			String sku);
	public void updateUIAfterPurchase(String sku);

	public void startWaitScreen();

	public void endWaitScreen();
}
