package logo.quiz.car.game.free.util;

import android.content.Context;

import com.mimetra.ad.HouseAdKeeper;

import java.util.ArrayList;

public class MyHouseAdData extends HouseAdKeeper.HouseAdData {

    private Context mContext;

    private MyHouseAdData() {
        super();
    }

    static MyHouseAdData instance;

    /**
     * Lazy singleton that is not synchronized; each call replaces the stored context, so the
     * latest caller's context is the one used.
     */
    public static MyHouseAdData instance(Context context) {
        if (instance == null) {
            instance = new MyHouseAdData();
        }
        instance.mContext = context;
        return instance;
    }

    // given a context, removing the packages which must be removed for any reason
    @Override
    public ArrayList<String> getRemovePackage() {

        // remove this app itself
        ArrayList<String> rpkgs = new ArrayList<String>();
        rpkgs.add(mContext.getPackageName());

        return rpkgs;
    }
}
