/*
 * Keeps in-app purchase state on the device in SharedPreferences: the current store user id,
 * pending request-id to item mappings, a purchased hint count and per-SKU entitlement flags. A
 * single instance is made from the first Context passed to getInstance. Each purchase or refund
 * goes through doIapPerSku, which either toggles the remove-ad entitlement or adds or subtracts
 * the hint amount mapped to a hint SKU. Hint and entitlement reads and writes go to the file
 * picked by getSettingsForIap, so on an Amazon build setCurrentUser must be called first, or those
 * calls only log a warning and return defaults.
 */
package logo.quiz.car.game.free.iap;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;

import java.util.HashMap;

public class AmazonIapData {
	static final String TAG = "AmazonIapData"; 
	/**
	 * Values for the state argument of doIapPerSku; any other value makes it do nothing.
	 */
	public final static int State_Purchase = 1;
	public final static int State_Refund = 2;
	
	final static String PKG_NAME = "logo.quiz.car.game.free";
	
	/**
	 * Hint-pack SKUs; the number in each suffix matches the amount setupSkuMap maps it to, e.g.
	 * hint110 grants 110 hints.
	 */
	public static final String IAP_HINTS_1_dollar = PKG_NAME + ".hint50";
	public static final String IAP_HINTS_2_dollar = PKG_NAME + ".hint110";
	public static final String IAP_HINTS_4_dollar = PKG_NAME + ".hint230";
	public static final String IAP_HINTS_8_dollar = PKG_NAME + ".hint470";
	public static final String IAP_HINTS_16_dollar = PKG_NAME + ".hint950";
	public static final String IAP_REMOVE_AD = PKG_NAME + ".removead";
	
	/**
	 * Hints granted along with the remove-ad entitlement and taken back when it is revoked.
	 */
	public static final int IAP_REMOVE_AD_HINTS = 50;
	
	
	Context mContext;
	static AmazonIapData instance;
	/**
	 * Always the amazon_iap_setting file; it holds the current user id and request-id mappings,
	 * while hints and entitlements live in the file chosen by getSettingsForIap.
	 */
	public SharedPreferences mAmazonIapSettings;
	
	final static String GooglePlay_IAP_SETTINGS = "google_play_iap_setting";
	final static String AMAZON_IAP_SETTINGS = "amazon_iap_setting";
	final static String CURRENT_USER = "current_user_id";
	
	final static String PURCAHSE_HINT_COUNT = "purchase_hint_count"; 
	
	
	private AmazonIapData(Context ctx){
		mContext = ctx;
		mAmazonIapSettings = mContext.getSharedPreferences(AMAZON_IAP_SETTINGS, Context.MODE_PRIVATE);
	}
	
    /**
     * Lazily creates the shared instance, synchronized so two threads cannot each build one; the
     * Context from the first call is kept and later ones are ignored.
     */
    public static synchronized  AmazonIapData getInstance(Context ctx){
    	if (instance == null){
    		instance = new AmazonIapData(ctx);
    	}
    	
    	return instance;
    }
    
    public void setCurrentUser(String uerId){
		ALog.d(TAG, String.format("Store current user: %s", uerId));
    	// A null, empty or whitespace-only id throws before anything is written.
    	if (uerId == null || uerId.trim().equals(""))
    		throw new IllegalStateException("The current user is NULL!");
    	
    	// apply() writes to disk asynchronously, but getCurrentUser sees the new value at once
    	// through the in-memory copy.
    	mAmazonIapSettings.edit().putString(CURRENT_USER, uerId).apply();
    }
    
