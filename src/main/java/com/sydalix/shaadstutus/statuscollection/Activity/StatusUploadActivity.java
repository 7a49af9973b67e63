/*
 * Two paths end in the same upload call. The Upload button sends the typed text with the selected
 * category code as us_type. The picker result sends the chosen picture, Base64 encoded, with
 * us_type "image". upload reads the user's name and id from SharedPreference at send time and
 * shows the linearlay overlay while the request runs. It closes the screen only when the first
 * reply record has success "1"; otherwise the screen stays open with the server message shown.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalix.shaadstutus.statuscollection.Adapter.CustomArrayAdapter;
import com.sydalix.shaadstutus.statuscollection.Model.CategoryModel;
import com.sydalix.shaadstutus.statuscollection.Model.URDUDATA;
import com.sydalix.shaadstutus.statuscollection.Model.URDU_STATUS_APP;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.UploadHelper;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads a text status in the language picked in the spinner, or a picture picked on the device,
 * under the signed-in user's name and id.
 */
public class StatusUploadActivity extends AppCompatActivity {

    /**
     * Ties the chooser started by btn_image to its result in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    ImageView iv_back;
    Spinner spinner;
    EditText et_status;
    Button btn_upload, btn_image;
    LinearLayout linearlay;
    /**
     * Spinner positions map one to one onto this list, which the Upload button relies on to find
     * the chosen category.
     */
    ArrayList<CategoryModel> languageList = new ArrayList<>();
    VideoService videoService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_upload);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        spinner = (Spinner) findViewById(R.id.spinner);
        et_status = (EditText) findViewById(R.id.et_status);
        btn_upload = (Button) findViewById(R.id.btn_upload);
        btn_image = (Button) findViewById(R.id.btn_image);
        linearlay = (LinearLayout) findViewById(R.id.linearlay);
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        // The ids are the c_type codes of the status categories, sent as us_type.
        languageList.add(new CategoryModel("1", "Hindi", "1", "", "", "1"));
        languageList.add(new CategoryModel("2", "English", "2", "", "", "1"));
        languageList.add(new CategoryModel("3", "Urdu", "3", "", "", "1"));
        // The adapter gets this same list object, so position n in the spinner is element n here.
        spinner.setAdapter(new CustomArrayAdapter(this, R.layout.single_spinnerlist, languageList));

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status = et_status.getText().toString().trim();
                // Only the trimmed text is checked and sent, so a status of only spaces is
                // refused.
                if (TextUtils.isEmpty(status)) {
                    Toast.makeText(StatusUploadActivity.this, "Please write your status", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: the second entry (position 1) sends its c_id "2" as us_type.
                upload(languageList.get(spinner.getSelectedItemPosition()).getC_id(), status);
            }
        });
        btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The chooser lets the user pick the source app; its result returns with
                // PICK_IMAGE.
                startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, and results for other request codes are
        // ignored, so nothing is sent in either case.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // UploadHelper reads the picked content Uri into raw bytes.
            byte[] bytes = UploadHelper.getFileDataFromDrawable(this, data.getData());
            // The form carries text only, so the picture's bytes travel as Base64.
            upload("image", Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
    }

    private void upload(String us_type, String status_name) {
        linearlay.setVisibility(View.VISIBLE);
        // Name and id are read from storage on each upload rather than cached in fields.
        videoService.upload_user_status(SharedPreference.gatname(this), SharedPreference.gatuserid(this), us_type, status_name)
                .enqueue(new Callback<URDUDATA>() {
                    @Override
                    public void onResponse(Call<URDUDATA> call, Response<URDUDATA> response) {
                        linearlay.setVisibility(View.GONE);
                        // Only the first record of the reply is read.
                        URDU_STATUS_APP result = response.body().getURDU_STATUS_APP().get(0);
                        Toast.makeText(StatusUploadActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        // On any value other than "1" the screen stays open and the typed text is
                        // kept for another try.
                        if (result.getSuccess().equals("1")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<URDUDATA> call, Throwable t) {
                        // A failure only hides the overlay and logs; no toast is shown.
                        linearlay.setVisibility(View.GONE);
                        t.printStackTrace();
                    }
                });
    }
}
