package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Stand-in for Android-FilePicker's FilePickerBuilder (droidninja.filepicker). pickPhoto opens
 * the system picker (through FilePickerActivity) for images, and videos when enabled, allowing
 * several when the maximum count is above 1; the picked Uris come back under
 * FilePickerConst.KEY_SELECTED_MEDIA ("SELECTED_PHOTOS"). The settings of the library's own
 * gallery screen (theme, title, spans, size limits, camera image, orientation, gifs, folder view,
 * select all, preselected files) have no place in the system picker and change nothing.
 */
public class FilePickerBuilder {

    private int maxCount = -1;
    private boolean images = true;
    private boolean videos = false;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean status) {
        images = status;
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean status) {
        videos = status;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<Uri> selectedPhotos) {
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        return this;
    }

    public FilePickerBuilder setImageSizeLimit(int fileSize) {
        return this;
    }

    public FilePickerBuilder setVideoSizeLimit(int fileSize) {
        return this;
    }

    public FilePickerBuilder setSpan(FilePickerConst.SPAN_TYPE spanType, int count) {
        return this;
    }

    public FilePickerBuilder setCameraPlaceholder(int drawable) {
        return this;
    }

    public FilePickerBuilder withOrientation(int orientation) {
        return this;
    }

    public FilePickerBuilder showGifs(boolean status) {
        return this;
    }

    public FilePickerBuilder showFolderView(boolean status) {
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean status) {
        return this;
    }

    public void pickPhoto(Activity context, int requestCode) {
        Intent intent = new Intent(context, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putExtra(FilePickerActivity.EXTRA_IMAGES, images)
                .putExtra(FilePickerActivity.EXTRA_VIDEOS, videos);
        context.startActivityForResult(intent, requestCode);
    }
}
