package com.lorsatix.keeplink_bookmark_manager.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsatix.keeplink_bookmark_manager.R;

/**
 * Opened by "How to use?" in the add-link dialog: short text on the dialog's fields.
 */
public class Help_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
