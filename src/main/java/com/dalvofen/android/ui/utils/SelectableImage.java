/*
 * A view that lets the user pick an image from the gallery or take one with the camera, shows it
 * with a cancel button and uploads a resized copy on request. The host fragment installs the
 * listener from getSelectableImageOnClickListener, which starts a chooser with
 * IMAGE_REQUEST_ACTION_CODE, and must forward its onActivityResult here. That result is loaded,
 * rotated to match its stored orientation and kept in bitmap with needsUpload set. uploadImage
 * then posts the image and reports the outcome to the listener. tempFile carries the camera output
 * location from the chooser to the result, and finish deletes that file.
 */
package com.dalvofen.android.ui.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.community.ImageIdentifier;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.HappierApiClient;
import com.dalvofen.android.api.net.HappierVolley;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.ImageEditor;
import com.dalvofen.android.utilities.TempFile;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class SelectableImage extends RelativeLayout {

    @Inject
    ImageEditor imageEditor;
    @Inject
    HappierApi api;
    @Inject
    HappierVolley volley;
    @Inject
    Resources resources;
    @Inject
    ContentResolver contentResolver;
    @Inject
    LayoutInflater layoutInflater;

    /**
     * Weak reference to the hosting context, read whenever a toast is shown.
     */
    private WeakReference<Context> context;

    /**
     * Must equal the requestCode that the host passes to onActivityResult, which ignores every
     * other code.
     */
    public final static int IMAGE_REQUEST_ACTION_CODE = 1001;

    private HappierNetworkImageView imageView;
    private ImageButton cancel;

    /**
     * Camera output location, created in createPickImageIntent and deleted and nulled once
     * setImageBitmap has run.
     */
    private Uri tempFile;
    /**
     * Last image that loaded successfully; uploadImage resizes this bitmap, not whatever the image
     * view currently shows.
     */
    private Bitmap bitmap;

    // Only if we're adding a new image from the phone
    private boolean needsUpload = false;

    /**
     * Held weakly, so the caller must keep its own strong reference; after the listener is
     * collected, callbacks are skipped without notice.
     */
    private WeakReference<OnImageUploadedListener> onImageUploadedListener;

    /**
     * "library" or "camera" after a result, and null after clear.
     */
    public String photoSource;

    public interface OnImageUploadedListener {
        void onImageUploaded(ImageIdentifier image);

        void onImageUploadFailed();
    }

    public void setOnImageUploadedListener(OnImageUploadedListener l) {
        this.onImageUploadedListener = new WeakReference<>(l);
    }

    /**
     * The chooser starts only if some activity can resolve it; otherwise the click does nothing.
     * The result goes to the fragment, which has to pass it on to onActivityResult.
     */
    public static View.OnClickListener getSelectableImageOnClickListener(final Fragment fragment, final SelectableImage selectableImage) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = createPickImageIntent(fragment.getActivity(), selectableImage);
                if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    fragment.startActivityForResult(intent,
                            IMAGE_REQUEST_ACTION_CODE);
                }
            }
        };
    }

    public static Intent createPickImageIntent(Context context, SelectableImage selectableImage) {
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // Deletes the file from any earlier launch before creating a new one, so each chooser
        // launch has its own temp URI.
        TempFile.deleteTempFile(selectableImage.getTempFile());

        final Uri tempFile = TempFile.getNewTempFile("temp");
        // Stored on the view because a camera result comes back without data; onActivityResult
        // then reads the image from this URI.
        selectableImage.setTempFile(tempFile);

        // support taking photo
        final Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                tempFile);

        // Build chooser
        Intent chooserIntent = Intent.createChooser(intent, context.getResources().getString(R.string.selectable_image_picker_title));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{ takePhotoIntent });
        return chooserIntent;
    }

    public SelectableImage(Context context) {
        super(context);
        setup(context);
    }

    public SelectableImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    /**
     * The context must implement Injector; the injected fields are usable only after that call,
     * and the layout must be attached before findViewById can find the image and cancel views.
     */
    private void setup(final Context context) {
        this.context = new WeakReference<>(context);
        ((Injector) context).inject(this);
        layoutInflater.inflate(R.layout.view_selectable_image, this, true);

        imageView = findViewById(R.id.image_view);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
            }
        });

    }

    public Uri getTempFile() {
        return tempFile;
    }

    public void setTempFile(Uri tempFile) {
        this.tempFile = tempFile;
    }

    /**
     * Deletes the pending camera file but leaves tempFile holding its URI.
     */
    public void finish() {
        TempFile.deleteTempFile(tempFile);
    }

    public boolean getNeedsUpload() {
        return needsUpload;
    }

    /**
     * Resets the view to empty so that uploadImage has nothing to send; unlike setImageBitmap, it
     * deletes the temp file but does not null tempFile.
     */
    private void clear() {
        needsUpload = false;
        imageView.setLocalImageBitmap(null);
        TempFile.deleteTempFile(tempFile);
        cancel.setVisibility(View.GONE);
        photoSource = null;
    }

    /**
     * Loads without any orientation correction and leaves needsUpload as it was.
     */
    public void setImageUri(Uri uri) {
        HLog.d("Opening image url " + uri);
        setImageBitmap(imageEditor.loadUri(uri));
    }

    /**
     * Every path deletes the temp file and nulls tempFile. On a null bitmap, a toast is shown, the
     * cancel button is hidden and the previous bitmap is dropped, so there is nothing to upload.
     */
    private void setImageBitmap(Bitmap bitmap) {
        if(bitmap == null) {
            Toast.makeText(context.get(), resources.getString(R.string.selectable_image_error_image_not_found), Toast.LENGTH_SHORT).show();
            cancel.setVisibility(View.GONE);
            this.bitmap = null;
            needsUpload = false;
        } else {
            this.bitmap = bitmap;
            cancel.setVisibility(View.VISIBLE);
            imageView.setLocalImageBitmap(bitmap);
        }
        TempFile.deleteTempFile(tempFile);
        tempFile = null;
    }

    /**
     * Only the id of the argument is used; the avatar URL comes from the user fetched in the
     * callback.
     */
    public void setUser(User user) {
        api.getUser(user.getId(), new Response.Listener<User>() {
            @Override
            public void onResponse(User user) {
                imageView.setImageUrl(volley.getUserAvatarImageUrl(user), volley.getImageLoader());
            }
        }, NOPListener.INSTANCE);
    }

    public void uploadImage(HappierApiClient.ImageType type) {
        // Does nothing unless a picked image is waiting, so an avatar shown through setUser is
        // never uploaded; needsUpload is not reset here.
        if(needsUpload && bitmap != null) {
            Toast.makeText(context.get(), resources.getString(R.string.selectable_image_uploading), Toast.LENGTH_SHORT).show();

            // A null from resize is reported to the listener as a failure, and no network call is
            // made.
            Bitmap image = imageEditor.resize(bitmap);
            if(image == null) {
                HLog.e("image null?");
                Toast.makeText(context.get(), resources.getString(R.string.selectable_image_error_image_not_found), Toast.LENGTH_SHORT).show();
                if (onImageUploadedListener != null && onImageUploadedListener.get() != null) {
                    onImageUploadedListener.get().onImageUploadFailed();
                }
                return;
            }

            // Both callbacks run later and look the listener up again at that time, so a listener
            // collected in the meantime gets nothing; the error path also checks the context
            // before showing its toast.
            api.postJpegImage(image, type, new Response.Listener<ImageIdentifier>() {
                @Override
                public void onResponse(ImageIdentifier imageIdentifier) {
                    if (onImageUploadedListener != null && onImageUploadedListener.get() != null) {
                        onImageUploadedListener.get().onImageUploaded(imageIdentifier);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (onImageUploadedListener != null && onImageUploadedListener.get() != null) {
                        onImageUploadedListener.get().onImageUploadFailed();
                    }
                    HLog.e("image upload failed :(", volleyError);
                    if(context != null && context.get() != null) {
                        Toast.makeText(context.get(), resources.getString(R.string.selectable_image_error_upload), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Non-null data is treated as a gallery pick and null as a camera capture written to tempFile.
     * needsUpload is cleared again if the bitmap then fails to load.
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any other request code, or a result that is not RESULT_OK, leaves all state untouched.
        if (requestCode == IMAGE_REQUEST_ACTION_CODE && resultCode == Activity.RESULT_OK) {
            // Set before the load, because setImageBitmap clears it again if the load yields null.
            needsUpload = true;
            HLog.d("got this thing");
            if (data != null) {
                // Gallery branch: the camera file was not used, so it is deleted first;
                // setImageBitmap then deletes it again and nulls tempFile.
                TempFile.deleteTempFile(tempFile);
                setImageBitmap(rotateIfNecessaryFromGallery(data.getData()));
                photoSource = "library";
            } else {
                // Camera branch: tempFile must still be set here, because setImageBitmap deletes
                // and nulls it.
                setImageBitmap(rotateIfNecessaryFromCamera(tempFile));
                TempFile.deleteTempFile(tempFile);
                photoSource = "camera";
            }
        }
    }

    /**
     * EXIF is read from this.tempFile's path, which in the only caller is the same URI as the
     * argument. Example: ORIENTATION_ROTATE_90 rotates the bitmap by 90 degrees, while normal,
     * undefined and flip values leave it as loaded. Any exception, such as a missing file, is
     * logged and the unrotated bitmap is returned.
     */
    private Bitmap rotateIfNecessaryFromCamera(Uri tempFile) {
        Bitmap correctedBitmap = imageEditor.loadUri(tempFile);
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface ei = new ExifInterface(this.tempFile.getPath());
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            HLog.d("" + orientation);
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    HLog.d("Needs 90 degree rotation");
                    correctedBitmap = rotateBitmap(correctedBitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    HLog.d("Needs 180 degree rotation");
                    correctedBitmap = rotateBitmap(correctedBitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    HLog.d("Needs 270 degree rotation");
                    correctedBitmap = rotateBitmap(correctedBitmap, 270);
                    break;
            }
        } catch (Exception e) {
            HLog.e("error rotating image", e);
        }

        return correctedBitmap;
    }

    /**
     * The MediaStore column already holds degrees, so the value goes straight to rotateBitmap.
     * Example: 270 rotates by 270 degrees, while 0 and the -1 meaning unknown skip rotation.
     */
    private Bitmap rotateIfNecessaryFromGallery(Uri imageUri) {
        Bitmap correctedBitmap = imageEditor.loadUri(imageUri);
        int orientation = getOrientation(imageUri);
        HLog.d("orientation: " + orientation);
        if(orientation != 0 && orientation != -1) {
            correctedBitmap = rotateBitmap(correctedBitmap, orientation);
        }

        return correctedBitmap;
    }

    /**
     * Returns the ORIENTATION column in degrees. Returns -1 when there is no resolver, the query
     * returns null or no column, or the row count is not exactly one.
     */
    public int getOrientation(Uri imageUri) {
        if (context == null || contentResolver == null) {
            return -1;
        }
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(imageUri, new String[] {
                    MediaStore.Images.ImageColumns.ORIENTATION
            }, null, null, null);
        } catch (IllegalArgumentException e) {
            // Fall back to an empty projection when the orientation column is rejected
            cursor = contentResolver.query(imageUri, new String[] {}, null, null, null);
        }
        if (cursor == null) {
            return -1; // Assume no orientation specified
        }
        try {
            // The fallback's cursor has no column to read.
            if (cursor.getCount() != 1 || cursor.getColumnCount() == 0) {
                return -1; // Assume no orientation specified
            }
            // Exactly one row is known to exist here, so moveToFirst lands on it, and column 0 is
            // ORIENTATION.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            // Once the cursor is non-null, it is closed on every path, including the -1 return
            // above.
            cursor.close();
        }
    }

    /**
     * The rotation is about the origin, and createBitmap sizes the result to the rotated bounds,
     * so a 400x300 bitmap rotated 90 degrees comes out 300x400; the final true turns on filtering.
     */
    private Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }
}
