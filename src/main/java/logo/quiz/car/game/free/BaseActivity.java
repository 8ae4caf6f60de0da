/*
 * Plugs this app's pieces into SimpleBaseActivity: the ad and house-ad view ids, the house-ad data
 * source, whether ads show at all, and the hint reward given when a promoted app is installed. Ad
 * display depends on a store entitlement check made on each call to displayAd(). awardInstalledApp
 * picks a hint count from the install flags, stores it through HintDb and then reports it in a
 * toast. Activity results go to the Facebook helper only when useFacebook() returns true, which it
 * never does here.
 */
package logo.quiz.car.game.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mimetra.ad.HouseAdKeeper;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.SimpleBaseActivity;
import com.mimetra.app.config.model.PromoAppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.facebook.FacebookCommonUtilImpl;
import com.mimetra.util.ALog;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.iap.AmazonIapData;
import logo.quiz.car.game.free.pojo.Hint;
import logo.quiz.car.game.free.util.MyHouseAdData;

public class BaseActivity extends SimpleBaseActivity {
	static final String TAG = "BaseActivity";
	 View mAdView;
	 HintDb mHintDb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected boolean displayAd() {
		// Ads show unless the remove-ad SKU is entitled; the lookup goes through the AmazonIapData
		// instance for this context.
		boolean isRemoveAd = AmazonIapData.getInstance(this).isEntitleSku("logo.quiz.car.game.free.removead");		
		return !isRemoveAd;
	}

	public BaseApplication getBaseApplication() {
		// The cast needs the manifest's application class to extend BaseApplication, otherwise it
		// throws ClassCastException.
		return (BaseApplication) getApplication();
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	protected int getAdViewId() 
	{
		return R.id.adsBottom;
	}
	@Override
	protected int getHouseAdViewId() {
		return R.id.houseAdImgView;
	}
	@Override
	protected HouseAdKeeper.HouseAdData getHouseAdData() {
		return MyHouseAdData.instance(this);
	}
	
	@Override
	public void promo(View v) {
		ALog.d(TAG, "promo the house ad -- " + HouseAdKeeper.currentHouseAdPkg);
		// Uses the same MyHouseAdData instance that getHouseAdData() returns, so promotion and
		// display draw on one data source.
		HouseAdKeeper.instance(this, MyHouseAdData.instance(this))
		.promoHouseAd(this);
	}

	public void update() {
	}

	
	@Override
	protected void awardInstalledApp(boolean installFirstTime, String appSrc,
            boolean importantApp){
		// HintDb is created on the first award and reused for later ones.
		if( mHintDb == null ){
			mHintDb = new HintDb(this);
		}
		// A repeat install still earns 1 hint; only a first install earns the dialog's 20 or 6.
		int hint = Hint.HINT_DOWNLOAD_GAME_MULTIPLE_TIMES;
		if( installFirstTime ){
			hint = importantApp ? PromoAppConfig.AWARD_DOWNLOAD_Hints_Important : PromoAppConfig.AWARD_DOWNLOAD_Hints_NORMAL;
		}
		// The hints are stored before the toast, so the award holds even if the toast is never
		// seen.
		mHintDb.addUnlockHint(hint);
		
		if( installFirstTime ){
			Toast.makeText(this, "You have been awarded " + hint 
					+ " hints for installing " 
					+ appSrc, Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(this, "You have been awarded only " + hint 
					+ " hints, since it's not the first time installing " 
					+ appSrc, Toast.LENGTH_LONG).show();			
		}
	}

	
    protected boolean handlePopupAdInSimpleBaseActivity() {
    	return true;
    }
    
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A subclass must override useFacebook() to return true, and the OS-version check must
		// also pass, before results reach the helper.
		if( useFacebook() ){
			if( ApplicationMetaInfo.isAndroidLaterThanGingerBread(this)){
				FacebookCommonUtilImpl.getInstance(this).onActivityResult(requestCode, resultCode, data);
			}
		}
	}
    
	protected boolean useFacebook(){
		return false;
	}

}
