/*
 * Shows a list of frame templates in which the first entry of order is drawn live as an editable
 * frame and every later entry as a still preview. getItemViewType gives position 0 its template
 * id, which onCreateViewHolder maps to one of thirteen layouts held in a TempView, and gives all
 * other positions one shared type backed by item_temp and TempViewNew. Binding fills both kinds
 * with the firm's details from BuisnessUtil and a content image that comes from a FileProvider Uri
 * when frompath is 1, or from a Glide load of image otherwise. For previews the chosen template is
 * inflated off screen, laid out and drawn into a bitmap that the row shows. The editable holder is
 * kept in currentview for getCurrentview, hideLogo and setVisibilityOfLogo, and
 * RecyclerTouchListener reports taps and long presses on rows to a ClickListener.
 */
package com.callavio.telugustatus.customframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.ui.GlideImageLoader;
import com.callavio.telugustatus.utils.BuisnessUtil;
import com.callavio.telugustatus.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;

public class FramesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Template ids stored in order; each one picks a layout, both when position 0 is created as a
     * TempView and when a preview row inflates its off-screen copy.
     */
    private static final int TEMP1 = 1;
    private static final int TEMP2 = 2;
    private static final int TEMP3 = 3;
    private static final int TEMP4 = 4;
    private static final int TEMP5 = 5;
    private static final int TEMP6 = 6;
    private static final int TEMP7 = 7;
    private static final int TEMP8 = 8;
    private static final int TEMP9 = 9;
    private static final int TEMP10 = 10;
    private static final int TEMP11 = 11;
    private static final int TEMP12 = 12;
    private static final int TEMP13 = 13;

    /**
     * View type shared by every position except 0; it lies outside 1 to 13, so it never clashes
     * with a template id.
     */
    private static final int TEMP = 99;
    /**
     * Holder last bound at position 0; it stays null until that first bind.
     */
    TempView currentview;
    /**
     * Model handed to the Glide loaders when frompath is not 1.
     */
    String image;
    Uri imageUri;
    Context context;
    String path;
    /**
     * The constructor replaces this list with the caller's own object, so add and remove also
     * change the list the caller holds.
     */
    ArrayList<Integer> order = new ArrayList<>();
    /**
     * A value of 1 selects the file at path as the content image; any other value loads image
     * through Glide.
     */
    int frompath;
    /**
     * Set in onCreateViewHolder and reused by onBindViewHolder for off-screen inflation;
     * RecyclerView creates a holder before binding it, so it is set by then.
     */
    LayoutInflater inflater;

    /**
     * imageUri is built only when frompath is 1 and path is non-empty; otherwise it stays null,
     * and setImageURI(null) leaves the content image empty.
     */
    public FramesAdapter(Context context, ArrayList<Integer> order, String image, int frompath, String path) {

        this.context = context;
        this.order = order;
        this.image = image;
        this.frompath = frompath;
        this.path = path;
        if (frompath == 1 && path != null && !path.equals("")) {
            // The authority must match a FileProvider declared by the app; a file outside its
            // configured paths makes getUriForFile throw IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(context, "com.callavio.telugustatus", new File(path));
        }
    }

    public void add(int position, int template) {
        // Inserting at position 0 makes the new item the editable template, and the row that was
        // at 0 becomes a preview cell; as in remove, notifyDataSetChanged rebinds it as one.
        order.add(position, template);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    /**
     * Shows the promo strip and returns the editable frame's card; currentview is set only by
     * binding position 0, so that bind has to happen first.
     */
    public CardView getCurrentview() {
        currentview.apppromo.setVisibility(View.VISIBLE);
        return currentview.cardView;
    }

    @Override
    public int getItemCount() {
        return order.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0)
            return order.get(position);
        else
            return TEMP;
    }

    /**
     * Returns the real template id at any position; the preview branch uses it to choose which
     * layout to inflate off screen.
     */
    public int getMyItemViewType(int position) {
        return order.get(position);
    }

    /**
     * Null-guarded, so it is a no-op before position 0 has been bound.
     */
    public void hideLogo() {
        if (currentview != null) {
            currentview.apppromo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        View view = null;

        if (position == 0) {
            final TempView tempView = (TempView) holder;

            // The promo is hidden on every bind; only getCurrentview or setVisibilityOfLogo turn
            // it back on.
            tempView.apppromo.setVisibility(View.GONE);

            // Each firm field is shown only when its stored value is non-empty, so a blank profile
            // collapses the frame down to the content image.
            if (!BuisnessUtil.getFirmImage(context).equals("")) {
                tempView.imgLogo.setImageURI(Uri.parse(BuisnessUtil.getFirmImage(context)));
                tempView.imgLogo.setVisibility(View.VISIBLE);
            } else {
                tempView.imgLogo.setVisibility(View.GONE);
            }
            if (!BuisnessUtil.getFirmName(context).equals("")) {
                tempView.txtName.setText(BuisnessUtil.getFirmName(context));
                tempView.txtName.setVisibility(View.VISIBLE);
            } else {
                tempView.txtName.setVisibility(View.GONE);
            }

            if (!BuisnessUtil.getFirmMobile(context).equals("")) {
                tempView.txtMobile.setText(BuisnessUtil.getFirmMobile(context));
                tempView.txtMobile.setVisibility(View.VISIBLE);
                tempView.imgMobile.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the empty field's space and GONE removes it. With no mobile
                // number, template 3 keeps the blank gap while template 1 closes it up.
                if (getMyItemViewType(position) == TEMP3)
                    tempView.txtMobile.setVisibility(View.INVISIBLE);
                else
                    tempView.txtMobile.setVisibility(View.GONE);

                if (getMyItemViewType(position) == TEMP3)
                    tempView.imgMobile.setVisibility(View.INVISIBLE);
                else
                    tempView.imgMobile.setVisibility(View.GONE);
            }
            if (!BuisnessUtil.getFirmEmail(context).equals("")) {
                tempView.txtEmail.setText(BuisnessUtil.getFirmEmail(context));
                tempView.txtEmail.setVisibility(View.VISIBLE);
                tempView.imgEmail.setVisibility(View.VISIBLE);
            } else {
                if (getMyItemViewType(position) == TEMP3)
                    tempView.txtEmail.setVisibility(View.INVISIBLE);
                else
                    tempView.txtEmail.setVisibility(View.GONE);
                // The email icon is always removed when email is empty, even in template 3 where
                // the text only turns invisible.
                tempView.imgEmail.setVisibility(View.GONE);
            }
            if (!BuisnessUtil.getFirmAddress(context).equals("")) {
                tempView.txtAddress.setText(BuisnessUtil.getFirmAddress(context));
                tempView.txtAddress.setVisibility(View.VISIBLE);
                tempView.imgaddress.setVisibility(View.VISIBLE);
            } else {
                // Template 2 keeps the space of an empty address and its icon; every other
                // template collapses them.
                if (getMyItemViewType(position) == TEMP2)
                    tempView.txtAddress.setVisibility(View.INVISIBLE);
                else
                    tempView.txtAddress.setVisibility(View.GONE);

                if (getMyItemViewType(position) == TEMP2)
                    tempView.imgaddress.setVisibility(View.INVISIBLE);
                else
                    tempView.imgaddress.setVisibility(View.GONE);
            }
            // Only the websiteview group is toggled; the text is set just when there is a value to
            // show.
            if (!BuisnessUtil.getFirmWeb(context).equals("")) {
                tempView.websiteview.setVisibility(View.VISIBLE);
                tempView.txtWebsite.setText(BuisnessUtil.getFirmWeb(context));
            } else {
                tempView.websiteview.setVisibility(View.GONE);
            }

            //For Margin


            final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

            // Listeners are set again on each bind, replacing earlier ones. Each tap builds fresh
            // params from the logo's current width and height, so its size is kept while gravity
            // and the margins change, and the choice is stored as 1 for left, 2 for center or 3
            // for right.
            tempView.vLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tempView.imgLogo.getWidth(), tempView.imgLogo.getHeight());
                    layoutParams.gravity = Gravity.LEFT;
                    layoutParams.setMargins(px, px, px, px);
                    tempView.imgLogo.setLayoutParams(layoutParams);
                    BuisnessUtil.setLogoGravity(context, 1);

                }

            });
            tempView.vCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tempView.imgLogo.getWidth(), tempView.imgLogo.getHeight());
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.setMargins(px, px, px, px);
                    tempView.imgLogo.setLayoutParams(layoutParams);
                    BuisnessUtil.setLogoGravity(context, 2);

                }

            });
            tempView.vRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tempView.imgLogo.getWidth(), tempView.imgLogo.getHeight());
                    layoutParams.gravity = Gravity.RIGHT;
                    layoutParams.setMargins(px, px, px, px);
                    tempView.imgLogo.setLayoutParams(layoutParams);
                    BuisnessUtil.setLogoGravity(context, 3);
                }

            });


            //for content image
            if (frompath == 1) {
                // A failure to load the Uri is only logged, and the image view keeps whatever it
                // showed before.
                try {
                    tempView.imgContentSample.setImageURI(imageUri);
                } catch (Exception e) {
                    Log.e("onActivityResult()", e.toString());
                }
            } else {

                // The placeholder appears while loading and stays if the load fails.
                RequestOptions mOptions = new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .priority(Priority.HIGH);

                GlideImageLoader imageLoader = new GlideImageLoader(tempView.imgContentSample);
                imageLoader.loadSimple(image, mOptions);

            }

            // The holder bound at position 0 becomes this adapter's currentview; the last bind wins.
            currentview = null;

            currentview = tempView;

        } else {

            final TempViewNew previewHolder = (TempViewNew) holder;
            // Inflating with a null parent leaves the view detached and ignores its root layout
            // params. A template id outside 1 to 13 matches no case, and view stays null.
            switch (getMyItemViewType(position)) {
                case TEMP1:
                    view = inflater.inflate(R.layout.template_one, null);
                    break;
                case TEMP2:
                    view = inflater.inflate(R.layout.template_two, null);
                    break;
                case TEMP3:
                    view = inflater.inflate(R.layout.template_three, null);
                    break;
                case TEMP4:
                    view = inflater.inflate(R.layout.template_four, null);
                    break;
                case TEMP5:
                    view = inflater.inflate(R.layout.template_five, null);
                    break;
                case TEMP6:
                    view = inflater.inflate(R.layout.template_six, null);
                    break;
                case TEMP7:
                    view = inflater.inflate(R.layout.template_seven, null);
                    break;
                case TEMP8:
                    view = inflater.inflate(R.layout.template_eight, null);
                    break;
                case TEMP9:
                    view = inflater.inflate(R.layout.template_nine, null);
                    break;
                case TEMP10:
                    view = inflater.inflate(R.layout.template_ten, null);
                    break;
                case TEMP11:
                    view = inflater.inflate(R.layout.template_eleven, null);
                    break;
                case TEMP12:
                    view = inflater.inflate(R.layout.template_twelwe, null);
                    break;
                case TEMP13:
                    view = inflater.inflate(R.layout.template_thirteen, null);
                    break;
            }


            // Declared final so the posted Runnable and the Glide target can use them after this
            // method returns.
            final AppCompatImageView imgContentSample, imgLogo, imgWebsite, imgaddress, imgMobile, imgEmail;
            final TextView txtName, txtMobile, txtEmail, txtAddress, txtWebsite;

            final RelativeLayout websiteview, apppromo;

            imgContentSample = view.findViewById(R.id.imgContentSample);
            imgLogo = view.findViewById(R.id.imgLogo);
            txtWebsite = view.findViewById(R.id.txtWebsite);
            imgWebsite = view.findViewById(R.id.imgWebsite);
            imgaddress = view.findViewById(R.id.imgaddress);
            imgMobile = view.findViewById(R.id.imgMobile);
            imgEmail = view.findViewById(R.id.imgEmail);
            txtName = view.findViewById(R.id.txtName);
            txtMobile = view.findViewById(R.id.txtMobile);
            txtEmail = view.findViewById(R.id.txtEmail);
            txtAddress = view.findViewById(R.id.txtAddress);
            websiteview = view.findViewById(R.id.websiteview);
            apppromo = view.findViewById(R.id.apppromo);

            // The promo is hidden so it never appears in the preview snapshot.
            apppromo.setVisibility(View.GONE);

            // Unlike the editable frame, only values are filled in here; apart from the website
            // group, visibility stays as the layout sets it.
            if (!BuisnessUtil.getFirmImage(context).equals("")) {
                imgLogo.setImageURI(Uri.parse(BuisnessUtil.getFirmImage(context)));
            }
            if (!BuisnessUtil.getFirmName(context).equals("")) {
                txtName.setText(BuisnessUtil.getFirmName(context));
            }

            if (!BuisnessUtil.getFirmMobile(context).equals("")) {
                txtMobile.setText(BuisnessUtil.getFirmMobile(context));
            }
            if (!BuisnessUtil.getFirmEmail(context).equals("")) {
                txtEmail.setText(BuisnessUtil.getFirmEmail(context));
            }

            if (!BuisnessUtil.getFirmAddress(context).equals("")) {
                txtAddress.setText(BuisnessUtil.getFirmAddress(context));
            }
            if (!BuisnessUtil.getFirmWeb(context).equals("")) {
                websiteview.setVisibility(View.VISIBLE);
                txtWebsite.setText(BuisnessUtil.getFirmWeb(context));
            } else {
                websiteview.setVisibility(View.GONE);
            }
            final View itemView = view;
            // The holder remembers the template it was last bound to, so a snapshot that comes
            // after the holder was rebound is dropped.
            previewHolder.itemView.setTag(itemView);
            // Posting delays the snapshot to a later turn of the main loop, after this bind has
            // returned and after the direct image load below has been started.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    if (frompath == 1) {
                        try {
                            imgContentSample.setImageURI(imageUri);
                            // A detached view has no size until it is measured and laid out.
                            // UNSPECIFIED specs let it take its natural size, and layout gives it
                            // bounds at the origin so it can be drawn into a bitmap.
                            itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
                            // Debug logs of the measured size against the laid-out size of the
                            // off-screen view.
                            Log.e("WidthMMM", itemView.getMeasuredWidth() + " " + itemView.getMeasuredHeight());
                            Log.e("Width", itemView.getWidth() + " " + itemView.getHeight());
                            Bitmap btmap = ImageUtil.getBitmapFromView(itemView);
                            // Identity comparison with the tag set during bind.
                            if (previewHolder.itemView.getTag() == itemView)
                                previewHolder.imgContentSample.setImageBitmap(btmap);
                        } catch (Exception e) {
                            Log.e("onActivityResult()", e.toString());
                        }
                    } else {
                        // The bitmap is awaited here so the snapshot shows the loaded content
                        // rather than the placeholder from the loader below.
                        RequestOptions mOptions = new RequestOptions().centerCrop().priority(Priority.HIGH);
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        // Glide.with ties this request to the lifecycle of the adapter's context.
                        RequestManager requestManager = Glide.with(context);
                        requestManager.setDefaultRequestOptions(options);
                        RequestBuilder<Bitmap> builder = requestManager.asBitmap();
                        builder.load(image);
                        // Glide calls onResourceReady on the main thread with the decoded bitmap,
                        // which is placed in the off-screen view before measuring and drawing it.
                        builder.into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                imgContentSample.setImageBitmap(bitmap);
                                itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
                                Log.e("WidthMMM", itemView.getMeasuredWidth() + " " + itemView.getMeasuredHeight());
                                Log.e("Width", itemView.getWidth() + " " + itemView.getHeight());
                                Bitmap btmap = ImageUtil.getBitmapFromView(itemView);
                                if (previewHolder.itemView.getTag() == itemView)
                                    previewHolder.imgContentSample.setImageBitmap(btmap);
                            }
                        });
                    }
                }
            });

            // Loads the content into the off-screen copy right away; on the Uri path the posted
            // Runnable sets the same Uri again just before taking its snapshot.
            if (frompath == 1) {
                try {
                    imgContentSample.setImageURI(imageUri);
                } catch (Exception e) {
                    Log.e("onActivityResult()", e.toString());
                }
            } else {

                RequestOptions mOptions = new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .priority(Priority.HIGH);

                GlideImageLoader imageLoader = new GlideImageLoader(imgContentSample);
                imageLoader.loadSimple(image, mOptions);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder holder = null;
        // Taken from the parent's context and kept in the field for the off-screen inflation done
        // during binding.
        inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TEMP1:
                // Inflated against parent without attaching, so the layout params from XML are
                // kept and attaching is left to RecyclerView.
                view = inflater.inflate(R.layout.template_one, parent, false);
                holder = new TempView(view);
                break;
            case TEMP2:
                view = inflater.inflate(R.layout.template_two, parent, false);
                holder = new TempView(view);
                break;
            case TEMP3:
                view = inflater.inflate(R.layout.template_three, parent, false);
                holder = new TempView(view);
                break;
            case TEMP4:
                view = inflater.inflate(R.layout.template_four, parent, false);
                holder = new TempView(view);
                break;
            case TEMP5:
                view = inflater.inflate(R.layout.template_five, parent, false);
                holder = new TempView(view);
                break;
            case TEMP6:
                view = inflater.inflate(R.layout.template_six, parent, false);
                holder = new TempView(view);
                break;
            case TEMP7:
                view = inflater.inflate(R.layout.template_seven, parent, false);
                holder = new TempView(view);
                break;
            case TEMP8:
                view = inflater.inflate(R.layout.template_eight, parent, false);
                holder = new TempView(view);
                break;
            case TEMP9:
                view = inflater.inflate(R.layout.template_nine, parent, false);
                holder = new TempView(view);
                break;
            case TEMP10:
                view = inflater.inflate(R.layout.template_ten, parent, false);
                holder = new TempView(view);
                break;
            case TEMP11:
                view = inflater.inflate(R.layout.template_eleven, parent, false);
                holder = new TempView(view);
                break;
            case TEMP12:
                view = inflater.inflate(R.layout.template_twelwe, parent, false);
                holder = new TempView(view);
                break;
            case TEMP13:
                view = inflater.inflate(R.layout.template_thirteen, parent, false);
                holder = new TempView(view);
                break;
            case TEMP:
                view = inflater.inflate(R.layout.item_temp, parent, false);
                holder = new TempViewNew(view, parent);
        }
        return holder;
    }

    /**
     * After position 0 is removed, the next template moves to the top. The full refresh makes
     * RecyclerView ask for view types again, so that row is rebuilt as an editable TempView
     * instead of a preview.
     */
    public void remove(int position) {
        order.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Same effect as getCurrentview without returning the card; it has no null guard, so position
     * 0 must have been bound.
     */
    public void setVisibilityOfLogo() {
        currentview.apppromo.setVisibility(View.VISIBLE);
    }

    public void refresh() {

    }

    /**
     * Holder for a preview row; its imgContentSample receives the bitmap drawn from the off-screen
     * template, and its itemView tag records which off-screen view it expects.
     */
    protected class TempViewNew extends RecyclerView.ViewHolder {

        ViewGroup viewGroup;
        private AppCompatImageView imgContentSample;
        private CardView selecttemp;

        public TempViewNew(View view, ViewGroup viewGroup) {
            super(view);
            imgContentSample = view.findViewById(R.id.imgContentSample);
            selecttemp = view.findViewById(R.id.selecttemp);
            this.viewGroup = viewGroup;
        }

    }


    /**
     * Holder for the editable frame at position 0; it looks up every firm field, the three logo
     * alignment buttons, the promo strip and the card that getCurrentview returns.
     */
    public class TempView extends RecyclerView.ViewHolder {

        private AppCompatImageView imgContentSample, imgLogo, imgWebsite, imgaddress, imgMobile, imgEmail;
        private TextView txtName, txtMobile, txtEmail, txtAddress, txtWebsite;

        private RelativeLayout websiteview, apppromo;
        private View vLeft;
        private View vCenter;
        private View vRight;

        private int _yDelta;
        private int _xDelta;

        private CardView cardView;


        public TempView(View view) {
            super(view);
            imgContentSample = view.findViewById(R.id.imgContentSample);
            imgLogo = view.findViewById(R.id.imgLogo);
            txtWebsite = view.findViewById(R.id.txtWebsite);
            imgWebsite = view.findViewById(R.id.imgWebsite);
            imgaddress = view.findViewById(R.id.imgaddress);
            imgMobile = view.findViewById(R.id.imgMobile);
            imgEmail = view.findViewById(R.id.imgEmail);
            txtName = view.findViewById(R.id.txtName);
            txtMobile = view.findViewById(R.id.txtMobile);
            txtEmail = view.findViewById(R.id.txtEmail);
            txtAddress = view.findViewById(R.id.txtAddress);
            websiteview = view.findViewById(R.id.websiteview);
            vLeft = view.findViewById(R.id.vLeft);
            vCenter = view.findViewById(R.id.vCenter);
            vRight = view.findViewById(R.id.vRight);
            apppromo = view.findViewById(R.id.apppromo);
            cardView = view.findViewById(R.id.cardView);

        }
    }

    /**
     * Callbacks receive the touched row view and its position in the adapter.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Watches touches on the RecyclerView without taking them over and turns taps and long presses
     * on a row into ClickListener calls.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp and onLongPress are the only gesture callbacks used here.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true for the up
                    // event that ends a tap, which is the signal onInterceptTouchEvent uses to
                    // fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The row is found again from the press coordinates; a press over empty space
                    // reports nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        // getChildPosition gives the row's position in the adapter.
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Because of short-circuiting, the detector only sees events that land on a row while
            // a listener is set, so a gesture that starts over empty space is not tracked.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always false, so the RecyclerView never claims the gesture; scrolling and the rows'
            // own click handlers keep working, and onTouchEvent is never called for it.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
