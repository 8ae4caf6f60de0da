/*
 * Rescales Android view trees drawn for a fixed reference screen (480x800 by default) so that they
 * fit the real display. A single shared instance reads the display size once, puts the shorter
 * side as width, and derives a uniform scale, per-axis scales, a text scale and centring offsets.
 * adjustAll walks a view tree depth-first and hands each tagged view to adjust. The tag's integer
 * bits choose how sizes, margins, text size and padding are rewritten. Views without a tag, or
 * whose layout params are not MarginLayoutParams, are left alone.
 */
package com.mimetra.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.util.ALog;

public class LayoutAdjuster {

	static final String TAG = "LayoutAdjuster";
	
	static final float DEFAULT_REF_WIDTH = 480f;
	static final float DEFAULT_REF_HEIGHT = 800f;
	/**
	 * Reference width and height in pixels, fixed by whichever getInstance call creates the shared
	 * instance.
	 */
	float REF_WIDTH;
	float REF_HEIGHT; 
	
	public float mTextScale;
	/**
	 * Uniform scale: the smaller of the two axis ratios, so the reference layout fits inside the
	 * screen on both axes.
	 */
	float scale;
	static boolean Debugable = false;
	
	public float mVScale;
	public float mHScale;
	
	/**
	 * Offsets that centre the scaled reference area on the screen; only one of the two is normally
	 * non-zero.
	 */
	int marginLeft;
	int marginTop;
		
	int FLAG_MARGIN_LEFT = 0x0002; // x axis relay on center
	int FLAG_MARGIN_TOP = 0x0004; // y axis relay on center
	int FLAG_SCALE = 0x0001;  // scale
	
	int FLAG_UNIQUE = 0x0008;
	/**
	 * Decimal 10 is the bits 0x8 and 0x2, with no FLAG_SCALE bit. A tag of exactly 10 therefore
	 * takes the FLAG_UNIQUE branch and skips padding. This value is compared by equality, not as a
	 * bit.
	 */
	int FLAG_Scale_But_Not_Padding = 10;
	
	int screenWidth;
	int screenHeight;
	
	
	private LayoutAdjuster(float w, float h) {
		REF_WIDTH = w;
		REF_HEIGHT = h;
		mTextScale = 1.0f;
		scale = 1.0f;
		mVScale = 1.0f;
		mHScale = 1.0f;
		marginLeft = 0;
		marginTop = 0;
	}
	
	private static LayoutAdjuster instance;
	/**
	 * The first call builds and measures the instance; later calls return it unchanged, even from
	 * the overload that takes other reference sizes.
	 */
	public static LayoutAdjuster getInstance(Context context) {
		if (instance == null) {
			instance = new LayoutAdjuster(DEFAULT_REF_WIDTH, DEFAULT_REF_HEIGHT);
			instance.init(context);
		}
		
		return instance;
	}
	
	public static LayoutAdjuster getInstance(Context context, float w, float h) {
		if (instance == null) {
			instance = new LayoutAdjuster(w, h);
			instance.init(context);
		}
		
		return instance;
	}
	
	/**
	 * The smaller display side is passed as width, so the result is the same in portrait and
	 * landscape.
	 */
	private void init(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		
		init(Math.min(w, h), Math.max(w, h), metrics.density);
	}
	
	/**
	 * Example: 720x1280 at density 2.0 gives scale = min(1.5, 1.6) = 1.5, mHScale 1.5, mVScale
	 * 1.6, mTextScale 0.75, marginLeft round((720-720)/2) = 0, marginTop round((1280-1200)/2) =
	 * 40.
	 */
	private void init(int width, int height, float densityScale) {
		
        screenWidth = width;
        screenHeight = height;
        
        scale = Math.min(((float) screenWidth) / REF_WIDTH,  ((float) screenHeight) / REF_HEIGHT);       
        mVScale = ((float) screenHeight) / REF_HEIGHT;
        mHScale = ((float) screenWidth) / REF_WIDTH;
        // getTextSize returns pixels, but setTextSize(float) reads its argument as scaled pixels.
        // Dividing by density turns the pixel size back into that unit while applying scale.
        mTextScale = scale / densityScale;
        
        marginLeft = Math.round((width - REF_WIDTH * scale) / 2);
        marginTop = Math.round((height - REF_HEIGHT * scale) / 2);
        
        if (ALog.F) {
        	Log.i(TAG, "screen dim[" + screenWidth + "," + screenHeight + "], density [" + densityScale + "], scale [" + scale 
                 + "], mVScale [" + mVScale + "], mHScale [" + mHScale  + "], mTextScale [" + mTextScale 
                 + "], marginLeft [" + marginLeft + "], marginTop [" + marginTop + "]");
		}
	}
	public float getScale() {
		return scale;
	}
	
