/*
 * Turns a shared post link into a list of LinkBilgisi media entries on a background thread.
 * doInBackground trims the link at "?igshid", appends ?__a=1, fetches the page with Jsoup and
 * parses its JSON. It then reads the caption, post id, location and owner fields from
 * graphql.shortcode_media. A post id already in the UserDatabaseHelper table, read through a
 * cursor opened in the constructor, is not decoded again. Otherwise getAllLinkFromJson appends one
 * entry per image or video URL to the shared arrayList. onPostExecute passes the result to the
 * IReturnAsync callback and shows a toast when the result is null or empty.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.databases.UserDatabaseHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DecodeLink extends AsyncTask<String, String, ArrayList<LinkBilgisi>> {
    /**
     * Shared result list, filled by getAllLinkFromJson and returned from doInBackground. It is
     * cleared at the start of each run and after a non-empty result is delivered.
     */
    ArrayList<LinkBilgisi> arrayList = new ArrayList<>();
    String Caption = "";
    String LocationName = "";
    Context context;
    UserDatabaseHelper userDatabaseHelper;
    private IReturnAsync returnAsync;
    /**
     * Cursor over all stored rows, opened once at construction and only walked forward in
     * doInBackground.
     */
    private final Cursor res;
    private String strName = "";
    private String MediaId = "";
    private String PostId = "";
    private String Profile_pic = "";
    private String full_name = "";
    private String username = "";

    public DecodeLink(IReturnAsync returnAsync, Context context) {
        this.returnAsync = returnAsync;
        this.context = context;
        userDatabaseHelper = new UserDatabaseHelper(context);
        res = userDatabaseHelper.getAllData();

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (returnAsync != null) {
            // Runs on the UI thread before doInBackground starts.
            returnAsync.getDialog();
        }

    }

    @Override
    public ArrayList<LinkBilgisi> doInBackground(String... strings) {
        arrayList.clear();
        String link = strings[0];
        // An empty link returns null, which onPostExecute passes to the callback and follows with
        // the toast.
        if (link.isEmpty()) {
            return null;
        }
        try {
            // Keeps only the text before the last "?igshid"; a link without that marker is kept whole.
            if (link.contains("?igshid")) {
                link = link.substring(0, link.lastIndexOf("?igshid"));
            }
            // "p/ABC/?igshid=x" becomes "p/ABC/" and then "p/ABC/?__a=1". A link without the
            // trailing slash gets one added first.
            if (link.endsWith("/")) {
                link += "?__a=1";
            } else {
                link += "/?__a=1";
            }
            mAPp.setLog("DownloadLink " + link);

            JSONObject myObject = null;
            Document document = Jsoup.connect(link).ignoreContentType(true).userAgent("Mozilla").get();
            // Looks for the JSON in span.hidden-text elements first. If several match, the last
            // one parsed wins.
            Elements script = document.select("span.hidden-text");
            for (Element element : script) {
                myObject = new JSONObject(element.text());
            }
            // With no such span, the page is fetched again and its whole text is parsed as JSON.
            if (myObject == null) {
                Document doc2 = Jsoup.connect(link).ignoreContentType(true).userAgent("Mozilla").get();
                myObject = new JSONObject(doc2.text());
            }
            // Throws JSONException if graphql or shortcode_media is missing, and the outer catch
            // turns that into an empty result.
            JSONObject shortCode = myObject.getJSONObject("graphql").getJSONObject("shortcode_media");
            if (shortCode.has("edge_media_to_caption")) {
                JSONObject caption = shortCode.getJSONObject("edge_media_to_caption");
                JSONArray edges = caption.getJSONArray("edges");
                // Each edge overwrites Caption, so only the last edge's text is kept.
                for (int i = 0; i < edges.length(); i++) {
                    Caption = edges.getJSONObject(i).getJSONObject("node").getString("text");
                }
            }
            // Each optional block has its own catch, so a bad location or owner field leaves that
            // value empty without stopping the rest. Owner fields are set in order, so a failure
            // partway leaves some of them filled.
            try {
                if (shortCode.has("id")) {
                    PostId = shortCode.getString("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (shortCode.has("location")) {
                    JSONObject locObject = shortCode.getJSONObject("location");
                    LocationName = locObject.getString("name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (shortCode.has("owner")) {
                    JSONObject ownerObject = shortCode.getJSONObject("owner");
                    MediaId = ownerObject.getString("id");
                    mAPp.setLog("Owner Id: " + MediaId);
                    Profile_pic = ownerObject.getString("profile_pic_url");
                    username = ownerObject.getString("username");
                    full_name = ownerObject.getString("full_name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Column 2 of each stored row holds a post id. If PostId is among them, a toast is
                // shown and nothing is added, so an empty list is returned and onPostExecute shows
                // its own toast as well.
                if (res.getCount() != 0) {
                    ArrayList<String> dataList = new ArrayList<>();
                    while (res.moveToNext()) {
                        String owner_post_id = res.getString(2);
                        mAPp.setLog("Stored Owner Post ID: " + owner_post_id);
                        dataList.add(owner_post_id);
                    }
                    if (dataList.contains(PostId)) {
                        // Shown from the main thread: a toast made on this worker thread throws.
                        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mAPp.getContext(), "Post already downloaded", Toast.LENGTH_SHORT).show());
                    } else {
                        if (myObject.has("graphql")) {
                            JSONObject graphql = myObject.getJSONObject("graphql");
                            if (graphql.has("shortcode_media")) {
                                JSONObject shortcode_media = graphql.getJSONObject("shortcode_media");
                                // The return value is ignored because getAllLinkFromJson appends
                                // to the same arrayList this method returns.
                                DecodeLink.this.getAllLinkFromJson(shortcode_media, MediaId, PostId, username, full_name, "", LocationName, Caption, Profile_pic);
                            } else if (graphql.has("user")) {
                                JSONObject userObj = graphql.getJSONObject("user");
                                String url = userObj.getString("profile_pic_url_hd");
                                mAPp.setLog("profile_pic_url_hd " + url);
                                // A user object gives one entry for the HD profile picture and
                                // returns at once.
                                arrayList.add(new LinkBilgisi(url, "GraphImage", MediaId, PostId, username, full_name, "", LocationName, Caption, Profile_pic));
                                return arrayList;
                            }
                        }
                    }
                } else {
                    // With an empty table the same decoding runs without the duplicate check.
                    if (myObject.has("graphql")) {
                        JSONObject graphql = myObject.getJSONObject("graphql");
                        if (graphql.has("shortcode_media")) {
                            JSONObject shortcode_media = graphql.getJSONObject("shortcode_media");
                            DecodeLink.this.getAllLinkFromJson(shortcode_media, MediaId, PostId, username, full_name, "", LocationName, Caption, Profile_pic);
                        } else if (graphql.has("user")) {
                            JSONObject userObj = graphql.getJSONObject("user");
                            String url = userObj.getString("profile_pic_url_hd");
                            mAPp.setLog("profile_pic_url_hd " + url);
                            arrayList.add(new LinkBilgisi(url, "GraphImage", MediaId, PostId, username, full_name, "", LocationName, Caption, Profile_pic));
                            return arrayList;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arrayList;
    }

    @Override
    public void onPostExecute(ArrayList<LinkBilgisi> linkBilgisis) {
        super.onPostExecute(linkBilgisis);
        res.close();
        userDatabaseHelper.close();
        // The callback receives this same arrayList object, which is cleared right afterwards, so
        // anything the callback keeps must be copied first.
        if (returnAsync != null && linkBilgisis != null && !linkBilgisis.isEmpty()) {
            returnAsync.getLink(linkBilgisis);
            arrayList.clear();
            return;
        }
        // Null or empty results still reach the callback, followed by the toast.
        if (returnAsync != null) {
            returnAsync.getLink(linkBilgisis);
        }
        Toast.makeText(context, "Private Data Can't Access!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends one LinkBilgisi per media URL to arrayList and returns it. The caller passes an
     * empty string as Profile_pic and the owner picture as Image_Url.
     */
    public ArrayList<LinkBilgisi> getAllLinkFromJson(JSONObject dataObject, String MediaId, String PostId, String UserName, String Full_Name, String Profile_pic, String LocationName, String Caption, String Image_Url) throws JSONException {
        // The top object's is_video picks the branch. A missing key throws JSONException back to
        // the caller.
        if (!dataObject.getBoolean("is_video")) {
            // A post with children gives one entry per child, typed GraphImage or GraphVideo by
            // that child's own is_video. Two photos and a clip give three entries.
            if (dataObject.has("edge_sidecar_to_children")) {
                JSONObject edge_sidecar_to_children = dataObject.getJSONObject("edge_sidecar_to_children");
                JSONArray edgesArray = edge_sidecar_to_children.getJSONArray("edges");
                for (int i = 0; i < edgesArray.length(); i++) {
                    JSONObject edgesObject = edgesArray.getJSONObject(i);
                    JSONObject nodeObject = edgesObject.getJSONObject("node");
                    if (!nodeObject.getBoolean("is_video")) {
                        strName = nodeObject.getString("display_url");
                        if (!arrayList.contains(strName)) {
                            mAPp.setLog("display_url " + strName);
                            arrayList.add(new LinkBilgisi(strName, "GraphImage", MediaId, PostId, UserName, Full_Name, Profile_pic, LocationName, Caption, Image_Url));
                        }
                    } else {
                        strName = nodeObject.getString("video_url");
                        if (!arrayList.contains(strName)) {
                            mAPp.setLog("video_url " + strName);
                            arrayList.add(new LinkBilgisi(strName, "GraphVideo", MediaId, PostId, UserName, Full_Name, Profile_pic, LocationName, Caption, Image_Url));
                        }
                    }
                }
            } else {
                String displayUrl = dataObject.getString("display_url");
                mAPp.setLog("display_url " + displayUrl);
                arrayList.add(new LinkBilgisi(displayUrl, "GraphImage", MediaId, PostId, UserName, Full_Name, Profile_pic, LocationName, Caption, Image_Url));
            }
        } else {
            // When the top object is a video, every child is read as a video, so a child without
            // video_url throws and ends the loop.
            if (dataObject.has("edge_sidecar_to_children")) {
                JSONObject edge_sidecar_to_children = dataObject.getJSONObject("edge_sidecar_to_children");
                JSONArray edgesArray = edge_sidecar_to_children.getJSONArray("edges");
                for (int i = 0; i < edgesArray.length(); i++) {
                    JSONObject edgesObject = edgesArray.getJSONObject(i);
                    JSONObject nodeObject = edgesObject.getJSONObject("node");
                    String videoUrl = nodeObject.getString("video_url");
                    if (!arrayList.contains(videoUrl)) {
                        mAPp.setLog("video_url " + videoUrl);
                        arrayList.add(new LinkBilgisi(videoUrl, "GraphVideo", MediaId, PostId, UserName, Full_Name, Profile_pic, LocationName, Caption, Image_Url));
                    }
                }
            } else {
                // A single video gives one GraphVideo entry taken from video_url.
                String videoUrl = dataObject.getString("video_url");
                mAPp.setLog("video_url " + videoUrl);
                arrayList.add(new LinkBilgisi(videoUrl, "GraphVideo", MediaId, PostId, UserName, Full_Name, Profile_pic, LocationName, Caption, Image_Url));
            }
        }
        return arrayList;
    }


}
