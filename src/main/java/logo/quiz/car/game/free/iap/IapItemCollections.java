/*
 * Builds the catalog of purchasable items once per process: five consumable hint packs and a
 * remove-ad subscription, each with its SKU, coin amount and price. getInstance keeps one shared
 * instance and updates its Context on every later call. Callers look items up by SKU, ignoring
 * case, or take the whole list.
 */
package logo.quiz.car.game.free.iap;

import android.content.Context;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.iap.IapItem;

import java.util.ArrayList;

public class IapItemCollections {
	
	Context mContext;
	static IapItemCollections instance;

	public IapItem IAP_HINTS_1_dollar, IAP_HINTS_2_dollar, IAP_HINTS_4_dollar, IAP_HINTS_8_dollar, IAP_HINTS_16_dollar;
	public IapItem IAP_REMOVE_AD;
	public IapItem IAP_HINTS_Level_6;
	public IapItem IAP_HINTS_Level_7;
	
	
    /**
     * Insertion order is the order getIapItems returns: hint packs by rising price, then
     * remove-ad.
     */
    ArrayList<IapItem> items;
    
    public static synchronized  IapItemCollections getInstance(Context ctx){
    	if (instance == null){
    		instance = new IapItemCollections(ctx);
    	}else{
	    	instance.mContext = ctx;
    	}    	
    	return instance;
    }

    
    private IapItemCollections(Context ctx){
    	mContext = ctx;
    	items = new ArrayList<IapItem>();
    	setupIapItems();
    }
    
    private void setupIapItems(){
		IAP_HINTS_1_dollar = new IapItem().setSku("logo.quiz.car.game.free.hint50")
				.setCoins(50).setIapItemType(IapItem.IapItemType.Consume).setPrice(1);
		IAP_HINTS_2_dollar = new IapItem().setSku("logo.quiz.car.game.free.hint110")
				.setCoins(110).setIapItemType(IapItem.IapItemType.Consume).setPrice(2);
		IAP_HINTS_4_dollar = new IapItem().setSku("logo.quiz.car.game.free.hint230")
				.setCoins(230).setIapItemType(IapItem.IapItemType.Consume).setPrice(4);
		IAP_HINTS_8_dollar = new IapItem().setSku("logo.quiz.car.game.free.hint470")
				.setCoins(470).setIapItemType(IapItem.IapItemType.Consume).setPrice(8);
		IAP_HINTS_16_dollar = new IapItem().setSku("logo.quiz.car.game.free.hint950")
				.setCoins(950).setIapItemType(IapItem.IapItemType.Consume).setPrice(16);
        
		// Remove-ad also carries 50 coins, which AndroidIapWorker grants as bonus hints when the
		// SKU is entitled.
		IAP_REMOVE_AD = new IapItem().setSku("logo.quiz.car.game.free.removead")
				.setCoins(50).setIapItemType(IapItem.IapItemType.Subscription).setPrice(5);
		
        items.add(IAP_HINTS_1_dollar);
        items.add(IAP_HINTS_2_dollar);
        items.add(IAP_HINTS_4_dollar);
        items.add(IAP_HINTS_8_dollar);
        items.add(IAP_HINTS_16_dollar);

        items.add(IAP_REMOVE_AD);
        

		if (!ApplicationMetaInfo.isDebug(mContext)) {
		}
        
    }
    
    /**
     * Linear search that returns the first item whose SKU matches ignoring case, or null when none
     * does; a null argument also gives null because equalsIgnoreCase(null) is false.
     */
    public IapItem getIapItemBySku(String sku){
    	IapItem item = null;
		for(IapItem curItem : items){
			if (curItem.mSku.equalsIgnoreCase(sku)){
				item = curItem;
				break;
			}
		}
    	return item;
    }
    
    public boolean containIapItemBySku(String sku){
    	return getIapItemBySku(sku) != null? true: false;
    }
    
    /**
     * Returns the live list, not a copy, so a caller's changes affect later lookups.
     */
    public ArrayList<IapItem> getIapItems(){
    	return items;
    }
}
