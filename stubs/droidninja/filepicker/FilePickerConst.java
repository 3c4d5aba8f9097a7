package droidninja.filepicker;

/**
 * Stand-in for Android-FilePicker's FilePickerConst (droidninja.filepicker): the result key and
 * the span kinds the app uses.
 */
public final class FilePickerConst {

    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";

    private FilePickerConst() {
    }

    public enum SPAN_TYPE {
        FOLDER_SPAN, DETAIL_SPAN
    }
}
