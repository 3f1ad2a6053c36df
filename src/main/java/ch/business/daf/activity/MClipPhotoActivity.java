/*
 * Loads an image whose path arrives in the "mphotostrmark" extra, scales it with
 * MPictureUtils.comp using the angle from getBitmapDegree, and shows it in a ClipImageLayout added
 * to the container. On confirm it takes either the whole image or the clipped region, compresses
 * it again, saves it to a PNG file and returns that file's path as "clipFilePath" with result code
 * MConstStr.CLIP_TOU_XIANG_RESULT. Cancel finishes without setting a result. onDestroy recycles
 * the two bitmaps held in fields.
 */
package ch.business.daf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ch.business.daf.R;
import ch.business.daf.utils_operation.MConstStr;
import ch.business.daf.utils_operation.MPictureUtils;
import ch.business.daf.utils_operation.MScreenParaUtils;
import ch.business.daf.utils_photocutout.ClipImageLayout;

import java.io.File;
import java.util.List;

public class MClipPhotoActivity extends BaseActivity {

	private ClipImageLayout clipLayout;
	private ImageView mCancelImage, mOkImage;
	private Bitmap bmRes;
	private Bitmap bitmap;
	private LinearLayout llayoutAll;

	@Override
	int getLayoutResID() {
		return R.layout.activity_clip;
	}

	@Override
	void findViews() {
		mCancelImage = (ImageView) findViewById(R.id.clip_cancel);
		mOkImage = (ImageView) findViewById(R.id.clip_comit);
		llayoutAll = (LinearLayout) findViewById(R.id.LinearLayout_clip);
	}

	@Override
	void configureView() {

	}

	@Override
	void initObject() {

	}

	@Override
	void setListeners() {
		mCancelImage.setOnClickListener(this);
		mOkImage.setOnClickListener(this);
	}

	@Override
	void initData() {
		String mPath = getIntent().getStringExtra("mphotostrmark");
		bmRes = BitmapFactory.decodeFile(mPath);
		bitmap = MPictureUtils.comp(this, bmRes, 200, 100,MPictureUtils.getBitmapDegree(mPath));
		
		// The layout gets the processed bitmap, not the raw decode. Both are kept in fields so
		// that onDestroy can recycle them.
		clipLayout = new ClipImageLayout(this, bitmap, 20, 1.0f);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		clipLayout.setClipVisible(true);
		clipLayout.setClip(true);
		clipLayout.setDraw(false);
		llayoutAll.addView(clipLayout, lp);
	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.clip_cancel:
			finish();
			break;
		case R.id.clip_comit:
			// This local shadows the field bmRes, so the field still holds the decoded file, and
			// the bitmap chosen here is never recycled by onDestroy.
			Bitmap bmRes;
			// Image no taller than the screen width: keep it whole instead of clipping
			if (clipLayout.getmZoomImageView().getHeight() <= MScreenParaUtils
					.getScreenWidth(this)) {
				bmRes = clipLayout.getOriginalBm();
			} else {
				bmRes = clipLayout.clip();
			}

			// The name is the current time in milliseconds plus ".png", so successive saves
			// normally get different files. The angle is 0 here, while initData passed the file's
			// angle.
			File mFile = MPictureUtils.saveBitmap2file(MPictureUtils.comp(this, bmRes, 200, 100, 0), 
					System.currentTimeMillis() + ".png", 70);
			Intent mIntent = new Intent();
			mIntent.putExtra("clipFilePath", mFile.getAbsolutePath());
			setResult(MConstStr.CLIP_TOU_XIANG_RESULT, mIntent);
			finish();
			break;
		}
	}

	@Override
	public void callBackIsFail(int mResult) {

	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {

	}

	@Override
	protected void onDestroy() {
		// Recycling and nulling each field bitmap frees its pixel memory before the activity goes
		// away; System.gc only asks for a collection.
		if (bmRes != null) {
			bmRes.recycle();
			bmRes = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
		super.onDestroy();
	}

}
