/*
 * Loads a string resource and, for six specific resource IDs, fills its format placeholders with
 * hint amounts from Hint. Any other ID is returned as loaded. testLink shows a toast saying
 * whether an app with a given package name is installed.
 */
package logo.quiz.car.game.free.util;

import android.content.Context;
import android.widget.Toast;

import com.mimetra.util.MiscUtil;

import logo.quiz.car.game.free.R;
import logo.quiz.car.game.free.pojo.Hint;

public class TextUtil {
    public static String getHandledString(Context context, int resourceId){
        // toString drops any styling from the resource text before formatting.
        String text = context.getText(resourceId).toString();
        
        
        // The arguments must match the string's placeholders: a missing argument makes
        // String.format throw, while extra arguments are ignored.
        if(resourceId==R.string.hint_info){
            //hint amounts filled into the hint_info text, in placeholder order
            text = String.format(text, Hint.UNLOCK_CERTAIN_LOGO_COUNT_TO_AWARD, Hint.UNLOCK_CERTAIN_LOGO_COUNT_TO_AWARD,
                    Hint.HINT_UNLOCK_CERTAIN_LOGOS, Hint.HINT_EVERYDAY, Hint.HINT_UNLOCK_LEVEL, Hint.HINT_LIKE_FB,
                    Hint.HINT_FOLLOW_TWITTER, Hint.HINT_DOWNLOAD_GAME);
        }
        else if(resourceId==R.string.get_free_game){
            // Each branch from here fills a single placeholder with one hint amount.
            text = String.format(text, Hint.HINT_DOWNLOAD_GAME);
        }
        else if(resourceId==R.string.rate){
            text = String.format(text, Hint.HINT_RATE);
        }
        else if(resourceId==R.string.like_facebook){
            text = String.format(text, Hint.HINT_LIKE_FB);
        }
        else if(resourceId==R.string.follow_twitter){
            text = String.format(text, Hint.HINT_FOLLOW_TWITTER);
        }
        else if(resourceId==R.string.award_hint_day_logon){
            text = String.format(text, Hint.HINT_EVERYDAY);
        }
        return text;
    }
    
    public static void testLink(Context context){
        // Shows the literal text "true" or "false" for a long duration.
        Toast.makeText(context, String.valueOf(MiscUtil.isAppInstalled(context, "whats.the.word")), Toast.LENGTH_LONG).show();
    }
}
