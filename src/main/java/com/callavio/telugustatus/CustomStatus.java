package com.callavio.telugustatus;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callavio.telugustatus.utils.ImageUtil;
import com.callavio.telugustatus.utils.ShareUtil;
import com.callavio.telugustatus.utils.TouchableSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the "status" extra with every word as a TouchableSpan. The first row of colours sets the
 * text colour (selectedColor), the second the colour of tapped words (secondaryColor); share sends
 * the card as an image with the "shareurl" extra.
 */
public class CustomStatus extends AppCompatActivity {
    /**
     * These are static, so the colours picked here stay in effect for the next status opened in
     * the same process.
     */
    public static int selectedColor = Color.BLACK;
    public static int secondaryColor = Color.RED;
    static final int[] colors = {Color.BLACK, Color.RED, Color.BLUE, Color.rgb(0, 128, 0), Color.rgb(255, 111, 0)};

    String status, shareurl;
    TextView statusView;
    FrameLayout statusCard;
    List<TouchableSpan> spans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_status);
        status = getIntent().getStringExtra("status");
        shareurl = getIntent().getStringExtra("shareurl");
        statusView = findViewById(R.id.status);
        statusCard = findViewById(R.id.statuscard);

        // Each word is its own span, so a tap marks just that word.
        SpannableString spannable = new SpannableString(status);
        int start = 0;
        // The "status" extra must not be null. Leading whitespace makes the first token empty,
        // which the next check skips.
        for (String word : status.split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            // The search starts past the previous word, so a repeated word gets its next
            // occurrence. For example, in "a b a" the second "a" maps to index 4, not 0. Only
            // whitespace lies between start and the next word, so the match is exact.
            start = status.indexOf(word, start);
            TouchableSpan span = new TouchableSpan(selectedColor, secondaryColor, Color.TRANSPARENT, word) {
                @Override
                public void onClick(View widget) {
                    // A tap flips just this word between selectedColor and secondaryColor.
                    setPressed(!getPressed());
                    applyColors();
                }
            };
            spannable.setSpan(span, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans.add(span);
            start += word.length();
        }
        statusView.setText(spannable);
        statusView.setMovementMethod(LinkMovementMethod.getInstance());

        addColors((LinearLayout) findViewById(R.id.textcolors), true);
        addColors((LinearLayout) findViewById(R.id.highcolors), false);
        // This first pass applies the colours already picked, including ones kept from an earlier
        // screen.
        applyColors();

        Button share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spans are re-armed before the card is captured, so the bitmap is drawn with
                // the current colours.
                applyColors();
                Bitmap bitmap = ImageUtil.getBitmapFromView(statusCard);
                ShareUtil.shareImageWithOverlayCustom(bitmap, CustomStatus.this, shareurl, status.length());
            }
        });
    }

    /**
     * One square per colour; a tap makes it the text colour (text true) or the tapped-word colour.
     */
    private void addColors(LinearLayout row, final boolean text) {
        // This is 40dp in pixels; at density 2.0 it gives 80 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (final int color : colors) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // These margins are raw pixels, not dp, so the gap shrinks on denser screens.
            params.setMargins(8, 8, 8, 8);
            row.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text) {
                        selectedColor = color;
                    } else {
                        secondaryColor = color;
                    }
                    applyColors();
                }
            });
        }
    }

    /**
     * TouchableSpan takes the colours only on the draw after first is set, so every change sets
     * it again; the link colour keeps untapped words in selectedColor on later draws.
     */
    void applyColors() {
        for (TouchableSpan span : spans) {
            span.first = true;
        }
        statusView.setLinkTextColor(selectedColor);
        statusView.invalidate();
    }
}
