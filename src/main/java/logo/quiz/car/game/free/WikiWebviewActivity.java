/*
 * Shows one logo passed in the launching intent: its full image, its name and its wiki page in an
 * embedded WebView, then rescales the layout. Links tapped in the page open in the same WebView,
 * and back plays a click sound first.
 */
package logo.quiz.car.game.free;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.graphics.DrawableCache;
import com.mimetra.view.LayoutAdjuster;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.db.LogoDbHelper;
import logo.quiz.car.game.free.db.TipDb;
import logo.quiz.car.game.free.pojo.Logo;
import logo.quiz.car.game.free.util.SoundManager;

public class WikiWebviewActivity extends BaseActivity {

	static final String TAG = "WikiWebviewActivity";


	// database model
	HintDb mHintDb;
	TipDb mTipDb;
	LogoDbHelper mLogoDbHelper;

	Button mBtnFreeHint;
	Button mBtnRate;
	Button mBtnReset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_more_layout);
		
		
		mLogoDbHelper = new LogoDbHelper(this);

		// The extra must be present under this key, because every line below reads its fields.
		Logo mSelectedLogo = (Logo) getIntent().getParcelableExtra("current_selected_logo");
		
		Drawable drawable = DrawableCache.getInstance(this).fetchDrawable(mSelectedLogo.mImageFull, false);
		((ImageView) findViewById(R.id.brandImageReadMore)).setImageDrawable(drawable);

		((TextView) findViewById(R.id.brandNameReadMore)).setText(mSelectedLogo.mName);
		WebView webView = (WebView) findViewById(R.id.webBrandInfoReadMore); 
		   webView.getSettings().setJavaScriptEnabled(true); 
		   webView.loadUrl(mSelectedLogo.mWikiUrl);
		   webView.setWebViewClient(new MyWebViewClient());
		

		// Runs after all views are filled in, so the whole decor view tree is adjusted at once.
		LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
		
	}

    /**
     * Returning true after loading the URL itself marks the navigation as handled, so links stay
     * in this WebView.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

	
	/**
	 * Takes a View so it fits the click-handler signature.
	 */
	public void back(View v) {
		SoundManager.playButtonSound(this);
	    onBackPressed();
	}
	
	
}
