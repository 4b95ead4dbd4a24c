/*
 * Shows a fixed web page inside a WebView with JavaScript on, under a modal progress dialog titled
 * "Privacy Policy" that stays up until a page finishes loading. Links tapped in the page open in
 * the same WebView. Load errors are logged, shown as a toast and shown in an alert dialog with an
 * OK button.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;

public class VM_PP extends AppCompatActivity {
    private static final String TAG="Main";
    private ProgressDialog progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vm_pp_act);

        WebView webView =(WebView)findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // One dialog is created up front and reused for every error; each error overwrites its
        // title, message and button before showing it again.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // Shown before loadUrl so it covers the first load; it is only dismissed in
        // onPageFinished.
        progressBar= ProgressDialog.show(this,"Privacy Policy", "Loading...");

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                Log.i(TAG,"Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view,String url){
                Log.i(TAG,"Finished loading URL: "+url);
                // onPageFinished fires for every page, including followed links, so the isShowing
                // check keeps later pages from dismissing a dialog that is already gone.
                if(progressBar.isShowing()){
                    progressBar.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
                Log.e(TAG,"Error: " + description);
                Toast.makeText(VM_PP.this,"Oh no! " + description,Toast.LENGTH_SHORT).show();
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The click handler does nothing extra; an AlertDialog button closes the dialog by
                // itself when pressed.
                alertDialog.setButton("OK",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        return;
                    }
                });
                alertDialog.show();
            }

        });

        webView.loadUrl("https://sites.google.com/view/exampleappstudio/home");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        return;
    }
}
