/*
 * Configures app-wide ad and service setup on top of BaseApplication. It lazily creates the app
 * metadata, supplies the AdMob and Facebook ad adapters, returns null for the other providers, and
 * defines the init tasks run for an activity. initAdInstanceDefinitions builds the ad instances by
 * tag with eCPM values, and the createAdInstanceSetFor methods group those fields into ordered
 * arrays, so the definitions must exist first. The fan_1 instance is created and included only
 * when isFanApiLevelSuitable returns true. The class also sets the interstitial interval, the
 * in-app purchase items and a promo config that awards hints.
 */
package logo.quiz.car.game.free;

import android.app.Activity;

import com.mimetra.ad.VideoAdBaseHandler;
import com.mimetra.ad.adapter.AdmobAdapter;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.adapter.ChartboostAdapter;
import com.mimetra.ad.adapter.FacebookANAdapter;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.impl.admob.AdmobAdapterImpl;
import com.mimetra.ad.adapter.impl.facebook.FacebookANAdapterImpl;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.ad.mediation.AdInstanceDefinition;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.model.PromoAppConfig;
import com.mimetra.content.AppMetaDataBase;
import com.mimetra.facebook.FacebookCommonUtilImpl;
import com.mimetra.iap.IapItem;

import java.util.ArrayList;

import logo.quiz.car.game.free.iap.IapItemCollections;
import logo.quiz.car.game.free.util.AppMetaData;
import logo.quiz.car.game.free.util.SoundManager;

/**
 * For implementing application class
 * to initialize all the customized logic we need (like many ad instances, many providers).
 */
public class MyApplication extends BaseApplication{
    /**
     * Created on the first getAppMetaData call and reused afterwards.
     */
    AppMetaData metaData;

    AdInstanceDefinition mAdmob1;
    AdInstanceDefinition mAdmob2;
    AdInstanceDefinition mFan1;
    AdInstanceDefinition mAdmob3;
    AdInstanceDefinition mAdmob4;
    AdInstanceDefinition mAdmob5;
    AdInstanceDefinition mAdmob6;

    @Override
    public void onCreate() {
        super.onCreate();
    }
    
	@Override
	public AppMetaDataBase getAppMetaData() {
        if(metaData == null) {
            metaData = new AppMetaData();
        }
		return metaData;
	}

	@Override
	public VideoAdBaseHandler getVideoAdHandler() {
		return null;
	}

	@Override
	public ChartboostAdapter getChartboostAdapter() {
		return null;
	}
	
	@Override
	public AdmobAdapter getAdmobAdapter() {
		return AdmobAdapterImpl.getInstance();
	}
	
	@Override
	public FacebookANAdapter getFacebookANAdapter() {
		return FacebookANAdapterImpl.getInstance(this);
	}

    @Override
    public AppodealAdapter getAppodealAdapter() {
        return null;
    }

    @Override
    public UnityAdsAdapter getUnityAdsAdapter() {
        return null;
    }

    @Override
    public UnityAdsCustomListener getUnityAdsCustomListener() {
        return null;
    }

	@Override
	protected void setupNotificationInfo() {
		
	}

    @Override
    public long getShowInterstitialAdTimeInterval() {
        // The product is 100000, computed as a long because of the L suffix.
        return 1000*100L;
    }

	@Override
    public Runnable[] getProjectInitTasks(final Activity activity) {
		// Holds a single task, which initializes the sound manager with the application context
		// and the Facebook utility for the given activity.
		Runnable[] initTasks =
				new Runnable[] {
					new Runnable() {
						@Override
						public void run() {
							SoundManager.init(getApplicationContext());
							FacebookCommonUtilImpl.getInstance(activity).init(getApplicationContext());
						}
					}
		};
		return initTasks;
	}

    @Override
   protected void initAdInstanceDefinitions(){
        // Each instance is looked up by tag and given an eCPM; values fall from 15 for admob_1 to
        // 2 for admob_6, with fan_1 at 9 between admob_2 and admob_3.
        mAdmob1 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_1").setEcpm(15);
        mAdmob2 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_2").setEcpm(14);
        // mFan1 stays null when this check fails, which is why every set that adds it repeats the
        // same check.
        if(isFanApiLevelSuitable()) {
            mFan1 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "fan_1").setEcpm(9);
        }
        mAdmob3 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_3").setEcpm(5);
        mAdmob4 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_4").setEcpm(4);
        mAdmob5 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_5").setEcpm(3);
        mAdmob6 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_6").setEcpm(2);
   }

	@Override
	protected AdInstanceDefinition[] createAdInstanceSetForFirst() {
		// Holds the same pair, in the same order, as the launch-top set.
		ArrayList<AdInstanceDefinition> adList = new ArrayList<>(2);
		adList.add(mAdmob1);
		adList.add(mAdmob2);
		// The array is presized to the list size, so toArray fills and returns that same array.
		AdInstanceDefinition[] array = new AdInstanceDefinition[adList.size()];
		AdInstanceDefinition[] result = adList.toArray(array);
		return result;
	}

	@Override
   protected AdInstanceDefinition[] createAdInstanceSetForSecond(){
		// Holds up to five entries, fan_1 first when allowed and then admob_3 through admob_6; the
		// capacity of 6 is only an initial size.
		ArrayList<AdInstanceDefinition> adList=new ArrayList<>(6);
        if(isFanApiLevelSuitable()) {
            adList.add(mFan1);
        }
		adList.add(mAdmob3);
		adList.add(mAdmob4);
		adList.add(mAdmob5);
		adList.add(mAdmob6);
		AdInstanceDefinition[] array = new AdInstanceDefinition[adList.size()];
		AdInstanceDefinition[] result = adList.toArray(array);
		return result;
	}

    @Override
    protected AdInstanceDefinition[] createAdInstanceSetForThird(){
        // Always returns an empty array.
        ArrayList<AdInstanceDefinition> adList=new ArrayList<>(0);
        AdInstanceDefinition[] array = new AdInstanceDefinition[adList.size()];
        AdInstanceDefinition[] result = adList.toArray(array);
        return result;
    }

    @Override
    protected AdInstanceDefinition[] createAdInstanceSetForLaunchTop(){
        ArrayList<AdInstanceDefinition> adList=new ArrayList<>(2);
        adList.add(mAdmob1);
        adList.add(mAdmob2);
        AdInstanceDefinition[] array = new AdInstanceDefinition[adList.size()];
        AdInstanceDefinition[] result = adList.toArray(array);
        return result;
    }

    @Override
    protected AdInstanceDefinition[] createAdInstanceSetForLaunchBottom(){
        // Holds fan_1 then admob_6 when the check passes, or admob_6 alone otherwise.
        ArrayList<AdInstanceDefinition> adList=new ArrayList<>(3);
        if(isFanApiLevelSuitable()) {
            adList.add(mFan1);
        }
        adList.add(mAdmob6);
        AdInstanceDefinition[] array = new AdInstanceDefinition[adList.size()];
        AdInstanceDefinition[] result = adList.toArray(array);
        return result;
    }

    @Override
	public ArrayList<IapItem> getIapItems() {
		return IapItemCollections.getInstance(this).getIapItems();
	}
	
	@Override
	public PromoAppConfig getPromoAppConfig(){
		PromoAppConfig config=new PromoAppConfig();
		// Only the award type is set; all other fields keep PromoAppConfig's defaults.
		config.mAwardType=PromoAppConfig.PromoAppAwardType.Award_Hints;
		return config;
	}

}
