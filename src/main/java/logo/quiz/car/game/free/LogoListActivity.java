/*
 * Shows the enabled logos of one stage in a grid, with that stage's win score,
 * guessed-out-of-total count, stage number and available hint count above it. onCreate takes the
 * stage id from the launching intent's "stage" extra, loads the stage and its logos through
 * LogoDbHelper, and passes the list to the grid adapter. Tapping a logo starts LogoPreviewActivity
 * for a result, and onActivityResult works out which logo came back, marks a correct guess in
 * mLogos and re-reads the stage counters before redrawing them. The store dialog is also started
 * for a result, so the hint count is redrawn when it closes.
 */
package logo.quiz.car.game.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.network.NetworkErrorHandler;
import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.view.LayoutAdjuster;

import java.util.ArrayList;

import logo.quiz.car.game.free.adapter.LogoGridAdapter;
import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.db.LogoDbHelper;
import logo.quiz.car.game.free.pojo.Logo;
import logo.quiz.car.game.free.pojo.Stage;
import logo.quiz.car.game.free.util.SoundManager;
import logo.quiz.car.game.free.view.StoreDialogActivity;

public class LogoListActivity extends BaseActivity {
    static final String TAG = "LogoListActivity";

    LogoGridAdapter mlogoListAdapter;
    public static final String TAG_SELECT_LOGO_ID = "LogoListActivity.select_logo_id";

    LogoDbHelper mLogoDbHelper;
    HintDb mHintDb;

    Stage mCurrentStage;
    ArrayList<Logo> mLogos;
    Bundle mExtra;
    int mCurrentPosition;
    View mCurrentItemView;
    int mStageId;
    
    final static int REQUEST_GUESS = 1;
 
    
    public void onCreate(Bundle savedInstanceState) {
    	ALog.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_list_layout);
        mLogoDbHelper = new LogoDbHelper(this);
        mHintDb = new HintDb(this);
        
        mExtra = getIntent().getExtras();
        mStageId = mExtra.getInt("stage");
        mCurrentStage = mLogoDbHelper.getStageBy(mStageId);
        
