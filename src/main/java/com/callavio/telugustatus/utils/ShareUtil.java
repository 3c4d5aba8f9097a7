/*
 * Composites a logo, caption text and a small icon onto images, writes the results as JPEG or PNG
 * files under the public Pictures/TeluguStatus folder, and hands text or image files to other apps
 * through ACTION_SEND intents or the clipboard. The save and share methods follow one order:
 * optionally run overlayCustom (which delegates layout to overlayBitmapToBottom and text sizing to
 * setTextSizeForWidth), create the folder, compress to a timestamped file, then either announce it
 * to the media scanner via galleryAddPic or wrap it in a FileProvider Uri for the intent. Text
 * shares append the share string from UserStatus.getConfig. The static sdk value, read once at
 * class load, picks the clipboard API.
 */
package com.callavio.telugustatus.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.callavio.telugustatus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

import es.dmoral.toasty.Toasty;

public class ShareUtil {
  /**
   * Package name checked by isWhatsappInstalled before the targeted share methods set it on their
   * intents.
   */
  public static final String WHATSAPP_ID = "com.whatsapp";
    /**
     * Captured once when the class loads; copyText compares it with HONEYCOMB to choose between
     * the two clipboard APIs.
     */
    static int sdk = Build.VERSION.SDK_INT;

    /**
     * Stretches bitmap to exactly newWidth by newHeight on an ARGB_8888 canvas, scaling each axis
     * independently about the centre, so aspect ratio is not kept. Example: a 200x100 source into
     * 100x100 gives ratioX 0.5 and ratioY 1; it is drawn at (-50, 0), and scaling about (50, 50)
     * maps x from -50..150 to 0..100, filling the target.
     */
    public static Bitmap BITMP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Centering the source on the target's midpoint before the centre-anchored scale is what
        // makes it land at (0, 0); integer halving of an odd source size shifts it by half a
        // source pixel.
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * Copies text followed by a blank line, the configured share string, " :- " and user; the
     * toast shows only the bare text.
     */
    public static void copyText(String text, Context context, String user) {
        // Below API 11 only the older android.text.ClipboardManager exists, which takes plain text
        // through setText; newer releases take a ClipData labelled "Clip".
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text + "\n\n"+ UserStatus.getConfig(context).getSharestring()+" :- " + user);
            Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Clip", text + "\n\n"+UserStatus.getConfig(context).getSharestring()+" :- " + user);
            Toast.makeText(context, ""  + text, Toast.LENGTH_SHORT).show();
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Asks the media scanner to index imagePath so gallery apps list the new file; the four save
     * methods call it after writing, while the share methods use a FileProvider Uri instead.
     */
    public static void galleryAddPic(String imagePath, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        // The media scanner takes a file:// Uri; this legacy broadcast is exempt from the file Uri check.
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns true when the package manager knows packageName; a missing package surfaces as
     * NameNotFoundException and is turned into false rather than propagated.
     */
    public static boolean isWhatsappInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Layout, traced for a 1000x1000 bitmap1 and a caption sized to 20 px: the logo is 80x80 (8%
     * of width), drawn at (30, 874) at alpha 150; the caption baseline is 974, directly under the
     * logo; the play_get icon is scaled to 80x28 and drawn at (890, 954), 30 px from the right and
     * 18 px from the bottom. The result uses config, so the caller decides its pixel format.
     */
    public static Bitmap overlayBitmapToBottom(Bitmap bitmap1, Bitmap bitmap2, Context context, Bitmap.Config config, String paintText) {
        // bitmap1 sets the size of the result; bitmap2 is drawn as a logo with paintText below it at the bottom left.
        Bitmap icon =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.play_get);

        int canvasWidth = bitmap1.getWidth();
        int canvasHeight = bitmap1.getHeight();
        int logoPadding = 18;
        // The cast truncates, so bitmaps narrower than 13 px give 0 here, which createScaledBitmap
        // rejects as a non-positive size.
        int width = (int) (canvasWidth*0.08);
        Bitmap scaledLogo = Bitmap.createScaledBitmap(bitmap2, width, width, false);
        Bitmap scaledBottomLogo = Bitmap.createScaledBitmap(icon, scaledLogo.getWidth(), (int) (0.35*scaledLogo.getHeight()), false);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // The caption size is chosen so its measured ink width matches the logo width; a longer
        // paintText therefore gets a smaller size.
        float textSize = setTextSizeForWidth(scaledLogo.getWidth(),paintText);
        paint.setTextSize(textSize);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        Paint paint2 = new Paint();
        // Alpha 150 of 255 draws the logo and icon about 59% opaque; the caption uses the
        // separate, fully opaque white paint.
        paint2.setAlpha(150);
        float topLogoPadding = (float) (scaledLogo.getHeight()+26);
        float textPadding = (float) (canvasWidth*0.03);
        // Positions stack from the bottom up: adding logo height and textSize back to this value
        // puts the caption baseline at canvasHeight - 26, whatever the logo and text sizes.
        float textTopPadding = canvasHeight - topLogoPadding - textSize;
        float logoTopPadding = (float) (canvasHeight - scaledBottomLogo.getHeight() -logoPadding);
        float textBottomPadding = scaledLogo.getHeight()+textTopPadding+textSize;
        float bottomLogoPadding = canvasWidth-scaledBottomLogo.getWidth()-textPadding;

        Bitmap result = Bitmap.createBitmap(canvasWidth, canvasHeight, config);

        Canvas mcanvas = new Canvas(result);

        Matrix m = new Matrix();

        // bitmap1 is drawn first at identity so the logo, caption and icon paint over it; drawing
        // order sets stacking.
        mcanvas.drawBitmap(bitmap1, m, null);
        mcanvas.drawBitmap(scaledLogo, textPadding, textTopPadding, paint2);
        mcanvas.drawText(paintText, textPadding, textBottomPadding, paint);

        mcanvas.drawBitmap(scaledBottomLogo, bottomLogoPadding, logoTopPadding, paint2);


        return result;
    }

