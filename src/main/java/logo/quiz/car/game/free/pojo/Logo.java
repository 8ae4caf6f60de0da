/*
 * Data model for one quiz logo, passed between Android components as a Parcelable. It also derives
 * an image name from mImage and maps a difficulty level to points. writeToParcel and the Parcel
 * constructor must list the fields in the same order. mFcImage is written into the parcel, so a
 * cached image name travels with the object. Both image-name getters fill the same cache, so
 * whichever runs first fixes the value the other one returns.
 */
package logo.quiz.car.game.free.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Logo implements Parcelable {

    static final String TAG = "Logo";

    // level_1: easy to guess
    // level_2: normal
    // level_3: hard
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    public int mId;
    public String mImage;
    public String mImageFull;
    public String mName;
    public String mAlterName;
    public boolean mGuess = false;
    public int mLevel;
    public boolean mEnable = true;
    public int mStage;
    public int mScore;
    public String mWikiUrl;

    private String mFcImage;

    public static final int GUESS_NO = 0;
    public static final int GUESS_YES = 1;

    public static final int ENABLE_NO = 0;
    public static final int ENABLE_YES = 1;

    public Logo() {
        super();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
     * one method without the other shifts every later value.
     */
    public Logo(Parcel in) {
        mId = in.readInt();
        mImage = in.readString();
        mImageFull = in.readString();
        mName = in.readString();
        mAlterName = in.readString();
        // writeToParcel stores true as 1, and GUESS_YES is 1, so the flag round-trips; any other
        // stored int reads back as false.
        mGuess = (in.readInt() == GUESS_YES) ? true : false;
        mLevel = in.readInt();
        // Same 1/0 encoding as mGuess, checked against ENABLE_YES.
        mEnable = in.readInt() == ENABLE_YES ? true : false;
        mStage = in.readInt();
        mScore = in.readInt();
        mWikiUrl = in.readString();
        mFcImage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeInt(mId);
        out.writeString(mImage);
        out.writeString(mImageFull);
        out.writeString(mName);
        out.writeString(mAlterName);
        out.writeInt(mGuess ? 1 : 0);
        out.writeInt(mLevel);
        out.writeInt(mEnable == true ? 1 : 0);
        out.writeInt(mStage);
        out.writeInt(mScore);
        out.writeString(mWikiUrl);
        out.writeString(mFcImage);
    }

    public static final Parcelable.Creator<Logo> CREATOR = new Parcelable.Creator<Logo>() {
        public Logo createFromParcel(Parcel in) {
            return new Logo(in);
        }

        public Logo[] newArray(int size) {
            return new Logo[size];
        }
    };

    /**
     * Lowercases mImage and turns spaces into underscores, e.g. "Aston Martin" gives
     * "aston_martin". The result is cached in mFcImage and returned as is on later calls, so a
     * value already set, or one cached by getFcImageFromAsset1, wins.
     */
    public String getFcImageFromRes() {
        if (mFcImage == null || mFcImage.equals("")) {

            mFcImage = mImage.toLowerCase();
            mFcImage = mFcImage.replace(" ", "_");
        }
        return mFcImage;
    }

    /**
     * Builds an asset path, e.g. "Aston Martin" gives "logo_images/aston_martin.png". It shares
     * the mFcImage cache with getFcImageFromRes, so after that method runs, this one returns the
     * bare name without folder or extension.
     */
    public String getFcImageFromAsset1() {
        if (mFcImage == null || mFcImage.equals("")) {
            mFcImage = mImage.toLowerCase();
            mFcImage = mFcImage.replace(" ", "_");
            mFcImage += ".png";
            mFcImage = "logo_images/" + mFcImage;
        }
        return mFcImage;
    }

    /**
     * LEVEL_1 gives 1 point, LEVEL_2 gives 3 and LEVEL_3 gives 5; any other level gives 0.
     */
    public static int getScoreByLevel(int level) {
        int score = 0;
        switch (level) {
            case Logo.LEVEL_1:
                score = 1;
                break;
            case Logo.LEVEL_2:
                score = 3;
                break;
            case Logo.LEVEL_3:
                score = 5;
                break;
        }

        return score;
    }

    /**
     * Removes ".png" and ".jpg" wherever they occur in the name, e.g. "bmw.png" gives "bmw".
     */
    public String handleImageName() {
        String res = mImage.replace(".png", "").replace(".jpg", "");
        return res;
    }
}
