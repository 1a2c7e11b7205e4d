/*
 * Edits two ten-character numbers stored in shared preferences under "paravet1" and "paravet2".
 * onCreate prefills both fields from the stored values, and the save button runs attemptSave,
 * which validates them and, only if both pass, writes both back and closes the screen.
 */
package com.ixtatro.sanjeevani.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.utils.AppUtils;

public class ConfigActivity extends AppCompatActivity {

    Button submitButton;

    EditText etParavet1, etParavet2;

    /**
     * Copies of the field text taken at the start of each save attempt; these are the values that
     * get stored.
     */
    String paravet1, paravet2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_config);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.title_activity_config));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etParavet1 = (EditText) findViewById(R.id.paravetno1);
        etParavet2 = (EditText) findViewById(R.id.paravetno2);
        submitButton = (Button) findViewById(R.id.saveNumber);

        // Only the first key is checked; when it exists both fields are filled, since attemptSave
        // writes the two keys together.
        if(SharedPreference.getString(getApplicationContext(), "paravet1") != null){
            etParavet1.setText(SharedPreference.getString(getApplicationContext(), "paravet1"));
            etParavet2.setText(SharedPreference.getString(getApplicationContext(), "paravet2"));
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSave();
            }
        });

    }

    /**
     * Checks run in order, emptiness first and then length, stopping at the first failure. For
     * example "98765" in the first box passes the empty test but fails because its length 5 is not
     * 10. Length counts characters, so this method does not itself check that they are digits.
     */
    private void attemptSave() {

        // Clears error markers left on the fields; this method reports problems by toast, not by
        // setError.
        etParavet1.setError(null);
        etParavet2.setError(null);

        paravet1=etParavet1.getText().toString();
        paravet2=etParavet2.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(paravet1)) {
            Toast.makeText(getApplicationContext(), "Please enter Paravet No 1", Toast.LENGTH_SHORT).show();
            focusView = etParavet1;
            cancel = true;
        } else if (TextUtils.isEmpty(paravet2)) {
            Toast.makeText(getApplicationContext(), "Please enter Paravet No 2", Toast.LENGTH_SHORT).show();
            focusView = etParavet2;
            cancel = true;
        } else if (etParavet1.getText().toString().length() != 10) {
            Toast.makeText(getApplicationContext(), "Please enter 10 digit", Toast.LENGTH_SHORT).show();
            focusView = etParavet1;
            cancel = true;
        }  else if (etParavet2.getText().toString().length() != 10) {
            Toast.makeText(getApplicationContext(), "Please enter 10 digit", Toast.LENGTH_SHORT).show();
            focusView = etParavet2;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't save and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Both values are written only after every check passes, so this screen never stores
            // one number without the other.
            SharedPreference.saveString(getApplicationContext(), "paravet1",paravet1);
            SharedPreference.saveString(getApplicationContext(), "paravet2",paravet2);
            finish();
        }
    }
}