    /**
     * Same idea as overlayBitmapToBottom with fixed sizes: for a 1000x1000 bitmap1 the logo is
     * 150x150 at (20, 826), the R.string.godawari caption is 24 px with its baseline at 976, level
     * with the logo's bottom edge, and the play_get icon, 150x45, sits at (846, 931), 4 px from
     * the right and 24 px from the bottom. Overlays use a null paint, so they are fully opaque.
     */
    public static Bitmap overlayBitmapToCenter(Bitmap bitmap1, Bitmap bitmap2, Context context) {
        // bitmap1 sets the size of the result; bitmap2 is drawn as a logo at the bottom left.
        String paintText = context.getResources().getString(R.string.godawari);
        Bitmap icon =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.play_get);

        int canvasWidth = bitmap1.getWidth();
        int canvasHeight = bitmap1.getHeight();
        int logoPadding = 24;
        int width = (int) (canvasWidth*0.15);
        Bitmap scaledLogo = Bitmap.createScaledBitmap(bitmap2, width, width, false);
        Bitmap scaledBottomLogo = Bitmap.createScaledBitmap(icon, scaledLogo.getWidth(), (int) (0.3*scaledLogo.getHeight()), false);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(24f);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        float topLogoPadding = (float) (scaledLogo.getHeight()+logoPadding);
        float textPadding = (float) (canvasWidth*0.02);
        float logoPaddingBottom = (float)(canvasWidth-scaledBottomLogo.getWidth()-4);
        float bottomLogoPadding = (float)(canvasHeight-scaledBottomLogo.getHeight()-logoPadding);

        Bitmap result = Bitmap.createBitmap(canvasWidth, canvasHeight, bitmap1.getConfig());

        Canvas mcanvas = new Canvas(result);

        Matrix m = new Matrix();

        mcanvas.drawBitmap(bitmap1, m, null);
        mcanvas.drawBitmap(scaledLogo, textPadding, canvasHeight - topLogoPadding, null);
        mcanvas.drawText(paintText, textPadding, canvasHeight-24, paint);

        mcanvas.drawBitmap(scaledBottomLogo, logoPaddingBottom, bottomLogoPadding, null);


