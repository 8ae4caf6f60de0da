package com.mimetra.app.config.model;

/**
 * Holds only a key constant.
 */
public abstract class AdEntity {
    public final static String PA_App_Name = "app_name";
}
