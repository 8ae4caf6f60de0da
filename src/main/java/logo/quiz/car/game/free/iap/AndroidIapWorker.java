/*
 * Keeps in-app purchase state in SharedPreferences the same way AmazonIapData does, but gets SKUs
 * and coin amounts from the IapItemCollections singleton instead of a fixed map. A single instance
 * is created on the first getInstance call; each later call swaps in the newest Activity, which is
 * then used to open the hint and entitlement files. Purchases and refunds enter through
 * doIapPerSku, which either toggles the remove-ad entitlement or adjusts the hint count by the
 * item's coin amount. On Amazon builds these calls need a user set through setCurrentUser, or they
 * log a warning and return defaults.
 */
package logo.quiz.car.game.free.iap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.iap.IapItem;
import com.mimetra.util.ALog;

public class AndroidIapWorker {
	static final String TAG = "AndroidIapWorker"; 
	/**
	 * Accepted state values for doIapPerSku; other values are ignored.
	 */
	public final static int State_Purchase = 1;
	public final static int State_Refund = 2;
	
	
	/**
	 * Source of every SKU and coin amount, fetched once in the constructor.
	 */
	private IapItemCollections mIapItemCollections;
	
	
	private Activity mAct;
	static AndroidIapWorker instance;
	/**
	 * Opened from the first Activity only; it holds the current user id and pending request-id
	 * mappings.
	 */
	public SharedPreferences mAmazonIapSettings;
	
	final static String GooglePlay_IAP_SETTINGS = "google_play_iap_setting";
	final static String AMAZON_IAP_SETTINGS = "amazon_iap_setting";
	final static String CURRENT_USER = "current_user_id";
	
	final static String PURCAHSE_HINT_COUNT = "purchase_hint_count"; 
	
	
	private AndroidIapWorker(Activity act){
		mAct = act;
		mAmazonIapSettings = mAct.getSharedPreferences(AMAZON_IAP_SETTINGS, Context.MODE_PRIVATE);
		
		mIapItemCollections = IapItemCollections.getInstance(mAct);
	}
	
    /**
     * Synchronized lazy singleton; replacing mAct on every later call means preference files
     * opened afterward come from the most recent Activity.
     */
    public static synchronized  AndroidIapWorker getInstance(Activity act){
    	if (instance == null){
    		instance = new AndroidIapWorker(act);
    	}else{
    		instance.mAct = act;
    	}
    	
    	return instance;
    }
    
    public void setCurrentUser(String uerId){
		if (ALog.D)
			ALog.d(TAG, String.format("Store current user: %s", uerId));
    	// Null, empty or blank ids throw before anything is stored.
    	if (uerId == null || uerId.trim().equals(""))
    		throw new IllegalStateException("The current user is NULL!");
    	
    	mAmazonIapSettings.edit().putString(CURRENT_USER, uerId).apply();
    }
    
    public String getCurrentUser(){
    	if (ALog.D)
    		ALog.d(TAG, String.format("get current user: %s",
				mAmazonIapSettings.getString(CURRENT_USER, null)));
    	return mAmazonIapSettings.getString(CURRENT_USER, null);
    }

    
    private SharedPreferences getIapSettingsByAppstore(){
    	SharedPreferences targetSettings = null;
    	
       	// Amazon builds read from a file named after the current user and may return null; other
       	// builds always get the shared Google Play file.
       	if (ApplicationMetaInfo.isAmazonApp())
    		targetSettings = getSettingsForAmazonCurrentUser();
    	else 
    		targetSettings = getSettingsForGooglePlayIap();
    	
    	return targetSettings;
    }
    
    public SharedPreferences getSettingsForAmazonCurrentUser(){
    	String currentUserId = getCurrentUser();
    	SharedPreferences targetSettings = null;
		if (currentUserId == null){
			ALog.w(TAG, "current user is NULL.");
		}else{
        	// Each Amazon user id is its own preferences file name.
        	targetSettings = mAct.getSharedPreferences(getCurrentUser(), Context.MODE_PRIVATE);
		}
		
		return targetSettings;
    }
    
    private SharedPreferences getSettingsForGooglePlayIap(){
    	return mAct.getSharedPreferences(GooglePlay_IAP_SETTINGS, Context.MODE_PRIVATE);
    }
    

    
    public void storeRequestIapItem(String requestId, String item){
		if (ALog.D)
			ALog.d(TAG, String.format("Store request id: %s, iap item: %s", requestId, item));
    	
    	// Request ids become keys in the same file as the current user id and stay until
    	// removeRequestId deletes them.
    	mAmazonIapSettings.edit().putString(requestId, item).apply();
    }
    
    public String getRequestIapItem(String requestId){
    	String item = mAmazonIapSettings.getString(requestId, null);
    	if (ALog.D)
    		ALog.d(TAG, String.format("get request id: %s, iap item: %s",
    				requestId, item));
    	return item;
    }
    
