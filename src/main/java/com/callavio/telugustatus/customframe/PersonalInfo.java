/*
 * Screen for editing a business profile: name, mobile, email, address, website and a logo, with a
 * preview that mirrors the typed text as the user types. onCreate binds views and click handlers,
 * fills the fields from the values stored through BuisnessUtil, then attaches text watchers. A
 * logo flows from the file picker (request code 532) through onActivityResult to a UCrop session,
 * and the cropped Uri is shown and stored. Saving writes only the fields that differ from stored
 * values and closes the screen two seconds later when something changed. The logo position is
 * stored as 1, 2 or 3 and reapplied on open.
 */
package com.callavio.telugustatus.customframe;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.utils.BuisnessUtil;
import com.yalantis.ucrop.UCrop;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import es.dmoral.toasty.Toasty;

public class PersonalInfo extends AppCompatActivity {

    ImageView userimagedialog;
    /**
     * Set to true when a save or a finished crop changes a stored value. The shown code never sets
     * it back to false, so once a crop has succeeded any later save with a non-empty name closes
     * the screen.
     */
    boolean cng = false;
    Uri resultUri;

    /**
     * Holds the picker's selection. It is replaced both when the picker is opened and when its
     * result arrives.
     */
    private ArrayList<Uri> photoPaths =  new ArrayList<>();
    /**
     * Identifies the file picker result in onActivityResult, apart from UCrop.REQUEST_CROP.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Lets the picker return one image only, so onActivityResult can always take the first entry.
     */
    private int MAX_ATTACHMENT_COUNT = 1;

    AppCompatImageView imgContentSample;
    AppCompatImageView imgLogo;
    AppCompatImageView imgUploadLogo;
    CardView cardUploadLogo;
    TextView txtWebsite;
    AppCompatImageView imgWebsite;

    TextView txtName;
    TextView txtMobile;
    TextView txtEmail;
    TextView txtAddress;

    LinearLayout ltUpload;

    AppCompatEditText etBusinessName;
    AppCompatEditText etBusinessMobile;
    AppCompatEditText etBusinessEmail;
    AppCompatEditText etWebsite;
    AppCompatEditText etAddress;

    ProgressBar pbFinish;

    AppCompatTextView save;

    View vLeft;
    View vCenter;
    View vRight;

