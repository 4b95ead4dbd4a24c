/*
 * Sends a WhatsApp or WhatsApp Business message to a typed phone number. The number field is
 * registered with a CountryCodePicker, whose full number becomes the phone parameter of an
 * api.whatsapp.com send link, and the URL-encoded message becomes its text parameter. The link is
 * opened inside the chosen app's package, or that app's store page opens when the package is not
 * installed. The back icon and system back both route through AdmobAds helpers toward
 * VM_DMActivity, and a native banner is loaded into the page on creation.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.hbb20.CountryCodePicker;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;

public class VM_WP_Direct extends AppCompatActivity {
    /**
     * Chooses the target app; if neither button is checked, sentToWhatsApps matches no branch and
     * nothing is opened.
     */
    RadioButton whatsApp, whatsAppBusiness;
    EditText mobNumber, message;
    Button sentMessage, resetMassage;
    CountryCodePicker countryCodePicker;




    AdmobAds admobAds;
    ImageView ic_back;
    RelativeLayout banner_250;
    NativeAdLayout nativeAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vm_wpdirect);

        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This instance is kept only for the banner; every navigation call below builds its own
        // AdmobAds.
        admobAds=new AdmobAds();

        banner_250=(RelativeLayout)findViewById(R.id.banner_250);
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        // Both the RelativeLayout and the NativeAdLayout containers are handed over, and the
        // helper fills whichever it uses.
        admobAds.Load250NativeBanner(this,banner_250,nativeAdLayout);

        ic_back=(ImageView)findViewById(R.id.ic_back);




        countryCodePicker = (CountryCodePicker) findViewById(R.id.countryCodePicker);
        mobNumber = (EditText) findViewById(R.id.mobile_numberID);
        message = (EditText) findViewById(R.id.massageID);

        whatsApp = (RadioButton) findViewById(R.id.whatsAppID);
        whatsAppBusiness = (RadioButton) findViewById(R.id.whatsAppBusinessID);

        sentMessage = (Button) findViewById(R.id.sentButtonID);
        resetMassage = (Button) findViewById(R.id.resetButtonID);

        sentMessage.setOnClickListener(view -> sentFunction());
        resetMassage.setOnClickListener(view -> resetFun());


        // The back icon uses showadmobads while system back uses showbackadmobads; both target
        // VM_DMActivity with empty listeners.
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAds().showadmobads(VM_WP_Direct.this, VM_DMActivity.class, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        new AdmobAds().showbackadmobads(VM_WP_Direct.this, VM_DMActivity.class, new AdmobAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int errorCode) {

            }

            @Override
            public void onLoggingImpression() {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAllEmpty() {

            }
        });

    }

    /**
     * Clears both fields and puts the cursor back in the number field; the app choice and the
     * picked country stay as they were.
     */
    private void resetFun() {
        mobNumber.setText("");
        message.setText("");
        mobNumber.requestFocus();
    }

    /**
     * Both fields are trimmed, so a number of only spaces counts as empty and shows the field
     * error. An empty message is still allowed and is sent as empty text.
     */
    private void sentFunction() {
        String mobNumber_Txt = mobNumber.getText().toString().trim();
        String Message_Txt = message.getText().toString().trim();
        if (!TextUtils.isEmpty(mobNumber_Txt)) {
            sentToWhatsApps(mobNumber_Txt, Message_Txt);
        } else {
            mobNumber.setError("Please Enter Mobile Number");
            mobNumber.requestFocus();
        }
    }
    private void sentToWhatsApps(String mobNumber_Txt, String Message_Txt) {
        // Registering the field on each send binds the picker to it, so getFullNumber reads the
        // field's current contents combined with the selected country code.
        countryCodePicker.registerCarrierNumberEditText(mobNumber);
        String countryCode=  countryCodePicker.getFullNumber();
        if(whatsApp.isChecked()){
            if(appInstalledOrNot("com.whatsapp")){
                toast("Opening WhatsApp...");
                // Uri.encode escapes the message for the query string, so "hi there" becomes
                // "hi%20there". setPackage limits the intent to the WhatsApp app itself.
                Intent sentMassage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" +countryCode+"&text="+Uri.encode(Message_Txt)));
                sentMassage.setPackage("com.whatsapp");
                startActivity(sentMassage);
            }else {
                // No package is set on the store intent, so any app that handles the https link
                // may open it.
                Intent playStore = new Intent(Intent.ACTION_VIEW);
                playStore.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                startActivity(playStore);
            }
        } else if (whatsAppBusiness.isChecked()) {
            if(appInstalledOrNot("com.whatsapp.w4b")){
                toast("Opening WhatsApp Business...");
                // Same link format as the WhatsApp branch; only the target package differs.
                Intent sentMassage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" +countryCode+"&text="+Uri.encode(Message_Txt)));
                sentMassage.setPackage("com.whatsapp.w4b");
                startActivity(sentMassage);
            }else {
                Intent playStore = new Intent(Intent.ACTION_VIEW);
                playStore.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b"));
                startActivity(playStore);
            }
        }
    }
    //Check Business and main app install or not
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }
    /**
     * Uses the application context and the long duration for the status toast.
     */
    private void toast(String massage) {
        Toast.makeText(getApplicationContext(), massage, Toast.LENGTH_LONG).show();
    }
}
