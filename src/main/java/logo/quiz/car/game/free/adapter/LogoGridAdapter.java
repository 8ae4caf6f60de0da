/*
 * Feeds a grid of logo tiles from a list kept by reference. A guessed logo shows its full image
 * with a check mark. Any other logo shows the image named by getFcImageFromRes, with the mark
 * hidden. A row view is inflated and adjusted only when the grid supplies none, and every call
 * resets its image and mark.
 */
package logo.quiz.car.game.free.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mimetra.graphics.DrawableUtil;
import com.mimetra.view.LayoutAdjuster;

import java.util.ArrayList;

import logo.quiz.car.game.free.R;
import logo.quiz.car.game.free.pojo.Logo;

public class LogoGridAdapter extends BaseAdapter {
	static final String TAG = "LogoGridAdapter";
	
	// the parent activity
	private Activity mAct;
	// the logo datasource
	private ArrayList<Logo> mLogos;
	LayoutInflater mLi;
	
	public LogoGridAdapter(Activity act, ArrayList<Logo> logos) {
		mAct = act;
		// Stored, not copied, so getCount and getView read the list's current contents.
		mLogos = logos;
		mLi = LayoutInflater.from(mAct);
	}

	@Override
	public int getCount() {
		return mLogos.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items are not exposed here: every position gives null, and getItemId gives 0.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logo logo = mLogos.get(position);
		View view = convertView;
		// Recycled views were adjusted when first inflated, so only new ones go through
		// LayoutAdjuster.
		if (view == null) {
			view = mLi.inflate(R.layout.grid_item_layout, null);
			LayoutAdjuster.getInstance(mAct).adjustAll(view);
		}
		
	     
		// Both branches set the image and the check visibility, since a recycled view may carry
		// the other state.
		if (logo.mGuess) {
			// for the full image
			Bitmap bm = DrawableUtil.readBitMapForPerformance(mAct, DrawableUtil.getResourceIdByResName(mAct, logo.mImageFull));  
			((ImageView) view.findViewById(R.id.logo_image_view)).setImageBitmap(bm);
			((ImageView) view.findViewById(R.id.logo_check_view)).setVisibility(View.VISIBLE);
		} else {
			Bitmap bm = DrawableUtil.readBitMapForPerformance(mAct, DrawableUtil.getResourceIdByResName(mAct, logo.getFcImageFromRes()));  
			((ImageView) view.findViewById(R.id.logo_image_view)).setImageBitmap(bm);
			((ImageView) view.findViewById(R.id.logo_check_view)).setVisibility(View.GONE);
		}
		
		return view;
	}

}
