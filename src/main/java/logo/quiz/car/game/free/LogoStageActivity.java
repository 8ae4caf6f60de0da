/*
 * Shows the stage selection grid along with the player's score and guessed-logo tally, and reloads
 * both from the logo database each time the screen resumes. onResume reads the counts through
 * loadScorePointsData, fetches the stages, records the stage count in settings and calls showData.
 * showData fills the text views and then either refreshes the existing grid adapter or, on first
 * use, creates it and wires the click handler. Tapping a locked stage plays an alert and shows its
 * unlock condition, while tapping an unlocked one opens the logo list for that stage number.
 * LoadTask runs the count loading in the background behind a progress dialog.
 */
package logo.quiz.car.game.free;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetra.util.ALog;
import com.mimetra.view.LayoutAdjuster;

import logo.quiz.car.game.free.adapter.StageGridAdapter;
import logo.quiz.car.game.free.db.LogoDbHelper;
import logo.quiz.car.game.free.pojo.Logo;
import logo.quiz.car.game.free.pojo.Stage;
import logo.quiz.car.game.free.util.SettingsUtil;
import logo.quiz.car.game.free.util.SoundManager;

public class LogoStageActivity extends BaseActivity{
	static final String TAG ="LogoStageActivity";
	StageGridAdapter mGridAdapter;
	Stage[] mStages;
	int mPoints;
	int mCurrentPosition;
	View mCurrentItemView;
	LogoDbHelper mLogoDbHelper;
	int mScore;
	int mLogoCount;
	int mGuessedLogoCount;
	ProgressDialog mProgressDialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_stage_layout);
		mLogoDbHelper = new LogoDbHelper(this);
		LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
	}

	private void loadScorePointsData(){
		// The returned array is read by position: index 0 is the score, 1 the guessed count and 2
		// the total count, so it must hold at least three elements.
		int[] points=mLogoDbHelper.getLogoCount(Logo.GUESS_YES,-1);
		mScore=points[0];
		mGuessedLogoCount=points[1];
		mLogoCount=points[2];
		// This runs on every load, so the saved guessed count follows the database after each
		// resume.
		SettingsUtil.recordGuessedLogoCount(this,mGuessedLogoCount);
		ALog.d(TAG,"LogoStageActivity, unlock logo count:"+mGuessedLogoCount+", put it into settings.");
	}
	
	/**
	 * The total label and the state label both get the same "guessed/total" text; for example, 12
	 * guessed out of 40 gives "12/40".
	 */
	private void showScorePointsData(){
		((TextView)findViewById(R.id.win_score)).setText(String.valueOf(mScore));
		((TextView)findViewById(R.id.total_logos)).setText(String.valueOf(mGuessedLogoCount)+"/"+String.valueOf(mLogoCount));
		((TextView)findViewById(R.id.text_logo_states)).setText(String.valueOf(mGuessedLogoCount)+"/"+String.valueOf(mLogoCount));
	}
	
	private void showData(){
		showScorePointsData();
		// Once the adapter exists, only its data source is swapped and the grid redrawn; the click
		// listener below reads mStages at click time, so it sees the new array.
		if(mGridAdapter!=null){
			mGridAdapter.setStgesDatasource(mStages);
			mGridAdapter.notifyDataSetChanged();
		}
		else{
			mGridAdapter=new StageGridAdapter(this,mStages);
			GridView gridview = (GridView) findViewById(R.id.logo_stage_grid);
			gridview.setAdapter(mGridAdapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ALog.d("LogoStageActivity", "on stage item click");
					// The grid position indexes mStages directly, so the adapter must list stages
					// in the same order as the array.
					Stage stage=mStages[position];
					mCurrentPosition=position;
					mCurrentItemView=view;
					if(stage.mIsLocked){
						SoundManager.playAlertAnswerSound(getApplicationContext());
						String format=getText(R.string.stage_condition).toString();
						// Stage numbers start at 1, so stage n reads condition[n-1]; for stage 3
						// the message shows condition[2] as the logo count and 2 as the preceding
						// stage number.
						int conditionLogoCount=Stage.condition[stage.mStage-1];
						String stageConditionString=String.format(format, conditionLogoCount, stage.mStage-1);
						Toast.makeText(LogoStageActivity.this, stageConditionString, Toast.LENGTH_SHORT).show();
					}else{
						SoundManager.playButtonSound(getApplicationContext());
						Intent intent=new Intent(LogoStageActivity.this,LogoListActivity.class);
						// The extra carries the stage number, not the grid position.
						intent.putExtra("stage", stage.mStage);
						startActivity(intent);
					}
				}			
			});
		}
	}
	
	public void back(View v) {
		SoundManager.playButtonSound(this);
		LogoStageActivity.this.onBackPressed();
	}
	
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Counts and stages are re-read on every resume rather than in onCreate, so returning from
		// a stage screen shows current progress.
		loadScorePointsData();
		mStages=mLogoDbHelper.getStages();
		SettingsUtil.setMaxStageCounte(this, mStages.length);
		showData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Holds an explicit activity reference and works on its fields from the worker thread
	 * (doInBackground) and the UI thread (onPreExecute, onPostExecute).
	 */
	class LoadTask extends AsyncTask<Void,Void,Void>{
		LogoStageActivity mAct;

		public LoadTask(LogoStageActivity act){
			mAct=act;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; it fills mScore and the counts that onPostExecute then
			// displays.
			mAct.loadScorePointsData();
			return null;
		}
		
		@Override
		protected void onPreExecute(){
			mAct.mProgressDialog=new ProgressDialog(mAct);
			mAct.mProgressDialog.setMessage(mAct.getText(R.string.loading_data));
			mAct.mProgressDialog.show();
		}
		
		@Override
		protected void onPostExecute(Void result){
			mAct.showData();
			// The dialog is dismissed only if it was created and is still showing.
			if(mAct.mProgressDialog!=null && mAct.mProgressDialog.isShowing()){
				mAct.mProgressDialog.dismiss();
			}
		}
	}
}