    public String getCurrentUser(){
    	if (ALog.D)
    		ALog.d(TAG, String.format("get current user: %s",
				mAmazonIapSettings.getString(CURRENT_USER, null)));
    	// Null until setCurrentUser has stored an id.
    	return mAmazonIapSettings.getString(CURRENT_USER, null);
    }

    
    public SharedPreferences getSettingsForIap(){
    	SharedPreferences targetSettings = null;
    	
       	// Amazon builds keep data per store user and may get null here; other builds share one
       	// Google Play file, so that branch never yields null.
       	if (ApplicationMetaInfo.isAmazonApp())
    		targetSettings = getSettingsForAmazonCurrentUser();
    	else 
    		targetSettings = getSettingsForGooglePlayIap();
    	
    	return targetSettings;
    }
    
    public SharedPreferences getSettingsForAmazonCurrentUser(){
    	String currentUserId = getCurrentUser();
    	SharedPreferences targetSettings = null;
		// With no stored user this returns null, which every hint and entitlement method treats as
		// a reason to skip the operation.
		if (currentUserId == null){
			ALog.w(TAG, "current user is NULL.");
		}else{
        	// The user id itself is the preferences file name, so each Amazon user gets a separate
        	// hint count and entitlement flags.
        	targetSettings = mContext.getSharedPreferences(getCurrentUser(), Context.MODE_PRIVATE);
		}
		
		return targetSettings;
    }
    
    private SharedPreferences getSettingsForGooglePlayIap(){
    	return mContext.getSharedPreferences(GooglePlay_IAP_SETTINGS, Context.MODE_PRIVATE);
    }
    

    
    public void storeRequestIapItem(String requestId, String item){
		if (ALog.D)
			ALog.d(TAG, String.format("Store request id: %s, iap item: %s", requestId, item));
    	
    	// Request ids become keys in the same file as the current user id and stay there until
    	// removeRequestId deletes them.
    	mAmazonIapSettings.edit().putString(requestId, item).apply();
    }
    
    public String getRequestIapItem(String requestId){
    	// Null when the id was never stored or has already been removed.
    	String item = mAmazonIapSettings.getString(requestId, null);
    	if (ALog.D)
    		ALog.d(TAG, String.format("get request id: %s, iap item: %s",
    				requestId, item));
    	return item;
    }
    
    public void removeRequestId(String requestId){
    	mAmazonIapSettings.edit().remove(requestId).apply();
    }

    
	/**
	 * Maps each consumable hint SKU to its hint amount; remove-ad is not in it and is handled
	 * separately by doIapPerSku.
	 */
	private static HashMap<String, Integer> skuMap;
	
	static {
		setupSkuMap();
	}
	
	/**
	 * Returns the live map, not a copy, so changes by a caller also change what doIapPerSku
	 * grants.
	 */
	public static HashMap<String, Integer> getSkuMap(){
		if (skuMap == null)
			setupSkuMap();
		return skuMap;
	}
	