        return result;
    }


    /**
     * Produces the composited share image: loads ic_launcher_white as the logo, resolves a pixel
     * config, lets overlayBitmapToBottom draw logo, caption and play_get icon over bmp1, then
     * copies that into a new bitmap of the same size and config.
     */
    public static Bitmap overlayCustom(Bitmap bmp1, Context context, int length, int typelogo) {
        String paintText = typelogo == 0 ? context.getResources().getString(R.string.godawari) : context.getResources().getString(R.string.godawari);

        Bitmap logo =
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher_white);

        Bitmap.Config config = bmp1 == null ? logo.getConfig() : bmp1.getConfig();
        // Bitmap.getConfig returns null for formats outside the public Config values, and
        // createBitmap needs a real config, so the logo's is used instead.
        if (config == null) {
            config = logo.getConfig();
        }
        Bitmap bitmap2 = overlayBitmapToBottom(bmp1, logo, context, config, paintText);
        Bitmap result = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), config);

        Canvas mcanvas = new Canvas(result);

        Matrix m = new Matrix();

        mcanvas.drawBitmap(bitmap2, m, null);

        return result;
    }

    /**
     * Overlays bmp with overlayCustom, writes it as a quality-100 JPEG named Telugu_ plus epoch
     * millis in Pictures/TeluguStatus, registers it with the media scanner and shows a Toasty
     * success message. Returns the absolute path, or null when the folder is missing and cannot be
     * created.
     */
    public static String saveImage(Bitmap bmp, Context context) {
        bmp = overlayCustom(bmp, context, 0, 0);
        OutputStream fOut = null;
        // Millisecond timestamps keep names distinct across calls; two saves in the same
        // millisecond share a name, and the second FileOutputStream truncates the first file.
        String path = null, filename = "Telugu_" + System.currentTimeMillis() + ".jpg";
        File file;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus");
        boolean success = true;
        // mkdirs also creates missing parents; success turns false only when the folder was absent
        // and creating it failed, in which case nothing is written and no message is shown.
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (success) {
            file = new File(folder, filename);
            path = file.getAbsolutePath();
            try {
                fOut = new FileOutputStream(file);

                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryAddPic(path, context);

            Toasty.success(context.getApplicationContext(), context.getResources().getString(R.string.images_downloaded) + " IMAGE SAVED At: " + path,
                    Toast.LENGTH_SHORT, true).show();

        }
        return path;
    }

    /**
     * Same pipeline as saveImage with an MS_ prefix, typelogo 1 and a plain long Toast.
     */
    public static String saveImageStatus(Bitmap bmp, Context context, int length) {
        bmp = overlayCustom(bmp, context, length, 1);
        OutputStream fOut = null;
        String path = null, filename = "MS_" + System.currentTimeMillis() + ".jpg";
        File file;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (success) {
            file = new File(folder, filename);
            path = file.getAbsolutePath();
            try {
                fOut = new FileOutputStream(file);

                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryAddPic(path, context);
            Toast.makeText(context, "IMAGE SAVED At: " + path,
                    Toast.LENGTH_LONG).show();

        }
        return path;
    }

    /**
     * Writes bmp unchanged, with no overlay, as an MS_ JPEG and registers it with the media
     * scanner, without any message to the user; a null path means the folder could not be created.
     */
    public static String saveImageStatusCustom(Bitmap bmp, Context context, int length) {
        OutputStream fOut = null;
        String path = null, filename = "MS_" + System.currentTimeMillis() + ".jpg";
        File file;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (success) {
            file = new File(folder, filename);
            path = file.getAbsolutePath();
            try {
                fOut = new FileOutputStream(file);

                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryAddPic(path, context);


        }
        return path;
    }

    /**
     * Like saveImage but writes bmp without the overlay, under the Telugu_ prefix, with the same
     * Toasty message.
     */
    public static String saveImageWithout(Bitmap bmp, Context context) {
        OutputStream fOut = null;
        String path = null, filename = "Telugu_" + System.currentTimeMillis() + ".jpg";
        File file;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (success) {
            file = new File(folder, filename);
            path = file.getAbsolutePath();
            try {
                fOut = new FileOutputStream(file);

                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryAddPic(path, context);

            Toasty.success(context.getApplicationContext(), context.getResources().getString(R.string.images_downloaded)+ " IMAGE SAVED At: " + path,
                    Toast.LENGTH_SHORT, true).show();

        }
        return path;
    }

    /**
     * Returns, rather than applies, the text size at which the glyph bounds of text would span
     * desiredWidth, assuming width grows in proportion to size. Example: if text measures 240 px
     * wide at 48, a desiredWidth of 80 gives 48 * 80 / 240 = 16.
     */
    public static float setTextSizeForWidth(float desiredWidth, String text) {

        // Pick a reasonably large value for the test. Larger values produce
        // more accurate results, but may cause problems with hardware
        // acceleration.
        final float testTextSize = 48f;

        // Get the bounds of the text, using our testTextSize.
        Paint paint = new Paint();
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        // getTextBounds gives the tight pixel box of the drawn glyphs, so the fit is to visible
        // ink, not to the advance width that drawText uses for spacing.
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Calculate the desired size as a proportion of our testTextSize.
        float desiredTextSize = testTextSize * desiredWidth / bounds.width();

        return desiredTextSize;
    }

    public static void share(Context context, File file, String appName) {
        // decodeFile returns null for an unreadable file, which is reported instead of shared.
        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bm == null) {
            Toast.makeText(context, "Something Went Wrong :(", Toast.LENGTH_SHORT).show();
            return;
        }
        // shareImage runs the decoded file through overlayCustom again and saves it as a new
        // Telugu_ file, so what is shared is a copy with the overlay added, not the original file.
        shareImage(bm, context, appName);
    }

    /**
     * Sends the share string and the app URL as plain text; without a chooser, startActivity lets
     * the system resolver pick or reuse a default app.
     */
    public static void shareApp(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, UserStatus.getConfig(context).getSharestring()+"\n" + context.getResources().getString(R.string.appUrl));
        sendIntent.setType("text/plain");

        // Throws ActivityNotFoundException if no installed app handles ACTION_SEND with
        // text/plain.
        context.startActivity(sendIntent);
    }


    /**
     * Overlays bmp, saves it as a Telugu_ JPEG, converts the file into a content Uri through the
     * FileProvider authority, and opens a chooser with the image and the share string plus
     * appName. Returns the saved path, or null if the folder could not be created; the media
     * scanner is not notified here.
     */
    public static String shareImage(Bitmap bmp, Context context, String appName) {
        Bitmap bitmap2 =
                BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher);
        bmp = overlayCustom(bmp, context, 0, 0);

        OutputStream fOut = null;
        String path = null;
        String filename = "Telugu_" + new Date().getTime() + ".jpg";
        File file;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();

        }

        if (success) {
            Uri photoURI = null;
            file = new File(folder, filename);
            path = file.getAbsolutePath();
            try {
                fOut = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
                // getUriForFile runs after the file is closed; if any step in the try throws,
                // photoURI stays null and the chooser still opens with a null EXTRA_STREAM.
                photoURI = FileProvider.getUriForFile(context, "com.callavio.telugustatus", file);
            } catch (Exception e) {
                e.printStackTrace();
            }


            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "\n\n"+UserStatus.getConfig(context).getSharestring()+" :- " + appName);
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            share.setType("image/*");
            // Grants the receiving app temporary read access to the content Uri; without it the
            // target cannot open the FileProvider file.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(share, "Telugu Status 2022"));
        }

        return path;
    }

    /**
     * Same as shareImage but restricted by setPackage to WHATSAPP_ID. When that package is absent
     * it shows a toast and returns the message text in place of a path.
     */
    public static String shareImageWhatsapp(Bitmap bmp, Context context, String appName) {
        if (isWhatsappInstalled(WHATSAPP_ID, context)) {
            bmp = overlayCustom(bmp, context, 0, 0);

            OutputStream fOut = null;
            String path = null;
            String filename = "Telugu_" + new Date().getTime() + ".jpg";
            File file;
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus");
            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdirs();

            }

            if (success) {
                Uri photoURI = null;
                file = new File(folder, filename);
                path = file.getAbsolutePath();
                try {
                    fOut = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.close();

                    photoURI = FileProvider.getUriForFile(context, "com.callavio.telugustatus", file);
                    Log.e("URI", photoURI.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT,  "\n\n"+UserStatus.getConfig(context).getSharestring()+" :- " + appName);
                // setPackage limits resolution to that one package; the chooser wrapper then lists
                // only its matching activities.
                share.setPackage("com.whatsapp");
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(share, "Telugu Status 2022"));
            }
            return path;
        } else {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            return "WhatsApp not Installed";
        }
    }


    /**
     * Targeted like shareImageWhatsapp but shares bmp as it is, as a PNG with no overlay.
     */
    public static String shareImageWhatsappWithout(Bitmap bmp, Context context, String appName) {
        if (isWhatsappInstalled(WHATSAPP_ID, context)) {

            OutputStream fOut = null;
            String path = null;
            String filename = "Telugu_" + new Date().getTime() + ".png";
            File file;
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus");
            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdirs();

            }

            if (success) {
                Uri photoURI = null;
                file = new File(folder, filename);
                path = file.getAbsolutePath();
                try {
                    fOut = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument 100 is ignored for this format.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();

                    photoURI = FileProvider.getUriForFile(context, "com.callavio.telugustatus", file);
                    Log.e("URI", photoURI.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT,  "\n\n"+UserStatus.getConfig(context).getSharestring()+" :- " + appName);
                share.setPackage("com.whatsapp");
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(share, "Telugu Status 2022"));
            }
            return path;
        } else {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            return "WhatsApp not Installed";
        }
    }

    /**
     * Despite the name, no overlay is applied here; the bitmap is saved as PNG.
     */
    public static String shareImageWithOverlay(Bitmap bmp, Context context, String appName) {

        // The flow matches shareImage except that bmp is written unchanged as a PNG before being
        // wrapped in a FileProvider Uri and sent through an open chooser.
        OutputStream fOut = null;
        String path = null;
        String filename = "Telugu_" + new Date().getTime() + ".png";
        File file;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();

        }

        if (success) {
            Uri photoURI = null;
            file = new File(folder, filename);
            path = file.getAbsolutePath();
            try {
                fOut = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
                photoURI = FileProvider.getUriForFile(context, "com.callavio.telugustatus", file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT,  "\n\n"+UserStatus.getConfig(context).getSharestring()+" :- " + appName);
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(share, "Telugu Status 2022"));
        }
        return path;
    }

    /**
     * Overlays with typelogo 1, saves as an MS_ JPEG, and shares through a chooser titled with the
     * app name; the text puts R.string.customshare on its own line between the share string and
     * appName.
     */
    public static String shareImageWithOverlayCustom(Bitmap bmp, Context context, String appName, int length) {
        bmp = overlayCustom(bmp, context, length, 1);

        OutputStream fOut = null;
        String path = null;
        String filename = "MS_" + new Date().getTime() + ".jpg";
        File file;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatus");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();

        }

        if (success) {
            Uri photoURI = null;
            file = new File(folder, filename);
            path = file.getAbsolutePath();
            try {
                fOut = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
                photoURI = FileProvider.getUriForFile(context, "com.callavio.telugustatus", file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "\n\n"+UserStatus.getConfig(context).getSharestring()+" :- \n" + context.getResources().getString(R.string.customshare)+"\n" + appName);
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.app_name)));
        }
        return path;
    }

    /**
     * Shares text followed by a blank line, the share string, " :- " and appName, with no chooser
     * and no package restriction.
     */
    public static void shareText(String text, Context context, String appName) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n"+UserStatus.getConfig(context).getSharestring()+" :- " + appName);
        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);
    }

    /**
     * Targeted variant of shareText; the install check keeps startActivity from failing for lack
     * of the package, and a toast is shown instead.
     */
    public static void shareTextWhatsapp(String text, Context context, String appName) {
        if (isWhatsappInstalled(WHATSAPP_ID, context)) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" +UserStatus.getConfig(context).getSharestring()+" :- " + appName);
            shareIntent.setType("text/plain");

            context.startActivity(shareIntent);

        } else {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Targeted counterpart of share: decodes file, reports a null decode with a toast, otherwise
     * re-overlays and shares through shareImageWhatsapp, whose return value is dropped.
     */
    public static void shareWhatsapp(Context context, File file, String appName) {
        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bm == null) {
            Toast.makeText(context, "Something Went Wrong :(", Toast.LENGTH_SHORT).show();
            return;
        }
        shareImageWhatsapp(bm, context, appName);
    }
}
