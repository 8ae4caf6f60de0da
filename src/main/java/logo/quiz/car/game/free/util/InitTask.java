/*
 * Startup settings: init writes into GlobalSettings the award type for downloading promoted games
 * (hints) and the layout to use for that popup.
 */
package logo.quiz.car.game.free.util;

import android.content.Context;

import com.mimetra.content.GlobalSettings;

import logo.quiz.car.game.free.R;

public class InitTask {
    public static final String ENCODE_3 = "YOUR_ENCODE_KEY_3";

    /**
     * 3 + param equals 6 only when param is 3; any other argument gets "nocode".
     */
    public static String getEncode3(int param) {
        return 3 + param == 6 ? ENCODE_3 : "nocode";
    }

    public InitTask() {

    }

    public static void init(Context context) {

        GlobalSettings.putIntSetting(context, "tag_download_game_award_type", GlobalSettings.Download_Game_Award_Type_Hints);

        GlobalSettings.putIntSetting(context, "download_game_popup_dialog_layout_res_id", R.layout.dialog_promo_app);

    }
}