    public void initView(){
        imgContentSample = findViewById(R.id.imgContentSample);
        imgLogo = findViewById(R.id.imgLogo);
        imgUploadLogo = findViewById(R.id.imgUploadLogo);
        cardUploadLogo = findViewById(R.id.cardUploadLogo);
        txtWebsite = findViewById(R.id.txtWebsite);
        imgWebsite = findViewById(R.id.imgWebsite);

        txtName = findViewById(R.id.txtName);
        txtMobile = findViewById(R.id.txtMobile);
        txtEmail = findViewById(R.id.txtEmail);
        txtAddress = findViewById(R.id.txtAddress);

        ltUpload = findViewById(R.id.ltUpload);

        etBusinessName = findViewById(R.id.etBusinessName);
        etBusinessMobile = findViewById(R.id.etBusinessMobile);
        etBusinessEmail = findViewById(R.id.etBusinessEmail);
        etWebsite = findViewById(R.id.etWebsite);
        etAddress = findViewById(R.id.etAddress);

        pbFinish = findViewById(R.id.pbFinish);

        save = findViewById(R.id.txtNext);

        vLeft = findViewById(R.id.vLeft);
        vCenter = findViewById(R.id.vCenter);
        vRight = findViewById(R.id.vRight);

        cardUploadLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPickPhoto();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                varifyAndSave();
            }
        });

        // Converts 10dp to pixels for the current screen. At density 2.0 this gives 20 px, used as
        // the margin on every side by the three position handlers.
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        vLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new params reuse the logo's current measured size, so only its gravity and
                // margins change. Codes 1 (left), 2 (center) and 3 (right) are stored so that
                // setLogoGravity() can restore the position next time.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgLogo.getWidth(), imgLogo.getHeight());
                params.gravity = Gravity.LEFT;
                params.setMargins(px, px, px, px);

                imgLogo.setLayoutParams(params);
                BuisnessUtil.setLogoGravity(PersonalInfo.this, 1);
            }
        });

        vCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgLogo.getWidth(), imgLogo.getHeight());
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.setMargins(px, px, px, px);

                imgLogo.setLayoutParams(params);
                BuisnessUtil.setLogoGravity(PersonalInfo.this, 2);
            }
        });

        vRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgLogo.getWidth(), imgLogo.getHeight());
                params.gravity = Gravity.RIGHT;
                params.setMargins(px, px, px, px);

                imgLogo.setLayoutParams(params);
                BuisnessUtil.setLogoGravity(PersonalInfo.this, 3);
            }
        });
    }

    public void initData(){
        // An empty stored string means no value was saved. Each stored value fills both the editor
        // and its preview text.
        if(!BuisnessUtil.getFirmImage(this).equals("")){
            imgLogo.setImageURI(Uri.parse(BuisnessUtil.getFirmImage(this)));
        }

        if(!BuisnessUtil.getFirmName(this).equals("")){
            etBusinessName.setText(BuisnessUtil.getFirmName(this));
            txtName.setText(BuisnessUtil.getFirmName(this));
        }

        if(!BuisnessUtil.getFirmMobile(this).equals("")){
            etBusinessMobile.setText(BuisnessUtil.getFirmMobile(this));
            txtMobile.setText(BuisnessUtil.getFirmMobile(this));
        }

        if(!BuisnessUtil.getFirmEmail(this).equals("")){
            etBusinessEmail.setText(BuisnessUtil.getFirmEmail(this));
            txtEmail.setText(BuisnessUtil.getFirmEmail(this));
        }

        if(!BuisnessUtil.getFirmAddress(this).equals("")){
            etAddress.setText(BuisnessUtil.getFirmAddress(this));
            txtAddress.setText(BuisnessUtil.getFirmAddress(this));
        }

        if(!BuisnessUtil.getFirmWeb(this).equals("")){
            etWebsite.setText(BuisnessUtil.getFirmWeb(this));
            txtWebsite.setText(BuisnessUtil.getFirmWeb(this));
        }

        // Delayed 200 ms so the logo has been laid out first. Before layout, getWidth() and
        // getHeight() return 0, and params built from them would give the logo zero size.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLogoGravity();
            }
        }, 200);
    }

    /**
     * Runs after initData, so the setText calls made there do not fire these watchers; initData
     * fills the previews itself. Each watcher copies the editor's whole current text into its
     * preview on every change.
     */
    public void initTextWatcher(){
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence is the full text after the edit, so the preview always matches the
                // editor, including when it is empty.
                txtName.setText("");
                txtName.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etBusinessName.addTextChangedListener(nameWatcher);

        TextWatcher mobileWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtMobile.setText("");
                txtMobile.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etBusinessMobile.addTextChangedListener(mobileWatcher);

        TextWatcher emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtEmail.setText("");
                txtEmail.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etBusinessEmail.addTextChangedListener(emailWatcher);

        TextWatcher addressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtAddress.setText("");
                txtAddress.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etAddress.addTextChangedListener(addressWatcher);

        TextWatcher websiteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtWebsite.setText("");
                txtWebsite.setText(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etWebsite.addTextChangedListener(websiteWatcher);
    }

    /**
     * Reapplies the stored position. Any value other than 1, 2 or 3 leaves the layout as inflated.
     * These params have no margins, unlike the ones built by the position views in initView.
     */
    public void setLogoGravity(){
        if(BuisnessUtil.getLogoGravity(this) == 1){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgLogo.getWidth(), imgLogo.getHeight());
            params.gravity = Gravity.LEFT;

            imgLogo.setLayoutParams(params);
        } else if(BuisnessUtil.getLogoGravity(this) == 2){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgLogo.getWidth(), imgLogo.getHeight());
            params.gravity = Gravity.CENTER_HORIZONTAL;

            imgLogo.setLayoutParams(params);
        } else if(BuisnessUtil.getLogoGravity(this) == 3){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgLogo.getWidth(), imgLogo.getHeight());
            params.gravity = Gravity.RIGHT;

            imgLogo.setLayoutParams(params);
        }
    }

    /**
     * Compares each field with its stored value and writes the ones that differ at once. An empty
     * name shows an error and is not stored, but the other fields are still saved. The screen
     * closes only if cng is true and the name is not empty. Example: the stored mobile is "111"
     * and the user types "123". The new value is stored, cng becomes true, a toast and the
     * progress bar appear, and finish() runs after 2000 ms. If nothing changed and no crop
     * happened, nothing is shown.
     */
    public void varifyAndSave(){
        if(!etBusinessName.getText().toString().equals("")){
            if(!etBusinessName.getText().toString().equals(BuisnessUtil.getFirmName(this))){
                BuisnessUtil.setFirmName(this, etBusinessName.getText().toString());
                cng = true;
            }
        } else {
            etBusinessName.setError(getResources().getString(R.string.notemptyerror));
        }

        if(!etBusinessMobile.getText().toString().equals(BuisnessUtil.getFirmMobile(this))){
            BuisnessUtil.setFirmMobile(this, etBusinessMobile.getText().toString());
            cng = true;
        }

        if(!etBusinessEmail.getText().toString().equals(BuisnessUtil.getFirmEmail(this))){
            BuisnessUtil.setFirmEmail(this, etBusinessEmail.getText().toString());
            cng = true;
        }

        if(!etAddress.getText().toString().equals(BuisnessUtil.getFirmAddress(this))){
            BuisnessUtil.setFirmAddress(this, etAddress.getText().toString());
            cng = true;
        }

        if(!etWebsite.getText().toString().equals(BuisnessUtil.getFirmWeb(this))){
            BuisnessUtil.setFirmWeb(this, etWebsite.getText().toString());
            cng = true;
        }

        if(cng){
            if(!etBusinessName.getText().toString().equals("")){
                Toasty.success(this, getResources().getString(R.string.detailsupdated), Toast.LENGTH_SHORT, true).show();
                pbFinish.setVisibility(View.VISIBLE);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        }
    }

    /**
     * startCrop calls withAspectRatio(1, 1) after this, and that later setting replaces the
     * source-ratio request, so the cropper opens at 1:1.
     */
    private UCrop basisConfig(UCrop uCrop) {

        uCrop.useSourceImageAspectRatio();
        return uCrop;
    }

    /**
     * Output is PNG at quality 100. Free-style crop lets the user resize the crop frame, and the
     * bottom controls stay visible.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        return uCrop;
    }

    private void startCrop(Uri uri) {
        // The current time in milliseconds names the file, so each crop writes a new file in the
        // cache directory. Earlier stored logo Uris still point at their own files.
        String destinationFileName =new Date().getTime()+".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        // Limits the cropped logo to at most 400 by 400 pixels.
        uCrop.withMaxResultSize(400, 400);

        float ratio = 1;
        uCrop.withAspectRatio(ratio, ratio);
        // The result comes back to onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(this, UCrop.REQUEST_CROP);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.e("RequestCode",requestCode+"");


        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            resultUri = UCrop.getOutput(intent);
            imgLogo.setImageURI(resultUri);
            BuisnessUtil.setFirmImage(PersonalInfo.this, resultUri.toString());

            // Makes the next save close the screen even if no text field changed.
            cng = true;

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // crop activity reported an error
            UCrop.getError(intent);
            Toasty.error(getApplicationContext(), getString(R.string.imgerror), Toast.LENGTH_SHORT).show();
        }

        // The picker returns its selection under the key "SELECTED_PHOTOS". Because the count is
        // limited to one, the first entry is the chosen image, and it goes straight to cropping.
        if (requestCode == CUSTOM_REQUEST_CODE && resultCode == RESULT_OK && intent != null) {
            ArrayList<Uri> list = intent.getParcelableArrayListExtra("SELECTED_PHOTOS");

            if (list != null) {
                photoPaths= new ArrayList<>();
                photoPaths.addAll(list);
                for(Uri uri:list) {
                    Log.e("Uri",uri.toString());
                }
            }
            Uri file=photoPaths.get(0);
            if(file!=null) {
                startCrop(file);
            }else {
                Toast.makeText(this, "So", Toast.LENGTH_SHORT).show();

            }

        }
    }
    boolean mediachange=false;
    int Image_Request_Code=200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it. initData needs
        // the bound views, and initTextWatcher must come after initData.
        setContentView(R.layout.activity_personal_info);


        initView();
        initData();
        initTextWatcher();
    }

    /**
     * Starts with an empty selection so the picker opens with nothing preselected, and the size
     * check against MAX_ATTACHMENT_COUNT passes. Only still images are offered: videos, GIFs and
     * select-all are turned off. The result returns with CUSTOM_REQUEST_CODE.
     */
    public void onPickPhoto() {
        photoPaths =  null;

        photoPaths= new ArrayList<>();
        if (photoPaths.size() == MAX_ATTACHMENT_COUNT)
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_LONG).show();
        else{

            FilePickerBuilder filePicker= FilePickerBuilder.getInstance();
            filePicker.setMaxCount(MAX_ATTACHMENT_COUNT);
            filePicker.setSelectedFiles(photoPaths);
            filePicker.setActivityTheme(R.style.FilePickerTheme);
            filePicker.setActivityTitle("Please select media");
            filePicker.setImageSizeLimit(5);
            filePicker.setVideoSizeLimit(10);

            // The grid shows 3 columns in the folder view and 4 in the image view.
            filePicker.setSpan(FilePickerConst.SPAN_TYPE.FOLDER_SPAN,3);
            filePicker.setSpan(FilePickerConst.SPAN_TYPE.DETAIL_SPAN, 4);

            filePicker.enableVideoPicker(false);
            filePicker.showGifs(false);
            filePicker.showFolderView(true);
            filePicker.enableSelectAll(false);
            filePicker.enableImagePicker(true);
            filePicker.setCameraPlaceholder(R.drawable.ic_camera);
            filePicker.withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            filePicker.pickPhoto(this, CUSTOM_REQUEST_CODE);
        }
    }

}