	private static void setupSkuMap(){
		skuMap = new HashMap<String, Integer>();
		skuMap.put(IAP_HINTS_1_dollar, 50);
		skuMap.put(IAP_HINTS_2_dollar,110);
		skuMap.put(IAP_HINTS_4_dollar,230);
		skuMap.put(IAP_HINTS_8_dollar,470);
		skuMap.put(IAP_HINTS_16_dollar,950);
        
        // check if test iap sku is set
        for(String key : skuMap.keySet()){
        	if (key.equalsIgnoreCase("android.test.purchased") || key.equalsIgnoreCase("android.test.refunded")
        			|| key.equalsIgnoreCase("android.test.canceled")
        			|| key.equalsIgnoreCase("android.test.item_unavailable")){
	        	throw new IllegalStateException("Error!!! IAP sku key is " + key);
	        }
        }
        
        // finish - check if test iap sku is set
	}

    
    /**
     * Remove-ad toggles its entitlement, which also moves its bonus hints; a mapped hint SKU adds
     * or subtracts its amount, and an unknown SKU or state changes nothing. Example: State_Refund
     * for hint230 calls removeHintsForCurrentUser(230).
     */
    public void doIapPerSku(String sku, int state){
     	if (sku != null){
	        if (sku.equals(IAP_REMOVE_AD)) {
	        	if (state == State_Purchase)
	        		entitleSku(sku);
	        	else if (state == State_Refund)
	        		revokeSku(sku);
	        } else {
	        	Integer coins = skuMap.get(sku);
	        	if (coins != null){
		        	if (state == State_Purchase)
		        		addHintsForCurrentUser(coins);
		        	else if (state == State_Refund)
		        		removeHintsForCurrentUser(coins);
	        	}
	        }
        }else
			ALog.w(TAG, "when doIapPerSku, sku is :" + sku);
    	
    }
    

    
    /*
     * add coins
     */
    private void addHintsForCurrentUser(int hints){
    	SharedPreferences targetSettings = getSettingsForIap();
    	if (targetSettings == null){
    		ALog.w(TAG, "no add hints, since current user is NULL.");
    	}else{
    		// A missing count reads as 0, so the first purchase of hint50 stores 50.
    		int curHints = targetSettings.getInt(PURCAHSE_HINT_COUNT, 0);
    		curHints = curHints + hints;
    		targetSettings.edit().putInt(PURCAHSE_HINT_COUNT, curHints).apply();
			ALog.d(TAG, "addHintsForCurrentUser - " + curHints);
    	}
    }
    
	public int removeHintsForCurrentUser(int coins) {
    	SharedPreferences targetSettings = getSettingsForIap();
    	// -1 is what callers get when no preferences file is available.
    	int realRemoved = -1;
    	if (targetSettings == null){
    		ALog.w(TAG, "no remove hints, since current user is NULL.");
    	}else{
    		int curHints = targetSettings.getInt(PURCAHSE_HINT_COUNT, 0);
    		// realRemoved is what could actually be taken, and the stored count is clamped at 0:
    		// with 30 stored and 50 requested it returns 30 and stores 0; with 200 stored it
    		// returns 50 and stores 150.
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
    	SharedPreferences settings = getSettingsForIap();
    	if (settings == null){
    		ALog.w(TAG, "no get hints, since current user is NULL.");
    	}else{
	        hintCount = settings.getInt(PURCAHSE_HINT_COUNT, 0);
    	}
    	return hintCount;
    }
    
    public boolean isEntitleSku(String sku){
    	boolean isEntitle = false;
    	
    	SharedPreferences targetSettings = getSettingsForIap();
    	if (targetSettings == null){
    		ALog.w(TAG, String.format("no check if sku %s entitled, since current user is NULL.", sku));
    	}else
    		isEntitle = targetSettings.getBoolean(sku, false);
    	
    	return isEntitle;
    }
    
    public void entitleSku(String sku){
    	SharedPreferences targetSettings = getSettingsForIap();
    	if (targetSettings == null){
    		ALog.w(TAG, String.format("no entitle sku : %s, since current user is NULL.", sku));
    	}else{
    		// The flag key is the SKU itself, kept in the same file as the hint count.
    		targetSettings.edit().putBoolean(sku, true).apply();
	        // Only the remove-ad SKU grants bonus hints on entitlement.
	        if (sku.equals(IAP_REMOVE_AD))
	        	addHintsForCurrentUser(AmazonIapData.IAP_REMOVE_AD_HINTS);
    	}
    }
    
    public void revokeSku(String sku){
    	SharedPreferences targetSettings = getSettingsForIap();
    	if (targetSettings == null){
    		ALog.w(TAG, String.format("no revoke sku : %s, since current user is NULL.", sku));
    	}else{
	        targetSettings.edit().putBoolean(sku, false).apply();
	        // Revoking remove-ad also takes back its bonus hints, with removeHintsForCurrentUser
	        // keeping the count from going below zero.
	        if (sku.equals(IAP_REMOVE_AD))
	        	removeHintsForCurrentUser(AmazonIapData.IAP_REMOVE_AD_HINTS);
    	}
    }

}
