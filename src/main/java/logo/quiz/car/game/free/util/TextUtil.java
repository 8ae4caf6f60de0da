package logo.quiz.car.game.free.util;

import android.content.Context;
import android.widget.Toast;

import com.mimetra.util.MiscUtil;

import logo.quiz.car.game.free.R;

public class TextUtil {
    /**
     * Returns the resource text, filling format placeholders for the resources listed below; any
     * other resource is returned unformatted.
     */
    public static String getHandledString(Context context, int resourceId){
        String text = context.getText(resourceId).toString();
        
        
        if(resourceId==R.string.hint_info){
            //hint amounts filled into the hint_info text, in placeholder order
            text = String.format(text, 3, 3, 1, 5, 6, 5, 5, 6);
        }
        else if(resourceId==R.string.get_free_game){
            text = String.format(text, 6);
        }
        else if(resourceId==R.string.rate){
            text = String.format(text, 8);
        }
        else if(resourceId==R.string.like_facebook){
            text = String.format(text, 5);
        }
        else if(resourceId==R.string.follow_twitter){
            text = String.format(text, 5);
        }
        else if(resourceId==R.string.award_hint_day_logon){
            text = String.format(text, 5);
        }
        return text;
    }
    
    public static void testLink(Context context){
        // Shows as a toast whether the package "whats.the.word" is installed.
        Toast.makeText(context, String.valueOf(MiscUtil.isAppInstalled(context, "whats.the.word")), Toast.LENGTH_LONG).show();
    }
}
