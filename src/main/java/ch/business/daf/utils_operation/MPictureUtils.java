package ch.business.daf.utils_operation;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理: the app's picture folder, compressing, rotating, saving and Base64 encoding of
 * pictures.
 */
public class MPictureUtils {

    /**
     * Name of the app's folder in the external storage's pictures dir.
     */
    private static final String M_APP_DIR_NAME = "daf";

    /**
     * 应用的图片文件夹: created when missing. The camera writes company.png here and
     * saveBitmap2file writes its files here.
     *
     * @return the folder
     */
    public static File getAppDir() {
        File mAppDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                M_APP_DIR_NAME);
        if (!mAppDir.exists()) {
            mAppDir.mkdirs();
        }
        return mAppDir;
    }

    /**
     * 图片压缩，旋转正确的角度: scales the picture down (never up, keeping its proportions) so that
     * it still covers mWidth x mHeight dp, then rotates it by degree.
     *
     * @param context the context whose screen density turns dp into pixels
     * @param bitmap  the picture
     * @param mWidth  the smallest width to keep, in dp
     * @param mHeight the smallest height to keep, in dp
     * @param degree  clockwise rotation, e.g. from getBitmapDegree
     * @return the new picture, or the given one when there is nothing to change
     */
    public static Bitmap comp(Context context, Bitmap bitmap, int mWidth, int mHeight, int degree) {
        float mDensity = context.getResources().getDisplayMetrics().density;
        float mScale = Math.max(mWidth * mDensity / bitmap.getWidth(), mHeight * mDensity / bitmap.getHeight());
        Matrix mMatrix = new Matrix();
        if (mScale < 1f) {
            mMatrix.postScale(mScale, mScale);
        }
        if (degree % 360 != 0) {
            mMatrix.postRotate(degree);
        }
        if (mMatrix.isIdentity()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, true);
    }

    /**
     * 读取图片的旋转角度, from the file's EXIF orientation
     *
     * @param path the picture file
     * @return 0, 90, 180 or 270; 0 when the file cannot be read
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface mExifInterface = new ExifInterface(path);
            int mOrientation = mExifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (mOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 保存图片: writes the picture as JPEG into getAppDir().
     *
     * @param bitmap   the picture
     * @param fileName the file name
     * @param quality  JPEG quality, 0 to 100
     * @return the file, or null when it could not be written
     */
    public static File saveBitmap2file(Bitmap bitmap, String fileName, int quality) {
        File mFile = new File(getAppDir(), fileName);
        FileOutputStream mOutputStream = null;
        try {
            mOutputStream = new FileOutputStream(mFile);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, mOutputStream)) {
                return null;
            }
            mOutputStream.flush();
            return mFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (mOutputStream != null) {
                try {
                    mOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将图片转换为Base64字符串: the picture as JPEG, Base64 encoded, for upload.
     *
     * @param bitmap the picture
     * @return the Base64 text
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, mOutputStream);
        return Base64.encodeToString(mOutputStream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 获取相册图片的路径
     *
     * @param activity
     * @param uri the picture chosen in the gallery
     * @return the file path, or null when the media store does not know the picture
     */
    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String mPath = null;
        String[] mProjection = {MediaStore.Images.Media.DATA};
        Cursor mCursor = activity.getContentResolver().query(uri, mProjection, null, null, null);
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                mPath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            mCursor.close();
        }
        return mPath;
    }
}
