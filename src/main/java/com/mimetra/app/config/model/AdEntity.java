package com.mimetra.app.config.model;

/**
 * Holds only a key constant and is never instantiated in the shown code.
 */
public abstract class AdEntity {
    public final static String PA_App_Name = "app_name";
}
