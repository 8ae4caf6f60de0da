/*
 * Describes one in-app product through public fields, filled by chained setters that each return
 * this, e.g. new IapItem().setSku(s).setCoins(100). validateIapItems throws IllegalStateException
 * if any item's SKU is one of the four android.test names, ignoring case.
 */
package com.mimetra.iap;

import java.util.ArrayList;

public class IapItem
{
    public static void validateIapItems(ArrayList<IapItem> iapItems)
    {
        for(IapItem iapItem : iapItems)
        {
            String key = iapItem.mSku;
            // An item whose mSku was never set throws NullPointerException here.
            if(key.equalsIgnoreCase("android.test.purchased") || 
               key.equalsIgnoreCase("android.test.refunded") || 
               key.equalsIgnoreCase("android.test.canceled") || 
               key.equalsIgnoreCase("android.test.item_unavailable"))
                throw new IllegalStateException((new StringBuilder("Error!!! IAP sku key is ")).append(key).toString());
        }

    }

    public IapItem setIapItemType(IapItemType iapItemType)
    {
        mIapItemType = iapItemType;
        return this;
    }

    public IapItem setSku(String sku)
    {
        mSku = sku;
        return this;
    }

    public IapItem setCoins(int coins)
    {
        mCoins = coins;
        return this;
    }

    public IapItem setPrice(int price)
    {
        mPrice = price;
        return this;
    }

    public IapItem setOther(String other)
    {
        mOther = other;
        return this;
    }

	public IapItemType mIapItemType;

    public String mSku;

    public int mCoins;

    public int mPrice;

    public String mOther;

    public enum IapItemType {
    	Consume, Subscription
    }
}
