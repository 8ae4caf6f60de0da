/*
 * Loads the house-ad promo list bundled in the APK assets from a JSON file named after the app's
 * package, parsing it with ConfigLoader.parsePromoApps. After parsing, it checks that the icon and
 * image of each enabled promo exist in the config/imgs asset folder and logs loud errors for any
 * that do not, without removing them from the list. getHouseAdImgDrawableFromAsset loads images
 * from that same folder by file name.
 */
package com.mimetra.app.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import com.mimetra.app.config.model.PromoApp;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.util.ALog;
import com.mimetra.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalConfigLoader {
    private static final String TAG = "LocalConfigLoader";
    private static final String Local_HouseAd_Config_Path = "config" + File.separator;
    /**
     * Has no trailing separator; getHouseAdImgDrawableFromAsset adds one before the file name,
     * while asset.list uses this path directly.
     */
    private static final String Local_HouseAd_Config_Img_Path =  Local_HouseAd_Config_Path + "imgs";


    /**
     * Returns null when the asset file cannot be read or parsing yields null; the file is
     * "config/" plus the package name plus ".json".
     */
    public static ArrayList<PromoApp> getPromoAppFromLocalAssetConfig(Context context) {
        ArrayList<PromoApp> list = null;
        String houseAdAssetJsonPath = Local_HouseAd_Config_Path + context.getPackageName() + ".json";
        String houseAdAssetJsonStr  = FileUtil.readTextFileFromAsset(context, houseAdAssetJsonPath);

        if (houseAdAssetJsonStr == null) {
            int i = 0;
            // Repeats the same error ten times so the missing file stands out in the log.
            while (i < 10) {
                ALog.e(TAG, "---!!!!!!@@@@@@!!!!!!--- " + "Local config file [" + houseAdAssetJsonPath + "] does NOT exist in asset folder." +" ---!!!!!!@@@@@@!!!!!!---");
                ++i;
            }
        } else {
            ALog.i(TAG, "Local config file [" + houseAdAssetJsonPath
                            + "] EXIST in asset folder."
            );
            list = ConfigLoader.parsePromoApps(houseAdAssetJsonStr);

            // check image files
            if (list != null) {
                try {
                    final AssetManager asset = context.getAssets();
                    // asset.list returns bare file names in the folder, so contains() needs
                    // mIconLocalName and mImageLocalName to be exact file names without a path.
                    List<String> imagesInAssertFolder = Arrays.asList(
                            asset.list(Local_HouseAd_Config_Img_Path)
                    );

                    for(PromoApp app : list) {
                        // Only enabled promos are checked; a missing icon or a missing image is
                        // enough to log, and the app stays in the returned list either way.
                        if(app.mEnablePromo && (!imagesInAssertFolder.contains(app.mIconLocalName) || !imagesInAssertFolder.contains(app.mImageLocalName))) {
                            int i = 0;
                            while (i < 10) {
                                ALog.e(TAG, "---!!!!!!@@@@@@!!!!!!---" + app.mIconLocalName +" or " + app.mImageLocalName + " does NOT exist in asset folder." +" ---!!!!!!@@@@@@!!!!!!---");
                                ++i;
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ALog.w(TAG, e.getLocalizedMessage());
                }
            }
        }
        return list;
    }

    public static Drawable getHouseAdImgDrawableFromAsset(Context context, String imgName) {
        return DrawableUtil.getDrawableFromAsset(context, Local_HouseAd_Config_Img_Path + File.separator + imgName, false);
    }

}
