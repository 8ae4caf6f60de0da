/*
 * A thin front for the Amazon purchasing service. The constructor builds an IapManager. startSetup
 * opens its data source and registers a listener that feeds it. The query and purchase calls then
 * send requests whose results come back through that listener, and deactivate closes the data
 * source.
 */
package com.mimetra.iap.amazonv2;

import android.app.Activity;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;
import com.mimetra.app.BaseApplication;
import com.mimetra.iap.IapActioner;
import com.mimetra.util.ALog;

public class AmazonIapWrapper {
	static final String TAG = "AmazonIapWrapper";
	private IapManager mIapManager;
	private Activity mAct;

	public AmazonIapWrapper(Activity act, BaseApplication baseapp, IapActioner iapActioner){
		mAct = act;
		mIapManager = new IapManager(act, baseapp, iapActioner);
	}
	
	/**
	 * Must run before the query and purchase calls, since the service delivers their responses to
	 * the listener registered here.
	 */
	public void startSetup(){
		mIapManager.activate();
		PurchasingService.registerListener(mAct.getApplicationContext(),
				new MyPurchasingListener(mIapManager));
		if (ALog.D)
			ALog.d(TAG, "IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
	}
	
	/**
	 * Opens the data source again so responses can be stored even after a deactivate.
	 */
	public void queryUserDataAndPurchaseUpdates(){
		mIapManager.activate();
		if (ALog.D)
			ALog.d(TAG,
					"queryPurchaseUpdates: call getUserData");
		PurchasingService.getUserData();

		if (ALog.D)
			ALog.d(TAG, "queryPurchaseUpdates: getPurchaseUpdates");
		// false: not request from beginning
		PurchasingService.getPurchaseUpdates(false);
	}
	
	public void deactivate(){
		mIapManager.deactivate();
	}

	public void purchase(String sku){
		// The returned RequestId is only logged; the purchase outcome comes later as a listener
		// response.
		RequestId requestId = PurchasingService.purchase(sku);
		if(ALog.D) ALog.d(TAG, "purchase: sku (" + sku + "), requestId (" + requestId + ")");
	}
}
