/*
 * Builds a custom toast from the toast_template layout, showing an image, a message and an emotion
 * icon on a semi-transparent background. The toast is centered with a short duration and passed
 * through LayoutAdjuster. It is returned without being shown, so the caller must call show().
 */
package logo.quiz.car.game.free.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetra.util.ALog;
import com.mimetra.view.LayoutAdjuster;

import logo.quiz.car.game.free.R;

public class ToastUtil {
    static final String TAG = "ToastUtil";
    /**
     * Background alpha out of 255, about 71% opaque (180/255).
     */
    final static int ALPHA = 180;
    
    public static Toast getToast(Activity host, int imageId, String text, int emotionResId){
        LayoutInflater li = LayoutInflater.from(host);
        // Only logged; the toast view below is inflated with no parent, so the template's root
        // layout params are not applied.
        final View root = host.findViewById(R.id.llToast);
        ALog.d(TAG, "root view "+root);
        View toastView = li.inflate(R.layout.toast_template, null);
        toastView.getBackground().setAlpha(ALPHA);
        ImageView iv = (ImageView)toastView.findViewById(R.id.tvImageToast);
        iv.setImageResource(imageId);
        TextView tv = (TextView)toastView.findViewById(R.id.tvToast);
        tv.setText(text);
        ImageView ivEmotion = (ImageView)toastView.findViewById(R.id.image_emotion_toast);
        ivEmotion.setImageResource(emotionResId);
        Toast t = new Toast(host);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(Toast.LENGTH_SHORT);
        t.setView(toastView);
        
        // Runs after every child is filled in and the view is attached to the toast.
        LayoutAdjuster.getInstance(host).adjustAll(toastView);
        return t;
    }
    
    public void showEmotion(int resId){
        
    }
}
