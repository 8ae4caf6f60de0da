/*
 * Feeds a grid of stage buttons from a Stage array that setStgesDatasource can replace. A locked
 * stage shows a gray button with a lock, and an unlocked one shows green with no lock. Each tile
 * is labeled with a number counted from 1, its win score and its guessed over total logos. The
 * first tile shows a fixed start text. Later tiles fill the stage_condition pattern with a count
 * from Stage.condition.
 */
package logo.quiz.car.game.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.view.LayoutAdjuster;

import logo.quiz.car.game.free.R;
import logo.quiz.car.game.free.pojo.Stage;

public class StageGridAdapter extends BaseAdapter {
	static final String TAG = "StageGridAdapter";
	
	// the stage datasource
	private Stage mStages[];
	
	LayoutInflater mLi;
	
	private Context mContext;
	
	public StageGridAdapter(Context c, Stage[] stages) {
		mContext = c;
		mStages = stages;
		mLi = LayoutInflater.from(mContext);
	}
	
	public void setStgesDatasource(Stage[] stages) {
		// Swaps the reference; getCount and getView read the new array from then on.
		mStages = stages;
	}

	@Override
	public int getCount() {
		return mStages.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Stage stage = mStages[position];
		View view = convertView;
		if (view == null) {
			view = mLi.inflate(R.layout.stage_item_layout, null);
			LayoutAdjuster.getInstance(mContext).adjustAll(view);
		}
		
		ViewGroup rl = (ViewGroup) view.findViewById(R.id.stage_layout);
		ImageView lock = (ImageView) view.findViewById(R.id.stage_lock_image);
		// Background and lock are set in both branches so a recycled tile drops the previous
		// stage's look.
		if (stage.mIsLocked) {
			rl.setBackgroundResource(R.drawable.graybutton);
			lock.setVisibility(View.VISIBLE);
		} else {
			rl.setBackgroundResource(R.drawable.greenbutton);
			lock.setVisibility(View.GONE);
		}
		
		((TextView) view.findViewById(R.id.stage_textview)).setText(mContext.getText(R.string.stage) + " " + (position+1));
		((TextView) view.findViewById(R.id.stage_score_text)).setText(String.valueOf(mContext.getText(R.string.score) + String.valueOf(stage.mWinScore)));
		((TextView) view.findViewById(R.id.stage_logo_text)).setText(String.valueOf(mContext.getText(R.string.logo) + String.valueOf(stage.mGuessedLogos + " / " + stage.mLogos)));
		// Index is mStage minus 1, so a stage with mStage 3 reads Stage.condition[2]; mStage must
		// be at least 1 and within the array's length.
		if (position > 0) {
			String tmp = mContext.getText(R.string.stage_condition).toString();
			int count = Stage.condition[stage.mStage-1];
			// The stage_condition text is a format pattern that takes the count as its argument.
			tmp = String.format(tmp, count);
			((TextView) view.findViewById(R.id.stage_condition_text)).setText(tmp);
		} else {
			((TextView) view.findViewById(R.id.stage_condition_text)).setText(R.string.stage_1_start);
		}
		
		return view;
	}

}
