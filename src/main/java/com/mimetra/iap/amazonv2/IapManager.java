package com.mimetra.iap.amazonv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.mimetra.R;
import com.mimetra.app.BaseApplication;
import com.mimetra.iap.IapActioner;
import com.mimetra.iap.IapItem;
import com.mimetra.iap.amazonv2.PurchaseDataSource.PurchaseStatus;
import com.mimetra.util.ALog;
import com.mimetra.util.ThreadUtil;

import java.util.ArrayList;

/**
 * Handles Amazon receipts for consumables. A per-receipt status in PurchaseDataSource (PAID, then
 * FULFILLED or UNAVAILABLE) ensures each receipt is granted only once.
 */
public class IapManager {

	private static final String TAG = "IapManager";
	private static final String REMAINING = "REMAINING";
	private static final String CONSUMED = "CONSUMED";
	private final Context context;
	private final Activity mAct;
	private final PurchaseDataSource dataSource;
	private boolean mCheckUserId;
	private IapActioner mIapActioner;
	private BaseApplication mBaseApplication;
	private ArrayList<IapItem> mIapItems;

	/**
	 * Constructor
	 * 
	 * @param act
	 *            Activity used for UI and as source of the application context
	 */
	public IapManager(Activity act, BaseApplication baseapp, IapActioner iapActioner) {
		mAct = act;
		context = act.getApplicationContext();
		// Always false here, and passed to the data source.
		mCheckUserId = false;
		dataSource = new PurchaseDataSource(context, mCheckUserId);
		mBaseApplication = baseapp;
		// Read once. grantConsumablePurchase matches receipt SKUs against this list.
		mIapItems = mBaseApplication.getIapItems();
		mIapActioner = iapActioner;
	}

	/**
	 * Handles a receipt for a consumable purchase: revokes canceled ones,
	 * re-acknowledges already fulfilled ones and grants new ones.
	 * 
	 * @param receipt
	 *            the purchase receipt
	 * @param userData
	 *            data of the purchasing user
	 */
	public void handleConsumablePurchase(Receipt receipt, UserData userData) {
		// Any throwable here ends in an error dialog. grantConsumablePurchase catches its own
		// failures and only logs them.
		try {
			if (receipt.isCanceled()) {
				revokeConsumablePurchase(receipt, userData);
			} else {
				// verifyReceiptFromYourService always returns true, so every receipt that is not
				// canceled goes on.
				if (verifyReceiptFromYourService(receipt.getReceiptId(),
						userData)) {
					// receipt verified from your service
					if (receiptAlreadyFulfilled(receipt.getReceiptId(),
							userData)) {
						// fulfilled receipt, acknowledge to Amazon again, don't
						// grant fulfillments.
						PurchasingService.notifyFulfillment(
								receipt.getReceiptId(),
								FulfillmentResult.FULFILLED);
					} else {
						// new receipt, grant entitlements
						grantConsumablePurchase(receipt, userData);
					}
				}
			}
		} catch (final Throwable t) {
			complain("Purchase cannot be completed, please retry");
		}
	}

