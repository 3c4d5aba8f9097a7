/*
 * Bottom sheet for writing and posting a text status. pickcat opens BottomSheetCat, which reports
 * the choice back through getCategory and fills cat. The post button checks for non-empty text and
 * a chosen category, then postStatus sends the text, the category and the signed-in user's uid to
 * the server. The sheet closes only when the reply succeeds.
 */
package com.callavio.telugustatus.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.utils.CategoryCallback;
import com.callavio.telugustatus.utils.UserStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sheet where the signed-in user writes a text status, picks its category with BottomSheetCat
 * and posts it to the server under their uid.
 */
public class FragmentPost extends BottomSheetDialogFragment implements CategoryCallback {

    View contentView;
    EditText poststatus;
    LinearLayout pickcat;
    TextView catname;
    Button postbutton;
    ProgressBar postprogress;
    private MovieServiceOld movieService;
    /**
     * 0 means no category picked yet, and the post button refuses to send while it stays 0.
     */
    int cat = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_post, container, false);
        poststatus = (EditText) contentView.findViewById(R.id.poststatus);
        pickcat = (LinearLayout) contentView.findViewById(R.id.pickcat);
        catname = (TextView) contentView.findViewById(R.id.catname);
        postbutton = (Button) contentView.findViewById(R.id.postbutton);
        postprogress = (ProgressBar) contentView.findViewById(R.id.postprogress);
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);

        pickcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing this fragment lets BottomSheetCat call getCategory back. The child
                // fragment manager ties that sheet's lifetime to this one.
                new BottomSheetCat(FragmentPost.this).show(getChildFragmentManager(), "Category");
            }
        });

        postbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so text made only of spaces counts as empty and is refused.
                String status = poststatus.getText().toString().trim();
                if (status.isEmpty()) {
                    Toast.makeText(getContext(), getString(R.string.post_empty), Toast.LENGTH_SHORT).show();
                } else if (cat == 0) {
                    Toast.makeText(getContext(), getString(R.string.post_nocat), Toast.LENGTH_SHORT).show();
                } else {
                    postStatus(status);
                }
            }
        });
        return contentView;
    }

    @Override
    public void getCategory(int id, String name, String image) {
        cat = id;
        catname.setText(name);
    }

    /**
     * Sends a text status (type 1) under the signed-in user's uid.
     */
    private void postStatus(String status) {
        // The button stays disabled while the request is out, so a double tap cannot post twice.
        // Both callbacks turn it back on.
        postbutton.setEnabled(false);
        postprogress.setVisibility(View.VISIBLE);
        // The final 1 marks a text status. Retrofit delivers the callbacks on the main thread on
        // Android, so the views are updated directly.
        movieService.postStatus(UserStatus.getUid(getContext()), status, cat, 1).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                postprogress.setVisibility(View.GONE);
                postbutton.setEnabled(true);
                // A reply with an error HTTP code is treated like a network failure and keeps the
                // sheet open with the text intact.
                if (response.isSuccessful()) {
                    Toast.makeText(getContext(), getString(R.string.post_done), Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    Toast.makeText(getContext(), getString(R.string.post_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                postprogress.setVisibility(View.GONE);
                postbutton.setEnabled(true);
                Toast.makeText(getContext(), getString(R.string.post_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