    public void removeRequestId(String requestId){
    	mAmazonIapSettings.edit().remove(requestId).apply();
    }

    
    
    public void doIapPerSku(String sku, int state){
     	if (sku != null){
	        // Remove-ad is matched against its catalog item; any other SKU takes its coin amount
	        // from getIapItemBySku, which compares ignoring case, and an unknown SKU leaves coins
	        // null so nothing changes.
	        if (sku.equals(mIapItemCollections.IAP_REMOVE_AD.mSku)) {
	        	if (state == State_Purchase)
	        		entitleSku(sku);
	        	else if (state == State_Refund)
	        		revokeSku(sku);
	        } else {
	        	IapItem iapItem = mIapItemCollections.getIapItemBySku(sku);
	        	Integer coins = iapItem != null ? iapItem.mCoins : null;
	        	if (coins != null){
		        	if (state == State_Purchase)
		        		addHintsForCurrentUser(coins);
		        	else if (state == State_Refund)
		        		removeHintsForCurrentUser(coins);
	        	}
	        }
        }else
			ALog.w(TAG, "when doIapPerSku, sku is NULL");
    	
    }
    

    
    /*
     * add coins
     */
    private int addHintsForCurrentUser(int hints){
    	// Returns the new total, or 0 when no preferences file is available.
    	int curHints = 0;
    	
    	SharedPreferences targetSettings = getIapSettingsByAppstore();
    	if (targetSettings == null){
    		ALog.w(TAG, "no add hints, since current user is NULL.");
    	}else{
    		curHints = targetSettings.getInt(PURCAHSE_HINT_COUNT, 0);
    		curHints = curHints + hints;
    		targetSettings.edit().putInt(PURCAHSE_HINT_COUNT, curHints).apply();
			ALog.d(TAG, "addHintsForCurrentUser - " + curHints);
    	}
    	return curHints;
    }
    
    public int removeHintsForCurrentUser(int coins) {
    	SharedPreferences targetSettings = getIapSettingsByAppstore();
    	int realRemoved = -1;
    	if (targetSettings == null){
    		ALog.w(TAG, "no remove hints, since current user is NULL.");
    	}else{
    		int curHints = targetSettings.getInt(PURCAHSE_HINT_COUNT, 0);
    		// Returns the amount actually removable and clamps the stored count at 0: with 40
    		// stored, removing 110 returns 40 and stores 0; -1 means no file was available.
    		realRemoved = curHints < coins? curHints : coins;
    		curHints = curHints - coins;
    		if (curHints <=0)
    			curHints = 0;
    		
    		targetSettings.edit().putInt(PURCAHSE_HINT_COUNT, curHints).apply();
    		ALog.d(TAG, " removeHintsForCurrentUser - " + coins+ ", real removed:" + realRemoved);
    	}
    	return realRemoved;
    }
    
    public int getHintCount(){
    	int hintCount = 0;
    	SharedPreferences settings = getIapSettingsByAppstore();
    	if (settings == null){
    		ALog.w(TAG, "no get hints, since current user is NULL.");
    	}else{
	        hintCount = settings.getInt(PURCAHSE_HINT_COUNT, 0);
    	}
    	return hintCount;
    }
    
    public boolean isEntitleSku(String sku){
    	boolean isEntitle = false;
    	
    	SharedPreferences targetSettings = getIapSettingsByAppstore();
    	if (targetSettings == null){
    		ALog.w(TAG, String.format("no check if sku %s entitled, since current user is NULL.", sku));
    	}else
    		isEntitle = targetSettings.getBoolean(sku, false);
    	
    	return isEntitle;
    }
    
    public void entitleSku(String sku){
    	SharedPreferences targetSettings = getIapSettingsByAppstore();
    	if (targetSettings == null){
    		ALog.w(TAG, String.format("no entitle sku : %s, since current user is NULL.", sku));
    	}else{
    		targetSettings.edit().putBoolean(sku, true).apply();
	        // Only remove-ad grants bonus hints on entitlement, using its item's coin amount of
	        // 50.
	        if (sku.equals(mIapItemCollections.IAP_REMOVE_AD.mSku))
	        	addHintsForCurrentUser(mIapItemCollections.IAP_REMOVE_AD.mCoins);
    	}
    }
    
    public void revokeSku(String sku){
    	SharedPreferences targetSettings = getIapSettingsByAppstore();
    	if (targetSettings == null){
    		ALog.w(TAG, String.format("no revoke sku : %s, since current user is NULL.", sku));
    	}else{
	        targetSettings.edit().putBoolean(sku, false).apply();
	        // Revoking remove-ad takes back the same 50 coins without pushing the count below
	        // zero.
	        if (sku.equals(mIapItemCollections.IAP_REMOVE_AD.mSku))
	        	removeHintsForCurrentUser(mIapItemCollections.IAP_REMOVE_AD.mCoins);
    	}
    }

}
