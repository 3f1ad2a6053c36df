package ch.business.daf.utils_photodisplay;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import ch.business.daf.R;

import com.squareup.picasso.Picasso;

import java.io.File;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MDefFullScDlgForBroswer extends DialogFragment implements View.OnClickListener {

    /**
     * Fully qualified class name, unique per class, for use as the fragment tag.
     */
    public static final String TAG_NAME = MDefFullScDlgForBroswer.class.getName();

    private Context mContext;
    private Dialog mDialog;
    private PhotoView mPhotoView;

    private String mImagePath;
    private int mMark;

    /**
     * Public and empty, so the framework can make the fragment again after a rotation or a
     * restore. newInstance passes the path and mark as arguments, which the framework keeps.
     */
    public MDefFullScDlgForBroswer() {

    }

    /**
     * mMark selects how mImagePath is read. 0 passes it to Picasso as a path or URI string, and 1
     * loads it as a local File. Any other value loads nothing, and the photo view stays empty.
     * onCreateDialog builds the Dialog and inflates the layout from the activity it is shown in.
     */
    public static MDefFullScDlgForBroswer newInstance(Context mContext, String mImagePath, int mMark) {
        MDefFullScDlgForBroswer mFullScDlgForBroswer = new MDefFullScDlgForBroswer();
        Bundle mBundle = new Bundle();
        mBundle.putString("mImagePath", mImagePath);
        mBundle.putInt("mMark", mMark);
        mFullScDlgForBroswer.setArguments(mBundle);
        return mFullScDlgForBroswer;
    }

    /**
     * Only the photo view registers this listener, so any tap on the photo closes the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
               this.dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizing is done here, after super.onStart(), so the shown window fills the screen.
            // getDialog() is null when the fragment is not shown as a dialog.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        mImagePath = getArguments().getString("mImagePath");
        mMark = getArguments().getInt("mMark");
        mDialog = new Dialog(mContext);
        // This must come before initView, which calls setContentView. Android rejects window
        // features requested after the content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        // With a transparent background, only the photo layout is visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        // The root is null because the view goes to mDialog.setContentView below, not into a
        // parent.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.activity_deffullscdigforbroswer_photo, null);
        mPhotoView = (PhotoView) mView.findViewById(R.id.photoview_diaplay);
        mPhotoView.enable();
        mPhotoView.setAdjustViewBounds(true);
        /**
         * 由于资源图片和本地图片表现形式不一样
         */
        if (mMark == 0) {
            // ARGB_4444 stores 2 bytes per pixel against 4 for ARGB_8888. A 1000 x 1000 photo
            // takes about 2 MB instead of 4 MB.
            Picasso.with(mContext)
                    .load(mImagePath)
                    .placeholder(R.drawable.shanpinzwt)
                    .error(R.drawable.shanpinzwt)
                    .config(Bitmap.Config.ARGB_4444)
                    .into(mPhotoView);
        } else if (mMark == 1) {
            // Local path branch. The same drawable covers both loading and failure.
            Picasso.with(mContext)
                    .load(new File(mImagePath))
                    .placeholder(R.drawable.shanpinzwt)
                    .error(R.drawable.shanpinzwt)
                    .config(Bitmap.Config.ARGB_4444)
                    .into(mPhotoView);
        }

        // FIT_CENTER keeps the aspect ratio and shows the whole image inside the view.
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPhotoView.setOnClickListener(this);
        mDialog.setContentView(mView);
    }
}
