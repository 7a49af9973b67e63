/*
 * Collects credentials from whichever of two forms is visible, requires every field to be filled,
 * shows the linearlay overlay and sends the form through a Retrofit VideoService call. Login and
 * registration share UserCallback; each anonymous subclass only picks the first Login_check record
 * out of its own body type. That lets one checkUser routine hide the overlay, toast the server
 * message and, on success, write the user into SharedPreference. A network failure only hides the
 * overlay and logs the throwable, so the user gets no message then.
 */
package com.sydalix.shaadstutus.statuscollection.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalix.shaadstutus.statuscollection.Login;
import com.sydalix.shaadstutus.statuscollection.Login_check;
import com.sydalix.shaadstutus.statuscollection.Model.Register;
import com.sydalix.shaadstutus.statuscollection.R;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.RetrofitVideoApiBaseUrl;
import com.sydalix.shaadstutus.statuscollection.RetrofitUtils.VideoService;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign in and register on one screen; the two links switch between the forms. A reply with
 * success "1" stores the user and closes the screen, any other shows the server's message.
 */
public class LoginSplashActivity extends AppCompatActivity {

    /**
     * linearlay is the progress overlay: made visible before each request and hidden again on both
     * the response and failure paths.
     */
    LinearLayout login_layout, register_layout, linearlay;
    EditText et_email, et_password, et_name, et_reg_email, et_phone, et_reg_password;
    Button btn_login, btn_register;
    TextView tv_register, tv_login;
    /**
     * Built once in onCreate before any listener is set, so every button press reuses the same
     * service.
     */
    VideoService videoService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_splash);

        login_layout = (LinearLayout) findViewById(R.id.login_layout);
        register_layout = (LinearLayout) findViewById(R.id.register_layout);
        linearlay = (LinearLayout) findViewById(R.id.linearlay);
        et_email = (EditText) findViewById(R.id.et_email);
        et_password = (EditText) findViewById(R.id.et_password);
        et_name = (EditText) findViewById(R.id.et_name);
        et_reg_email = (EditText) findViewById(R.id.et_reg_email);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_reg_password = (EditText) findViewById(R.id.et_reg_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_register = (Button) findViewById(R.id.btn_register);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_login = (TextView) findViewById(R.id.tv_login);
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        // Only visibility changes; text already typed in the hidden form stays in its fields.
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login_layout.setVisibility(View.GONE);
                register_layout.setVisibility(View.VISIBLE);
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register_layout.setVisibility(View.GONE);
                login_layout.setVisibility(View.VISIBLE);
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Email is trimmed but the password is not, so spaces around a password are sent
                // exactly as typed.
                String email = et_email.getText().toString().trim();
                String password = et_password.getText().toString();
                // An email of only spaces counts as empty after trimming; a password of only
                // spaces does not.
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginSplashActivity.this, "Please fill all fields", Toast.LENGTH_SHORT).show();
                    return;
                }
                linearlay.setVisibility(View.VISIBLE);
                // The subclass only maps a Login body to its user record; toasting and storing
                // happen in checkUser.
                videoService.users_login(email, password).enqueue(new UserCallback<Login>() {
                    @Override
                    Login_check user(Login body) {
                        // The reply's list is read at index 0, which holds the single user record.
                        return body.getURDU_STATUS_APP().get(0);
                    }
                });
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name, email and phone are trimmed; the password again keeps its spaces.
                String name = et_name.getText().toString().trim();
                String email = et_reg_email.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String password = et_reg_password.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginSplashActivity.this, "Please fill all fields", Toast.LENGTH_SHORT).show();
                    return;
                }
                linearlay.setVisibility(View.VISIBLE);
                // No picture is chosen on this screen, so the image field is sent empty.
                videoService.user_register(name, email, phone, "", password).enqueue(new UserCallback<Register>() {
                    @Override
                    Login_check user(Register body) {
                        return body.getURDU_STATUS_APP().get(0);
                    }
                });
            }
        });
    }

    /**
     * The answer to a login or a registration: both carry the same user record.
     */
    private abstract class UserCallback<T> implements Callback<T> {
        /**
         * Each subclass states where the record sits in its own body type T, so both requests
         * share one reply handler.
         */
        abstract Login_check user(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The subclass extracts the record and checkUser acts on it; this method adds nothing
            // else.
            checkUser(user(response.body()));
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Hiding the overlay makes the form usable again for a retry.
            linearlay.setVisibility(View.GONE);
            t.printStackTrace();
        }
    }

    /**
     * The server's message is shown either way. On success the login flag, the numeric user id,
     * name, email and number are stored, and the screen closes.
     */
    private void checkUser(Login_check user) {
        // The overlay is hidden before anything else, whatever the outcome.
        linearlay.setVisibility(View.GONE);
        Toast.makeText(LoginSplashActivity.this, user.getMsg(), Toast.LENGTH_SHORT).show();
        // success is compared as the string "1"; a reply of "0", or any other value, leaves the
        // screen open with the message shown so the user can retry.
        if (user.getSuccess().equals("1")) {
            // All five values are saved before finish, so the screen that comes back into view can
            // already read them.
            SharedPreference.savedata(LoginSplashActivity.this, 1);
            SharedPreference.saveuserid(LoginSplashActivity.this, user.getId());
            SharedPreference.savename(LoginSplashActivity.this, user.getName());
            SharedPreference.saveemail(LoginSplashActivity.this, user.getEmail());
            SharedPreference.savenumber(LoginSplashActivity.this, user.getPhone());
            // Only closes this screen; control returns to whatever started it.
            finish();
        }
    }
}