        // Logos are fetched by the stage's mStage number, not by the raw extra, so both lookups go
        // through the stored stage row.
        mLogos = mLogoDbHelper.queryAllEnableLogosByStage(mCurrentStage.mStage);
        mlogoListAdapter = new LogoGridAdapter(this, mLogos);
        loadScorePointsData();
        showData();
        LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
    }

    private void loadScorePointsData() {
        // Re-queries the stage by its number and replaces mCurrentStage, so counters such as
        // mGuessedLogos reflect guesses saved since the last read.
        mCurrentStage = mLogoDbHelper.getStageBy(mCurrentStage.mStage);
    }

    private void showScorePointsData() {
        // The score and total views are checked because the layout may lack them; the stage title
        // and hint button are used without a check.
        if(findViewById(R.id.win_score) != null) {
            ((TextView)findViewById(R.id.win_score)).setText(String.valueOf(mCurrentStage.mWinScore));    
        }
        if(findViewById(R.id.total_logos) != null) {
            ((TextView)findViewById(R.id.total_logos)).setText(String.valueOf(mCurrentStage.mGuessedLogos) + "/" + String.valueOf(mCurrentStage.mLogos));    
        }
        
        ((TextView)findViewById(R.id.text_stage_no)).setText(getText(R.string.stage).toString() + " " + mCurrentStage.mStage);
        Button btn = (Button)findViewById(R.id.btn_show_hints_store);
        btn.setText(mHintDb.getAvailableHintCount()+ " " + getText(R.string.hints_2));
    }

    private void showData() {
        showScorePointsData();
        GridView gridview = (GridView)findViewById(R.id.logo_list_grid);
        gridview.setAdapter(mlogoListAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                SoundManager.playButtonSound(getApplicationContext());
                Logo logo = mLogos.get(position);
                // A null entry is reported with its position and stage, and no preview is opened.
                if(logo == null) {
                    NetworkErrorHandler.simpleReportError("LogoQuiz_" + ApplicationMetaInfo.AppVersionCode + "_LogoListActivity_showData_get_null_logo", "position_"+position+"_stage_" + mCurrentStage.mStage);
                    return;
                }
                mCurrentPosition = position;
                mCurrentItemView = v;
                // The launching intent is reused, so its "stage" extra goes to the preview along
                // with "_id".
                Intent intent = getIntent();
                intent.setClass(getApplicationContext(), LogoPreviewActivity.class);
                intent.putExtra("_id", logo.mId);
                
                startActivityForResult(intent, REQUEST_GUESS);
                
            }
          });
    }
    
    public static final int SHOW_STORE_DIALOG = 3;
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	ALog.d(TAG, "onActivityResult, resultCode:" + resultCode);
    	// -1 marks "no id yet"; with no result intent, or one without "_id", the id falls back to
    	// the transient "current_selected_logo" setting, so data carrying _id 17 gives 17.
    	int logoId= -1;
    	try {
    		super.onActivityResult(requestCode, resultCode, data);
    		
    		if(data == null) {
    			//Try to get last selected _id
    			logoId = PreferencesUtil.getTransientSettings(LogoListActivity.this).getInt("current_selected_logo", -1);
    		} else {
    			logoId = data.getIntExtra("_id", -1);
    			if (logoId == -1) {
    				//Try to get last selected _id
    				logoId = PreferencesUtil.getTransientSettings(LogoListActivity.this).getInt("current_selected_logo", -1);
    			}
    		}
    		
    		// Under REQUEST_GUESS the logo may be null, and the null check below skips the list
    		// update.
    		Logo logo = mLogoDbHelper.queryLogoById(logoId);
		
    		switch (requestCode) {
    		// Only REQUEST_GUESS and SHOW_STORE_DIALOG are handled; any other request code reloads
    		// nothing and leaves the screen as is.
    		case SHOW_STORE_DIALOG:
    			showScorePointsData();
    			break;
    		case REQUEST_GUESS:
    			boolean guessed = true;
    			// Any result other than GUESS_RIGHT, including a cancelled preview, counts as not
    			// guessed.
    			if (resultCode != LogoPreviewActivity.GUESS_RIGHT)
    				guessed = false;

    			if(logo != null) {
    				logo.mGuess = guessed;
    				// Only a correct guess replaces the list entry, so a failed retry never clears
    				// an earlier guess shown in the grid.
    				if(logo.mGuess) {
    					//has been guessed, update the list held by the adapter
    					replaceLogoInList(logo);
    					mlogoListAdapter.notifyDataSetChanged();
    				}
    			}
    			// Counters are re-read whatever the outcome, since the preview may have changed
    			// stage scores or hints.
    			loadScorePointsData();
    			showScorePointsData();
    			break;
    		}
    	} catch(NullPointerException e) {
    		try {
    			// Logging is guarded on its own so an exception from it cannot replace e.
    			ALog.d(TAG, e.getMessage());
    		} catch(Exception ee) {ee.printStackTrace();}
    		e.printStackTrace();
    		//Refresh the score display before rethrowing
    		loadScorePointsData();
			showScorePointsData();
    		// The original exception still propagates after the screen is refreshed.
    		throw e;
    	}
    }

    /**
     * Matches by mId and replaces only the first match; if no id matches, the list stays
     * unchanged.
     */
    private void replaceLogoInList(Logo newLogo) {
		int i = 0;
		for(Logo logo : mLogos) {
			if(logo.mId == newLogo.mId) {
				mLogos.set(i, newLogo);
				break;
			}
			++i;
		}
	}

	public void displayStore(View v) {
        // onActivityResult refreshes the display for SHOW_STORE_DIALOG, so the hint count on the
        // button is updated however the store closes.
        startActivityForResult(new Intent(this, StoreDialogActivity.class), SHOW_STORE_DIALOG);
    }

    public void back(View v) {
        // Plays the button sound first, then behaves like the system back key.
        SoundManager.playButtonSound(this);
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    protected void onResume() {
    	ALog.d(TAG, "onResume");
        super.onResume();
    }
    
    protected void onPause() {
        super.onPause();
    }
    
    protected void onDestroy() {
        super.onDestroy();
        
    }
}
