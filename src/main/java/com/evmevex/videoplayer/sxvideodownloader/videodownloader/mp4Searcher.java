/*
 * Lets the user enter or paste a page address, fetch that page in the background and list the
 * quoted .mp4 links found in its HTML. The search button and the keyboard action both call
 * runAsync, which rewrites Vimeo addresses to a player page and starts an async task. The task
 * reads the whole response and posts it to mHandler, which matches links into VIDEO and then
 * retries once, shows the results through updateUI, or reports failure. The static flags active
 * and mDialog let a result that arrives while the fragment is stopped be shown on the next resume.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.UrlUtils;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class mp4Searcher extends DialogFragment {


    EditText editurltagret;
    Button past, cancel, search;
    String URL_TARGET;
    /**
     * Matched video links shown by updateUI; the handler replaces the whole list on each response,
     * and the "try" argument can supply a ready-made list instead.
     */
    ArrayList<String> VIDEO = new ArrayList<>();

    ProgressDialog prgDialog;

    LinearLayout grouprecycler, groupurltarget;
    TextView header;
    /**
     * Static, so every instance of this fragment shares it; onStart sets it and onStop clears it,
     * and the handler reads it to decide whether views may be touched.
     */
    static boolean active = false;
    String website;
    /**
     * Static pending-result flag: set by the handler when results arrive while stopped, and
     * consumed by onResume.
     */
    static boolean mDialog = false;
    RecyclerView recycler_Searcher;
    String HTML;
    /**
     * Either 0 or 1; 1 means the desktop user agent retry for the current search is under way.
     */
    int nextTry=0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs on that thread and not on the task's worker thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only doInBackground sends messages, always with what 0 and the page text as obj.
            if (msg.what == 0) {
                HTML = (String) msg.obj;

                VIDEO.clear();

                VIDEO = Utils.allMatches(Utils.cleanHtml(HTML), "\"(http([^\"]+)?\\.mp4([^\"]+)?)\"");




                // A page with no match is fetched once more with a desktop user agent before
                // giving up. nextTry is reset when a search ends, found or not, so the next search
                // gets its retry too.
                if (nextTry==0 && VIDEO.size() == 0) {
                    nextTry=1;
                    // website holds the address as typed, before any Vimeo rewrite, so runAsync
                    // applies the same rewrite again on the retry.
                    runAsync(website, "get", UrlUtils.userAgent("Desktop"));
                } else if (VIDEO.size() > 0) {
                    nextTry=0;
                    if (prgDialog != null && prgDialog.isShowing()) prgDialog.dismiss();

                    // When the fragment is stopped, the view is not touched; mDialog records
                    // the pending result so that onResume can show it.
                    if (active) {
                        updateUI();
                    } else {
                        mDialog = true;
                    }
                } else {
                    nextTry=0;
                    if (prgDialog != null && prgDialog.isShowing()) prgDialog.dismiss();

                    // isAdded guards getActivity, which has no activity to give once the fragment
                    // is detached during the slow fetch.
                    if (isAdded()) Toast.makeText(getActivity(), "Sorry to tell you that we are not able to find your Video. but you can try other URL. ", Toast.LENGTH_LONG).show();
                }
            }
        }
    };


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            // A window feature can only be requested before content is set, which is why this
            // happens here in onCreateDialog; any failure is swallowed and the title stays.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.mp4searcher_dialog_act, container,
                        false);

        editurltagret = (EditText) view.findViewById(R.id.editurltagret);
        past = (Button) view.findViewById(R.id.btnpast);
        cancel = (Button) view.findViewById(R.id.btncancel);
        search = (Button) view.findViewById(R.id.btnsearch);
        groupurltarget = (LinearLayout) view.findViewById(R.id.groupurltarget);

        grouprecycler = (LinearLayout) view.findViewById(R.id.grouprecyler);
        // Not cancelable, so it stays up until the handler dismisses it on success or on final
        // failure.
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setCancelable(false);
        header = (TextView) view.findViewById(R.id.header);
        recycler_Searcher = (RecyclerView) view.findViewById(R.id.my_recycler_Searcher);


        editurltagret.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty result from extractUrl is treated as "no URL in the text".
                URL_TARGET = UrlUtils.extractUrl(v.getText().toString());

                if (!URL_TARGET.isEmpty()) {

                    try {
                        prgDialog.setMessage("Loading");
                        prgDialog.show();
                        runAsync(URL_TARGET, "get", UrlUtils.userAgent("mobile"));

                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(getActivity(), "Your URL is invalid. please try to put correct URL to begin Search.", Toast.LENGTH_LONG).show();

                }


                // Returning false leaves the default editor action to run as well.
                return false;
            }
        });
        past.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editurltagret.setText(Utils.getClipboardText(getActivity()));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mp4Searcher.this.getDialog().dismiss();
            }
        });


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                URL_TARGET = UrlUtils.extractUrl(editurltagret.getText().toString());

                if (!URL_TARGET.isEmpty()) {
                    try {
                        prgDialog.setMessage("Loading");
                        prgDialog.show();
                        runAsync(URL_TARGET, "get", UrlUtils.userAgent("mobile"));
                    } catch (Exception e) {
                    }

                } else {

                    Toast.makeText(getActivity(), "Your URL is invalid. please try to put correct URL to begin Search.", Toast.LENGTH_LONG).show();

                }


            }
        });
        // Arguments carrying a "try" list skip the search entirely. They need the view fields
        // bound above, because updateUI uses them.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("try")) {
            VIDEO = bundle.getStringArrayList("try");
            updateUI();

        }


        return view;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows a result that the handler held back while the fragment was stopped.
        if (active && mDialog) {
            mDialog = false;
            updateUI();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
            }
        }
        this.active = true;
    }

    @Override
    public void onStop() {
        super.onStop();


        this.active = false;

    }


    public void runAsync(String URL_TARGET, String type, String UAgent) {
        // Kept so the handler's retry can refetch the same page.
        website = URL_TARGET;
        String url = URL_TARGET;
        if (url.contains("vimeo.com")) {
            String idname = Utils.firstMatch(url, "(((?!/).)+)$");
            if(idname.contains("?")){
                idname=idname.split("\\?")[0];
            }
            url = "https://player.vimeo.com/video/" + idname + "?title=0&byline=0&portrait=0";
        }

        // Parameter order is address, method, user agent, matching params[0..2] in doInBackground.
        new async().execute(url, type, UAgent);
    }


    public class async extends AsyncTask<String, String, String> {
        async() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            StringBuilder sb = new StringBuilder();
            try {
                URL url = new URL(params[0]);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // "get" becomes "GET", the form HttpURLConnection expects.
                urlConnection.setRequestMethod(params[1].toUpperCase());
                // Both limits are 15 seconds; a timeout surfaces as an IOException and is caught
                // below.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestProperty("User-Agent", params[2]);

                urlConnection.setUseCaches(false);
                BufferedReader bReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                String line =null;


                while ( (line = bReader.readLine()) != null) {
                    // readLine strips line ends, so each line gets a newline back before the text
                    // is matched.
                    sb.append(line+"\n");
                }
                bReader.close();
                urlConnection.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Posted on every path, so each runAsync produces exactly one handler call.
            mHandler.obtainMessage(0, sb.toString()).sendToTarget();
            return "";
        }

        @Override
        public void onPostExecute(String res) {
            super.onPostExecute(res);

        }
    }

    /**
     * Switches the dialog from the address form to the result list; it needs the view fields bound
     * in onCreateView.
     */
    public void updateUI() {


        header.setText("GOOD NEWS !");
        past.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        groupurltarget.setVisibility(View.GONE);
        grouprecycler.setVisibility(View.VISIBLE);


        recycler_Searcher.setHasFixedSize(true);
        // use a linear layout manager
        recycler_Searcher.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter that is displayed is built over the current VIDEO list.
        recycler_Searcher.setAdapter(new AdapterSearcher(getActivity(), VIDEO));
        AdapterSearcher adapter = new AdapterSearcher(getActivity(), VIDEO);


        adapter.notifyDataSetChanged();
    }


}
