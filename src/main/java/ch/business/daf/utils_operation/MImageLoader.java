package ch.business.daf.utils_operation;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 网络图片加载
 */
public class MImageLoader {

    private static MImageLoader mImageLoader;

    private MImageLoader() {

    }

    public static MImageLoader getInstance() {
        if (mImageLoader == null) {
            synchronized (MImageLoader.class) {
                if (mImageLoader == null) {
                    mImageLoader = new MImageLoader();
                }
            }
        }
        return mImageLoader;
    }

    /**
     * Loads the picture at the url into the image view (Picasso does the download and caching).
     *
     * @param mUrl
     * @param mImageView
     */
    public void loadImage(String mUrl, ImageView mImageView) {
        Picasso.with(mImageView.getContext()).load(mUrl).into(mImageView);
    }
}
