/*
 * Loads five short sound effects from assets into one shared SoundPool and plays them on request,
 * but only while the sound setting is on. All state is static, so a single pool serves every
 * caller. init must run before any play method, because soundPool is null until then and every
 * sound ID stays 0.
 */
package logo.quiz.car.game.free.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class SoundManager {
    
    static final String TAG = "SoundManager";
    /**
     * Created by init; null before it runs.
     */
    static SoundPool soundPool;
    /**
     * Holds the IDs returned by SoundPool.load; each stays 0 until init loads its file.
     */
    static int almostSoundId = 0;
    static int buttonSoundId = 0;
    static int correctSoundId = 0;
    static int wrongSoundId = 0;
    static int alertSoundId = 0;
    
    static String currentSoundtrack = null;
    
    public static void init(Context context){
        // Allows up to 10 streams at once on the music stream; the last argument is the default
        // source quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        try{
            // openFd needs the asset stored uncompressed in the APK. Loading is asynchronous, so a
            // sound played right after init may not be ready yet.
            AssetFileDescriptor afd = context.getAssets().openFd("sounds/alert.mp3");
            alertSoundId = soundPool.load(afd, 1);
            
            afd = context.getAssets().openFd("sounds/error_e_oh.ogg");
            wrongSoundId = soundPool.load(afd, 1);
            
            afd = context.getAssets().openFd("sounds/almost.ogg");
            almostSoundId = soundPool.load(afd, 1);
            
            afd = context.getAssets().openFd("sounds/correct.ogg");
            correctSoundId = soundPool.load(afd, 1);
            
            afd = context.getAssets().openFd("sounds/click.ogg");
            buttonSoundId = soundPool.load(afd, 1);
            
        }catch(IOException e){
            // Stops at the first unreadable file and rethrows it unchecked, leaving the later IDs
            // at 0.
            throw new RuntimeException(e);
        }
    }
    
    public static void playAlmostCorrectAnswerSound(Context context) {
        play(context, almostSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
    
    public static void playButtonSound(Context context) {
        play(context, buttonSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
    
    public static void playCorrectAnswerSound(Context context) {
        play(context, correctSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
    
    public static void playWrongAnswerSound(Context context) {
        play(context, wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
    
    public static void playAlertAnswerSound(Context context) {
        play(context, alertSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
    
    
    /**
     * Reads the sound setting on every call, so toggling it takes effect immediately. Each sound
     * plays once at full volume, at normal rate and priority 0.
     */
    private static void play(Context context, int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate){
        if (SettingsUtil.isSoundEnable(context)){
            soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        
    }
}
