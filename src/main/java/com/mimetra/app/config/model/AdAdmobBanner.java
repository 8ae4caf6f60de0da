/*
 * Marks the AdMob banner ad entry, adding only its fixed entity name.
 */
package com.mimetra.app.config.model;

public class AdAdmobBanner extends BaseAdEntity {

    public final static String Entitny_Name = "ad.admob.banner";

    @Override
    public String getEntityName() {
        return Entitny_Name;
    }

}
