/*
 * Chartboost adapter that adds nothing beyond the shared adapter hooks.
 */
package com.mimetra.ad.adapter;

public interface ChartboostAdapter extends AdAdapter {

}
