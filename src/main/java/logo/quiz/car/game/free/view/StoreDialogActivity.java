/*
 * Runs the in-app store as a full-screen activity with a transparent background and no title bar.
 * onCreate builds exactly one billing wrapper, Amazon or Google Play depending on
 * ApplicationMetaInfo.isAmazonApp. Each purchase button passes a SKU from IapItemCollections to
 * doIap, which routes it to that wrapper. The lifecycle callbacks drive the wrapper: the Amazon
 * one refreshes user data on resume and deactivates on pause. The Google Play one gets first
 * chance at activity results and is released on destroy. update hides the remove-ad button once
 * that SKU is owned, and close returns result code 1 to the caller.
 */
package logo.quiz.car.game.free.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.iap.amazonv2.AmazonIapWrapper;
import com.mimetra.iap.googlev3b.GpIapWrapper;
import com.mimetra.util.ALog;
import com.mimetra.view.LayoutAdjuster;

import logo.quiz.car.game.free.BaseActivity;
import logo.quiz.car.game.free.R;
import logo.quiz.car.game.free.iap.AndroidIapWorker;
import logo.quiz.car.game.free.iap.BaseIapActioner;
import logo.quiz.car.game.free.iap.IapItemCollections;

/**
 * Activity version
 */
public class StoreDialogActivity extends BaseActivity {
    static final String TAG = "StoreDialogActivity";
    /**
     * Holds this activity so the click listeners can pass it to the singletons.
     */
    BaseActivity mAct;

    // Google Play
    GpIapWrapper mGpIap;

    // Amazon
    AmazonIapWrapper mAmzIap;


    @Override
    protected void onStart() {
        super.onStart();
        doIapWorkOnStart();
    }

    /**
     * Neither store does any work on start.
     */
    private void doIapWorkOnStart() {
        if (ApplicationMetaInfo.isAmazonApp()) {
        }

    }

    /**
     * mAmzIap exists only on the Amazon branch of doIapWorkOnCreate, so this call relies on
     * isAmazonApp giving the same answer as it did in onCreate.
     */
    private void doIapWorkOnResume() {
        if (ApplicationMetaInfo.isAmazonApp()) {
            mAmzIap.queryUserDataAndPurchaseUpdates();
        }
    }

    private void doIapWorkOnPause() {
        if (ApplicationMetaInfo.isAmazonApp()) {
            mAmzIap.deactivate();
        }
    }

    /**
     * Only the Google Play wrapper is released here; the Amazon wrapper is deactivated in onPause
     * instead.
     */
    private void disposeIap() {
        if (!ApplicationMetaInfo.isAmazonApp())
            disposeGooglePlayIAP();
    }

    private void disposeGooglePlayIAP() {

        if (mGpIap != null ) {
            mGpIap.onDestroy();

            // Setting the field to null makes a second disposal a no-op and sends any later
            // activity result straight to the base class.
            mGpIap = null;
        }
    }


    /**
     * Releases the Google Play billing wrapper on destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeIap();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ALog.D) ALog.i(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The Google Play wrapper sees the result first. If there is no wrapper (an Amazon build,
        // or after destroy) or it reports the result as not its own, the base class handles it.
        if (mGpIap == null || !mGpIap.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (ALog.D) ALog.i(TAG, "onActivityResult handled by IABUtil - GpIapWrapper");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        doIapWorkOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        doIapWorkOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected boolean displayAd() {
        return false;
    }

    @Override
    protected boolean useFacebook() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_store);

        // A full-screen window over a transparent background lets the store layout look like a
        // dialog over the previous screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mAct = this;

        // The wrapper is created before any button is wired, so doIap always has a target.
        doIapWorkOnCreate();

        // The level-7 hints button ends up hidden for either store.
        if (!ApplicationMetaInfo.isAmazonApp())
            findViewById(R.id.btn_iap_hints_level_7).setVisibility(View.GONE);
        else
            findViewById(R.id.btn_iap_hints_level_7).setVisibility(View.GONE);

        final IapItemCollections iapItemCollections = IapItemCollections.getInstance(this);

        final Button btnAd = (Button) findViewById(R.id.btn_remove_ad);
        btnAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ownership is checked again on each click: if the item isn't owned yet, a
                // purchase starts; if it is, the button is hidden.
                boolean isRemoved = AndroidIapWorker.getInstance(mAct).isEntitleSku(iapItemCollections.IAP_REMOVE_AD.mSku);
                if(!isRemoved) {
                    doIap(IapItemCollections.getInstance(mAct).IAP_REMOVE_AD.mSku);
                } else {
                    btnAd.setVisibility(View.GONE);
                }
            }
        });


        Button btn1Dollar = (Button) findViewById(R.id.btn_1_dollar);
        btn1Dollar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIap(iapItemCollections.IAP_HINTS_1_dollar.mSku);
            }
        });

        Button btn2Dollar = (Button) findViewById(R.id.btn_2_dollar);
        btn2Dollar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIap(iapItemCollections.IAP_HINTS_2_dollar.mSku);
            }
        });

        Button btn4Dollar = (Button) findViewById(R.id.btn_4_dollar);
        btn4Dollar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIap(iapItemCollections.IAP_HINTS_4_dollar.mSku);
            }
        });

        Button btn6Dollar = (Button) findViewById(R.id.btn_6_dollar);
        btn6Dollar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIap(iapItemCollections.IAP_HINTS_8_dollar.mSku);
            }
        });

        Button btn16Dollar = (Button) findViewById(R.id.btn_16_dollar);
        btn16Dollar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIap(iapItemCollections.IAP_HINTS_16_dollar.mSku);
            };
        });

        Button btnClose = (Button) findViewById(R.id.btnClose1);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Remove-ad is offered only when banner ads are enabled. update runs after this, so an
        // owned remove-ad purchase still hides the button.
        if (!ApplicationMetaInfo.isAdBannerEnable(mAct))
            findViewById(R.id.btn_remove_ad).setVisibility(View.GONE);
        else
            findViewById(R.id.btn_remove_ad).setVisibility(View.VISIBLE);

        update();
        LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
    }

    private void close() {
        Intent intent = getIntent();
        // Returns result code 1 together with the intent that launched this activity.
        super.setResult(1, intent);
        this.finish();
    }

    // IAP

    private void doIapWorkOnCreate(){
        if(ApplicationMetaInfo.isAmazonApp()){
            mAmzIap = new AmazonIapWrapper(this, getBaseApplication(), new BaseIapActioner());
            mAmzIap.startSetup();
        }else{
            mGpIap = new GpIapWrapper(this, getBaseApplication(), new BaseIapActioner());
            mGpIap.startSetup();
        }
    }

    private void doIap(String sku){
        if(ApplicationMetaInfo.isAmazonApp()){
            mAmzIap.purchase(sku);
        }else{
            // The purchase result comes back through onActivityResult under request code 10001,
            // where mGpIap.handleActivityResult picks it up.
            mGpIap.launchPurchaseFlow(this, sku, 10001);
        }
    }

    /**
     * Only hides the remove-ad button; it never shows it again, so visibility otherwise stays as
     * onCreate set it.
     */
    @Override
    public void update() {
        AndroidIapWorker iapWorker = AndroidIapWorker.getInstance(this);

        boolean isRemoved = iapWorker.isEntitleSku(IapItemCollections.getInstance(this).IAP_REMOVE_AD.mSku);

        if(isRemoved)
            findViewById(R.id.btn_remove_ad).setVisibility(View.GONE);
    }
}
