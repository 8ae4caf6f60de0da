/*
 * Shared string and number constants, plus a getter that returns ENCODE_2 only for one specific
 * argument.
 */
package logo.quiz.car.game.free.util;

public class Constants {

    public static final String CURRENT_LOGO = "current_selected_logo";
    public static final int LEADERBOARD_ID = 1309;
    public static final String ADMOB_ID = "YOUR_ADMOB_ID";
    public static final int Resolve_Reduce_Score = 50;

    public static final int Resolve_Cost_Hint = 5;

    // the frequency of showing rate dialog, every Ask_Rate_Interval rounds, show rate dialog
    public static final int Ask_Rate_Interval = 26;

    public static final String Tapjoy_App_Id = "YOUR_TAPJOY_APP_ID";
    public static final String Tapjoy_App_Secret_Key = "YOUR_TAPJOY_SECRET_KEY";
    public static final int SWARM_APP_ID = 0;
    public static final String SWARM_APP_KEY = "YOUR_SWARM_APP_KEY";

    public static final String ENCODE_2 = "YOUR_ENCODE_KEY_2";

    /**
     * 2 + param equals 4 only when param is 2, so that call gets ENCODE_2 and any other argument
     * gets "nocode".
     */
    public static String getEncode2(int param) {
        return 2 + param == 4 ? ENCODE_2 : "nocode";
    }
}