	/**
	 * Dispatches a receipt by its product type; only consumables are handled.
	 * 
	 * @param receipt
	 *            the purchase receipt
	 */
	public void handleReceipt(Receipt receipt, UserData userData) {
		// Only CONSUMABLE receipts are processed; all other product types are ignored.
		switch (receipt.getProductType()) {
		case CONSUMABLE:
			handleConsumablePurchase(receipt, userData);
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the purchase data source.
	 */
	public void deactivate() {
		dataSource.close();
	}

	public void activate() {
		dataSource.open();
	}

	public void refreshOranges() {
	}

	/**
	 * Handles a canceled consumable purchase. Does nothing.
	 * 
	 * @param receipt
	 *            Receipt with cancelled purchase
	 * @param userData
	 *            Data of the purchasing user.
	 */
	private void revokeConsumablePurchase(final Receipt receipt,
			final UserData userData) {
	}

	/**
	 * Records the purchase as PAID, then either marks it UNAVAILABLE when the
	 * SKU is unknown, or moves it to FULFILLED, applies it to the app on the
	 * UI thread and notifies Amazon.
	 * 
	 * @param receipt
	 *            original receipt for the purchase
	 * @param userData
	 *            holds the unique reference ID for the last purchasing user
	 */
	private void grantConsumablePurchase(final Receipt receipt,
			final UserData userData) {
		try {
			// The record is written as PAID before the SKU check, so unknown SKUs also leave a
			// record.
			createPurchase(receipt.getReceiptId(), userData.getUserId());
			
			boolean existSku = false;
			for(IapItem iapItem : mIapItems){
				// Matching ignores case. An item with a null mSku throws here; the throw is caught
				// below and only logged.
				if(iapItem.mSku.equalsIgnoreCase(receipt.getSku())){
					existSku = true;
					break;
				}
			}
			
			// An unknown SKU is stored and reported as UNAVAILABLE. receiptAlreadyFulfilled then
			// treats it as done.
			if(!existSku){
				Log.w(TAG, "The SKU [" + receipt.getSku()
						+ "] in the receipt is not valid anymore ");
				updatePurchaseStatus(receipt.getReceiptId(), null,
						PurchaseStatus.UNAVAILABLE);
				PurchasingService.notifyFulfillment(receipt.getReceiptId(),
						FulfillmentResult.UNAVAILABLE);
				
				return;
			}

			// This conditional PAID->FULFILLED update guards against granting twice. If the status
			// already moved, nothing is applied and Amazon is not notified again.
			if (updatePurchaseStatus(receipt.getReceiptId(),
					PurchaseStatus.PAID, PurchaseStatus.FULFILLED)) {
				// Apply purchase
				ThreadUtil.runRunnableInActivityOrUiThreadHandler(mAct, new Runnable() {
					@Override
					public void run() {
						mIapActioner.applyPurchaseToApp(mAct, mBaseApplication,
								receipt.getSku());
						mIapActioner.updateUIAfterPurchase(receipt.getSku());
					}
				});
				
				Log.i(TAG, "Successfuly update purchase from PAID->FULFILLED for receipt id "
								+ receipt.getReceiptId());
				// Sent right after the grant is handed to the UI thread, without waiting for
				// applyPurchaseToApp to run.
				PurchasingService.notifyFulfillment(receipt.getReceiptId(),
						FulfillmentResult.FULFILLED);
			} else
				Log.w(TAG, "Failed to update purchase from PAID->FULFILLED for receipt id "
								+ receipt.getReceiptId() + ", Status already changed.");
		} catch (Throwable t) {
			// Only logged: no dialog is shown and no notifyFulfillment is sent, so the receipt
			// stays unfulfilled on Amazon's side.
			Log.e(TAG, "Failed to grant consumable purchase, with error " + t.getMessage());
		}
	}

	/**
	 * 
	 * Verify the receipt from your own service
	 * 
	 * @param receiptId
	 * @param userData
	 * 
	 * @return true if the receipt is verified against your own service, false
	 *         when verification fails.
	 * 
	 */
	private boolean verifyReceiptFromYourService(String receiptId,
			UserData userData) {
		// You may implement your own service
		return true;
	}

	/**
	 * Whether the stored record for this receipt is already FULFILLED or
	 * UNAVAILABLE.
	 */
	private boolean receiptAlreadyFulfilled(String receiptId, UserData userData) {
		PurchaseRecord receiptRecord = dataSource.getPurchaseRecord(receiptId,
				userData.getUserId());

		// A missing record or one still at PAID counts as not fulfilled. Such a receipt goes
		// through grantConsumablePurchase again.
		if (receiptRecord != null
				&& (PurchaseStatus.FULFILLED == receiptRecord.getStatus()
				|| PurchaseStatus.UNAVAILABLE == receiptRecord.getStatus()))
			return true;

		return false;
	}

	/**
	 * Helper method that updates the purchase status from the purchase record
	 * in storage from expected to desired status.
	 * 
	 * @param receiptId
	 *            receipt identifier
	 * @param expectedStatus
	 *            Expected status as update condition.
	 * @param newStatus
	 *            New status to be updated.
	 * @return true if updated successfully, otherwise return false.
	 */
	private boolean updatePurchaseStatus(String receiptId,
			PurchaseStatus expectedStatus, PurchaseStatus newStatus) {
		return dataSource
				.updatePurchaseStatus(receiptId, expectedStatus, newStatus);
	}

	/**
	 * Helper method that creates a new purchase record in storage with status
	 * PAID.
	 * 
	 * @param receiptId
	 *            receipt indentifier.
	 * @param userId
	 *            the unique reference id for the last purchasing user
	 */
	private void createPurchase(String receiptId, String userId) {
		dataSource
				.createPurchase(receiptId, userId, PurchaseStatus.PAID);
	}

	/**
	 * Logs the error and shows it in a dialog
	 * @param message
	 */
	public void complain(String message) {
		ALog.e(TAG, "**** Amazon IAP Error: " + message);
		// The shown text is error_colon, then message, then iap_error_to_reopen.
		alert(mAct.getString(R.string.error_colon) + message + mAct.getString(R.string.iap_error_to_reopen));
	}

	/**
	 * A helper function for displaying messages
	 * @param message
	 */
	private void alert(String message) {
		// Shows a dialog on mAct, so it must run on a thread allowed to show dialogs for that
		// activity.
		AlertDialog.Builder bld = new AlertDialog.Builder(mAct);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	/**
	 * In-memory form of one stored purchase row.
	 */
	static public class PurchaseRecord {
		private PurchaseStatus status;

		private String receiptId;

		private String userId;

		public PurchaseStatus getStatus() {
			return status;
		}

		public void setStatus(PurchaseStatus status) {
			this.status = status;
		}

		public String getReceiptId() {
			return receiptId;
		}

		public void setReceiptId(String receiptId) {
			this.receiptId = receiptId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

}
