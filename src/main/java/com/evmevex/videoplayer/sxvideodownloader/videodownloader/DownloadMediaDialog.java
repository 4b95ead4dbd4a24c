/*
 * Shows a modal progress dialog while media is fetched, then swaps the progress bar for a coloured
 * result message and an OK button. The constructor keeps the activity, and onCreate builds the
 * views with the button hidden and cancelling turned off. The user can only close the dialog after
 * ShowButton has revealed the button and they tap it. That tap plays the scale transition on the
 * activity and dismisses the dialog.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.databases.UserDatabaseHelper;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class DownloadMediaDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Kept so onClick can set the activity's transition animation when closing.
     */
    public Activity c;
    TextView txt_main_restore_description;
    public Button btn_main_restore_ok;
    UserDatabaseHelper userDatabaseHelper;
    private SmoothProgressBar smoothProgressBar;

    public DownloadMediaDialog(Activity c) {
        super(c);
        this.c = c;
        userDatabaseHelper = new UserDatabaseHelper(this.c);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download_media_dialog);
        smoothProgressBar = (SmoothProgressBar) findViewById(R.id.progressbar);
        txt_main_restore_description = (TextView) findViewById(R.id.txt_main_restore_description);
        btn_main_restore_ok = (Button) findViewById(R.id.btn_main_restore_ok);
        btn_main_restore_ok.setOnClickListener(this);
        // Together with setCancelable(false) below, back presses and outside touches can't close
        // the dialog until a result arrives.
        btn_main_restore_ok.setVisibility(View.GONE);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main_restore_ok:
                c.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Views exist only after onCreate has run, so callers show the dialog first; the null check
     * skips the update when the button was never inflated.
     */
    public void ShowButton(String str, int color) {
        //noinspection ConstantConditions
        if (btn_main_restore_ok != null) {
            btn_main_restore_ok.setVisibility(View.VISIBLE);
            txt_main_restore_description.setTextColor(color);
            txt_main_restore_description.setText(str);
            smoothProgressBar.setVisibility(View.GONE);
        }
    }

}