	/**
	 * The root itself is not adjusted, but each child subtree is. A root that is not a ViewGroup
	 * is left untouched.
	 */
	public void adjustAllExceptTheRootView(View root) {
		if (root instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) root;
			
			for (int i = 0; i < parent.getChildCount(); i++) {
				adjustAll(parent.getChildAt(i));
			}
			
			parent.requestLayout();
		}
	}
	
	/**
	 * Pre-order: a group's own params are rewritten before its children, and it then requests one
	 * layout pass. Values are read from the current params, so a second call on the same views
	 * scales the already-scaled sizes again.
	 */
	public void adjustAll(View root) {
		adjust(root);
		
		if (root instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) root;
			
			for (int i = 0; i < parent.getChildCount(); i++) {
				adjustAll(parent.getChildAt(i));
			}
			
			parent.requestLayout();
		}
	}

	void adjust(View root) {
		if (Debugable) Log.d(TAG, "start ajust...");
		// Only views carrying a tag take part. The tag's string form must parse as an int, or
		// Integer.parseInt throws NumberFormatException.
		if (root.getTag() == null) return;
		
		String viewName = "no id";
		try {
			// The resource entry name is used only for log text. A view with no id, or an id the
			// resources cannot resolve, throws here and keeps "no id".
			viewName = root.getResources().getResourceEntryName(root.getId());
		} catch (Exception exception) {
			Log.w(TAG, exception.getLocalizedMessage());
			Log.w(TAG, "catch exception when getting id");
		}
		
		int ajustFlag = Integer.parseInt(root.getTag().toString());
		boolean isMarginLayoutParams = root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams;
		
		if (Debugable) Log.d(TAG, "ajust view id: " + viewName + ", layout params - " + root.getLayoutParams() + ", isMarginLayoutParams -" + isMarginLayoutParams);
		
		if (isMarginLayoutParams) {
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
			
			if (Debugable) Log.d(TAG, "id: " + viewName + ", originally - width height[" + marginLayoutParams.width + "," + marginLayoutParams.height + "]");
			
			// FLAG_SCALE is checked first, so a tag with both the scale and unique bits takes this
			// branch.
			if ((FLAG_SCALE & ajustFlag) != 0) {
				// ImageView
				if (root instanceof ImageView) {
					ImageView img = (ImageView) root;
					
					int oriimageWidth = marginLayoutParams.width;
					int oriimageHeight = marginLayoutParams.height;
					
					if (img.getDrawable() instanceof BitmapDrawable) {
						oriimageWidth = marginLayoutParams.width;
						oriimageHeight = marginLayoutParams.height;
						
						if (Debugable) Log.d(TAG, "id: " + viewName + ", BitmapDrawable width height[" + oriimageWidth + "," + oriimageHeight + "]");
					} else if (img.getDrawable() instanceof StateListDrawable) {
						oriimageWidth = marginLayoutParams.width;
						oriimageHeight =marginLayoutParams.height;
						
						if (Debugable) Log.d(TAG, "id: " + viewName + ", StateListDrawable width height[" + oriimageWidth + "," + oriimageHeight + "]");
					}
					
					// Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2)
					// stay as they are. An ImageView whose drawable is neither kind checked above
					// (or none) is scaled from its layout size as well.
					if (marginLayoutParams.width > 0) {
						marginLayoutParams.width = Math.round(oriimageWidth * scale);
					} 
					
					if (marginLayoutParams.height > 0 ) {
						marginLayoutParams.height = Math.round(oriimageHeight * scale);
					} 
					
					img.setMinimumHeight(marginLayoutParams.height);
					img.setMinimumWidth(marginLayoutParams.width);
				} else if (root instanceof TextView) {
					TextView text = (TextView) root;
					
					// Example: with mTextScale 0.75, a 30px text size becomes setTextSize(22.5),
					// which at density 2.0 renders as 45px, that is 30 times scale 1.5.
					float oriTextSize = text.getTextSize();
					
					text.setTextSize(mTextScale * oriTextSize);
					
					if (marginLayoutParams.width > 0) {
						marginLayoutParams.width = Math.round(marginLayoutParams.width * scale);
					} 
					
					if (marginLayoutParams.height > 0) {
						marginLayoutParams.height = Math.round(marginLayoutParams.height * scale);
					} 
					
					if (Debugable) Log.d(TAG, "id: " + viewName + ", TextView width height[" + marginLayoutParams.width + "," + marginLayoutParams.height + "], textScale - "
							+ mTextScale + ", textSize - " + (mTextScale * oriTextSize) + ", originally textSize - " + oriTextSize);
				} else {
					if (marginLayoutParams.width > 0) {
						marginLayoutParams.width = Math.round(marginLayoutParams.width * scale);
					} 
					
					if (marginLayoutParams.height > 0) {
						marginLayoutParams.height = Math.round(marginLayoutParams.height * scale);
					} 
				}
				
				// Margins are scaled uniformly before any centring offset is added, so the offset
				// itself is not scaled.
				marginLayoutParams.leftMargin = Math.round(marginLayoutParams.leftMargin * scale);
				marginLayoutParams.topMargin = Math.round(marginLayoutParams.topMargin * scale);			
				marginLayoutParams.bottomMargin = Math.round(marginLayoutParams.bottomMargin * scale);
				marginLayoutParams.rightMargin = Math.round(marginLayoutParams.rightMargin * scale);
				
				// Adds the horizontal offset to both the left and right margins. With the 720x1280
				// example, marginLeft is 0, so this changes nothing, while the top flag below adds
				// 40.
				if ((FLAG_MARGIN_LEFT & ajustFlag) != 0) {
					marginLayoutParams.leftMargin += marginLeft;
					marginLayoutParams.rightMargin += marginLeft;
					
				}
				
				if ((FLAG_MARGIN_TOP & ajustFlag) != 0) {
					marginLayoutParams.topMargin += marginTop;
					marginLayoutParams.bottomMargin += marginTop;
				}
				
				if (Debugable) {
					Log.d(TAG, "id: " + viewName + ", width height[" + marginLayoutParams.width + "," + marginLayoutParams.height +"]");
					Log.d(TAG, "id: " + viewName + ", left top[" + marginLayoutParams.leftMargin + "," + marginLayoutParams.topMargin +"]");
					Log.d(TAG, "id: " + viewName + ", right bottom[" + marginLayoutParams.rightMargin + "," + marginLayoutParams.bottomMargin +"]");
				}
				
				// The params are written back before padding is handled, so padding changes cannot
				// be overwritten by this call.
				root.setLayoutParams(marginLayoutParams);
				
				// process padding after setting new margin
				if (ajustFlag != FLAG_Scale_But_Not_Padding) {
					handlePadding(root, viewName);
				}
			} else if ((FLAG_UNIQUE & ajustFlag) != 0) {
				// ImageView
				float uscale = Math.max(((float) screenWidth) / REF_WIDTH,  ((float) screenHeight) / REF_HEIGHT);
				if (root instanceof ImageView) {
					ImageView img = (ImageView) root;
					
					int oriimageWidth = marginLayoutParams.width;
					int oriimageHeight = marginLayoutParams.height;
					
					if (img.getDrawable() instanceof BitmapDrawable) {
						oriimageWidth = marginLayoutParams.width;
						oriimageHeight = marginLayoutParams.height;
						
						if (Debugable) Log.d(TAG, "id: " + viewName + ", BitmapDrawable width height[" + oriimageWidth + "," + oriimageHeight + "]");
					} else if (img.getDrawable() instanceof StateListDrawable) {
						oriimageWidth = marginLayoutParams.width;
						oriimageHeight =marginLayoutParams.height;
						
						if (Debugable) Log.d(TAG, "id: " + viewName + ", StateListDrawable width height[" + oriimageWidth + "," + oriimageHeight + "]");
					}
					
					if (marginLayoutParams.height > 0) {
						marginLayoutParams.height = Math.round(oriimageHeight * uscale);
					} 
					if (marginLayoutParams.width > 0 ) {
						marginLayoutParams.width = Math.round(oriimageWidth * uscale);
					} 
					
					img.setMinimumHeight(marginLayoutParams.height);
					img.setMinimumWidth(marginLayoutParams.width);
					
					if (Debugable) Log.d(TAG, "id: " + viewName + ", width height[" + marginLayoutParams.width + "," + marginLayoutParams.height +"]");
				} else if (root instanceof TextView) {
					TextView text = (TextView) root;
					
					float oriTextSize = text.getTextSize();
					
					text.setTextSize(mTextScale * oriTextSize);
					
					if (marginLayoutParams.width > 0) {
						marginLayoutParams.width = Math.round(marginLayoutParams.width * scale);
					} 
					
					if (marginLayoutParams.height > 0) {
						marginLayoutParams.height = Math.round(marginLayoutParams.height * scale);
					} 
					
					if (Debugable) Log.d(TAG, "id: " + viewName + ", TextView width height[" + marginLayoutParams.width + "," 
							+ marginLayoutParams.height + "], textScale - " + mTextScale + ", textSize - " 
							+ (mTextScale * oriTextSize) + ", originally textSize - " + oriTextSize);
				}
				
				// Only the left and top margins are rewritten, each as a centring offset plus the
				// uscale-scaled margin. Example: on 720x1280 with leftMargin 10, (720 - 768)/2 +
				// 16 gives -8. Right and bottom margins keep their old values.
				marginLayoutParams.leftMargin = Math.round((screenWidth - REF_WIDTH * uscale) / 2 + marginLayoutParams.leftMargin * uscale);
				marginLayoutParams.topMargin = Math.round((screenHeight - REF_HEIGHT * uscale) / 2 + marginLayoutParams.topMargin * uscale);
				if (Debugable) Log.d(TAG, "id: " + viewName + ", margin[" + marginLayoutParams.leftMargin + "," + marginLayoutParams.topMargin + "]");
				
				root.setLayoutParams(marginLayoutParams);
				
				if (ajustFlag != FLAG_Scale_But_Not_Padding) {
					handlePadding(root, viewName);
				}
			}
		} 
	}
	
	/**
	 * All four paddings are scaled by the fit scale, whichever branch called this.
	 */
	private void handlePadding(View root, String viewName) {
		int top = root.getPaddingTop();
		int bottom = root.getPaddingBottom();
		int left = root.getPaddingLeft();
		int right = root.getPaddingRight();
		
		int scaledTop = getScalePx(top);
		int scaledBottom = getScalePx(bottom);
		int scaledLeft = getScalePx(left);
		int scaledRight = getScalePx(right);
		
		root.setPadding(scaledLeft, scaledTop, scaledRight, scaledBottom);
		
		if (Debugable) Log.d(TAG, "id: " + viewName + ", old padding: top, bottom, left, right [" 
		        + top + "," + bottom + ", " + left + ", " + right + "], new padding: top, bottom, left, right [" 
				+ scaledTop + "," + scaledBottom + ", " + scaledLeft + ", " + scaledRight + "]");
	}
	
	/**
	 * Only positive values are scaled; zero and negative values come back unchanged. Example: 7 *
	 * 1.5 = 10.5 rounds to 11.
	 */
	private int getScalePx(int srcPx) {
		int pixel = srcPx;
        if (pixel > 0) {
	        pixel = Math.round(pixel * scale);
	    } 
        return pixel;
	}
}
