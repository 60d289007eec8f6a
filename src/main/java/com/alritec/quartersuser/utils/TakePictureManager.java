/*
 * Runs one picture request for an activity: the caller sets a listener and, if wanted, crop
 * settings, then starts the album or the camera. The camera path first checks the camera
 * permission and starts again once the activity passes the permission result back. The activity
 * passes its results to attachToActivityForResult, which takes the camera's file or a cache copy
 * of the album picture, crops it when both aspect values are positive, and makes one successful or
 * failed call. cameraFile carries the camera's target file from the start of a request to its
 * result.
 */
package com.alritec.quartersuser.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Takes a photo with the camera app or picks one from the album, crops it when setTailor asked for
 * it, and hands the file to the listener. The activity forwards onActivityResult and
 * onRequestPermissionsResult here. Camera photos are written through the FileProvider
 * "<package>.fileprovider" (res/xml/wg_file_paths.xml) into the cache folder "pictures".
 */
public class TakePictureManager {

    /** failed(): the camera permission was refused (deniedPermissions lists it). */
    public static final int ERROR_PERMISSION = 1;
    /** failed(): the camera or album was left without a picture. */
    public static final int ERROR_CANCELED = 2;
    /** failed(): the picture could not be read or written. */
    public static final int ERROR_FILE = 3;

    /**
     * Results with any other request code are left alone, so the activity may forward all of its
     * results here.
     */
    private static final int CODE_CAMERA = 0x7a1;
    private static final int CODE_ALBUM = 0x7a2;
    private static final int CODE_PERMISSION = 0x7a3;

    private final Activity activity;
    private takePictureCallBackListener listener;
    private int aspectX, aspectY, outputX, outputY;
    private File cameraFile;

    public TakePictureManager(Activity activity) {
        this.activity = activity;
    }

    /** Crops to aspectX:aspectY, scaled to fit outputX x outputY; (0, 0, ...) keeps the picture whole. */
    public void setTailor(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.listener = listener;
    }

    public void startTakeWayByAlbum() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CODE_ALBUM);
    }

    /** Asks for the camera permission first when it is not granted yet. */
    public void startTakeWayByCarema() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Stops here; onRequestPermissionsResult calls this method again once the permission
            // is granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CODE_PERMISSION);
            return;
        }
        cameraFile = newFile("camera");
        // The authority must match the FileProvider the app declares, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        // The write grant lets the camera app save the photo into cameraFile through the content
        // Uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CODE_CAMERA);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CODE_PERMISSION) return;
        List<String> denied = new ArrayList<>();
        // An empty result, as when the request is interrupted, counts as a refused camera
        // permission.
        if (permissions.length == 0) denied.add(Manifest.permission.CAMERA);
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        // With every permission granted the camera is started again, and this time the check
        // passes.
        if (denied.isEmpty()) startTakeWayByCarema();
        else if (listener != null) listener.failed(ERROR_PERMISSION, denied);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CODE_CAMERA && requestCode != CODE_ALBUM) return;
        // Without a listener the result is dropped and nothing is reported.
        if (listener == null) return;
        // A cancelled screen, or an album answer without a Uri, ends as ERROR_CANCELED with an
        // empty list.
        if (resultCode != Activity.RESULT_OK || (requestCode == CODE_ALBUM && (data == null || data.getData() == null))) {
            listener.failed(ERROR_CANCELED, Collections.<String>emptyList());
            return;
        }
        try {
            // An album picture is first copied into the cache folder, so both paths go on with a
            // plain file.
            File picture = requestCode == CODE_CAMERA ? cameraFile : copyToFile(data.getData());
            boolean tailor = aspectX > 0 && aspectY > 0;
            if (tailor) picture = crop(picture);
            listener.successful(tailor, picture, Uri.fromFile(picture));
        } catch (IOException | RuntimeException e) {
            listener.failed(ERROR_FILE, Collections.<String>emptyList());
        }
    }

    private File newFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "pictures");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private File copyToFile(Uri uri) throws IOException {
        File file = newFile("album");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A provider may give no stream; that becomes an IOException and so ERROR_FILE.
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    /** The largest centred part with the aspect ratio, scaled to fit outputX x outputY, as JPEG. */
    private File crop(File source) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) throw new IOException("not a picture: " + source);
        // For a 4000 x 3000 picture at 1:1, width is min(4000, 3000) = 3000 and height is
        // min(3000, 4000) = 3000, so the cut starts at (500, 0).
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectX / aspectY);
        int height = Math.min(bitmap.getHeight(), bitmap.getWidth() * aspectY / aspectX);
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        if (outputX > 0 && outputY > 0) {
            // Fits inside the output box and keeps the ratio: 3000 x 3000 into 600 x 800 gives
            // scale min(0.2, 0.27) = 0.2, so 600 x 600; each side is at least 1 pixel.
            float scale = Math.min((float) outputX / width, (float) outputY / height);
            cut = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        File file = newFile("crop");
        try (OutputStream out = new FileOutputStream(file)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public interface takePictureCallBackListener {
        void successful(boolean isTailor, File outFile, Uri filePath);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}
