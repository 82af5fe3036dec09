/*
 * Shows the permission_screen layout with the screen kept on, and closes on a tap on either the OK
 * text or the root view, because both ids are routed to textViewOk.
 */
package com.galbevex.volumebutton;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevex.volumebutton.pro.R;

public class PermissionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_screen);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @OnClick({R.id.textViewOk, R.id.rootView})
    public void textViewOk(View view) {
        finish();
    }
}
