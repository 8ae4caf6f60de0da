/*
 * Guards against shipping the reserved android.test SKUs. validateSkus walks the keys of a
 * subclass's SKU map, or of a given map, and throws IllegalStateException at the first reserved
 * name, ignoring case.
 */
package com.mimetra.iap;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 存放IAP的信息，一定要实现getSkuMap
 */
@Deprecated
public abstract class IapData{ 
	/**
	 * 验证sku信息
	 */
    public static void validateSkus(IapData iapData){
       validateSkus(iapData.getSkuMap());
    }
    
    /**
     * An empty map passes; a null map throws NullPointerException at keySet.
     */
    public static void validateSkus(HashMap<String, Integer> skuMap){
    	Iterator<String> it = skuMap.keySet().iterator();
    	while (it.hasNext()) {
    		String key = it.next();
			if (key.equalsIgnoreCase("android.test.purchased")
					|| key.equalsIgnoreCase("android.test.refunded")
					|| key.equalsIgnoreCase("android.test.canceled")
					|| key.equalsIgnoreCase("android.test.item_unavailable")) {
				throw new IllegalStateException("Error!!! IAP sku key is " + key);
			}
		}
    }
    
	/**
	 * IAP数据
	 */
    abstract HashMap<String, Integer> getSkuMap();
}
