/*
 * Builds its sheet in code and drives a chain of activity results. takePhoto or pickFromAlbum
 * launch through ResultFragment, whose onActivityResult calls onResult. onResult passes the
 * picture to picked, which either delivers it or launches the crop and delivers cropFile when that
 * returns. The fields crop, photoFile and cropFile carry state from one launch to its later
 * result, so each is set before its launch. resultFragment finds or adds the one fragment per
 * activity and points it at this popup, so the popup that launched last gets the results.
 */
package com.company.library.toolkit.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom sheet "拍照 / 从相册选择 / 取消" that gets a picture and hands its local file path to the
 * onCameraClickListener. The context must be a FragmentActivity: the activity results come back
 * through a fragment without a view added to it, so the activity needs no onActivityResult.
 * Camera shots, album copies and crops are JPEG files in the app's external pictures folder
 * (getExternalFilesDir(DIRECTORY_PICTURES)), shared with the camera and crop apps through the
 * FileProvider "<package>.fileprovider", whose paths must cover that folder. The caller holds the
 * camera and storage permissions before show.
 */
public class TakingPicturesPopupWindow extends PopupWindow {

    /**
     * Tag used to find the fragment already added to the activity instead of adding a second one.
     */
    private static final String FRAGMENT_TAG = "TakingPicturesPopupWindow";
    /**
     * Request codes tell the three results apart in onResult; Fragment.startActivityForResult
     * accepts only codes that fit in 16 bits.
     */
    private static final int REQUEST_CAMERA = 0x5101;
    private static final int REQUEST_ALBUM = 0x5102;
    private static final int REQUEST_CROP = 0x5103;

    private final FragmentActivity activity;
    /**
     * Must be set before a picture comes back, since deliver calls it directly.
     */
    private onCameraClickListener onCameraClickListener;
    private boolean crop;
    /**
     * Set by takePhoto before the camera starts, and read when its result arrives.
     */
    private File photoFile;
    /**
     * Set by picked before the crop starts, and read by onResult for REQUEST_CROP.
     */
    private File cropFile;

    public TakingPicturesPopupWindow(Context context) {
        super(context);
        // Throws ClassCastException for any context that is not a FragmentActivity.
        activity = (FragmentActivity) context;
        float density = context.getResources().getDisplayMetrics().density;

        // A dimmed full-screen layer; a tap on it outside the sheet closes the popup.
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.parseColor("#66000000"));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Consumes taps on the sheet and its gaps, so they do not reach root and dismiss the
        // popup.
        sheet.setClickable(true);
        int itemHeight = (int) (50 * density);
        sheet.addView(newItem(context, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the launch, so the sheet is gone when the other screen returns.
                dismiss();
                takePhoto();
            }
        }), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        LinearLayout.LayoutParams albumParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        // A gap that lets the sheet colour show as a divider line, at least 1 px: density 1.5
        // gives 0.75, which is cut to 0 and then raised to 1.
        albumParams.topMargin = Math.max(1, (int) (0.5f * density));
        sheet.addView(newItem(context, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pickFromAlbum();
            }
        }), albumParams);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        cancelParams.topMargin = (int) (8 * density);
        sheet.addView(newItem(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), cancelParams);
        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView newItem(Context context, String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#1B1C21"));
        item.setBackgroundColor(Color.WHITE);
        item.setOnClickListener(listener);
        return item;
    }

    public void setOnCameraClickListener(onCameraClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    /**
     * Opens the sheet over the window of anchor. With crop true the chosen picture then goes
     * through the system crop screen, when the device has one, before it is handed on.
     */
    public void show(View anchor, boolean crop) {
        this.crop = crop;
        // The anchor only supplies the window token; placement is by gravity on the whole window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void takePhoto() {
        photoFile = newFile("IMG_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this Uri instead of returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(photoFile));
        // The grants let the camera app write through the FileProvider Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        resultFragment().startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images; the result carries a content Uri in data.getData().
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        resultFragment().startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void onResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed launch ends the chain, and the listener is not called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                picked(photoFile);
                break;
            case REQUEST_ALBUM:
                // The picked image is copied to a local file, so the crop app and the listener get
                // a path under the app's own folder. If the copy fails, nothing is delivered.
                File copy = newFile("IMG_");
                if (copyTo(data.getData(), copy)) {
                    picked(copy);
                }
                break;
            case REQUEST_CROP:
                deliver(cropFile);
                break;
            default:
                break;
        }
    }

    private void picked(File file) {
        // Built before the check so resolveActivity can ask whether any app handles the crop
        // action.
        Intent intent = new Intent("com.android.camera.action.CROP").setType("image/*");
        // With crop off, or with no crop app, the picture goes straight to the listener.
        if (!crop || intent.resolveActivity(activity.getPackageManager()) == null) {
            deliver(file);
            return;
        }
        cropFile = newFile("CROP_");
        Uri output = uriOf(cropFile);
        intent.setDataAndType(uriOf(file), "image/*");
        intent.putExtra("crop", "true");
        // The cropped result is read only from cropFile, not from the returned Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant flags also cover the ClipData, which lets the crop app write the output.
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        resultFragment().startActivityForResult(intent, REQUEST_CROP);
    }

    private void deliver(File file) {
        onCameraClickListener.onReturnPicture(file.getAbsolutePath());
    }

    private File newFile(String prefix) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Each call builds a new name from the prefix and the current time in milliseconds, ending
        // in .jpg.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private Uri uriOf(File file) {
        // The authority must match the provider in the manifest, and getUriForFile throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    private boolean copyTo(Uri uri, File file) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private ResultFragment resultFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // Added synchronously, so the fragment is attached before startActivityForResult is
            // called on it.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // Repointed on each call, so results go to the popup that launched last.
        fragment.popupWindow = this;
        return fragment;
    }

    public interface onCameraClickListener {
        void onReturnPicture(String picturePath);
    }

    /**
     * Receives the camera, album and crop results for the popup that last used it.
     */
    public static class ResultFragment extends Fragment {

        /**
         * Null on a fragment the system re-created with its activity, so results that arrive then
         * are dropped.
         */
        TakingPicturesPopupWindow popupWindow;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (popupWindow != null) {
                popupWindow.onResult(requestCode, resultCode, data);
            }
        }
    }
}
