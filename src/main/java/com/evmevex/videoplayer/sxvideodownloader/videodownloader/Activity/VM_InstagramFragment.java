/*
 * Runs the Instagram download screen: links arrive from the manual text field, the paste button, a
 * clipboard listener and the launching intent's extras, and each goes through startDownload, which
 * checks the link and write-storage permission before handing it to MDownloadManager. Saved posts
 * are read from UserDatabaseHelper into dataModelImages, one list that both the image and video
 * grid adapters share, while GetImagesInFolder and GetVideosInFolder scan storage. A two-page
 * ViewPager shows those grids under custom Home and Download tabs. onCreateView must set the
 * views, preferences and mDownloadManager, then call init, before RefreshData, because RefreshData
 * reads the database helper, pager and tab layout that init sets.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.GetImagesInFolder;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.GetVideosInFolder;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.IAdapterToActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.ImagesFragment;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.MDownloadManager;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.TopLayoutControl;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.VM_Adp.MGridImagesAdapter;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.VM_Adp.MGridVideosAdapter;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.VideosFragment;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.dataModel;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.dataModelTemp;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.databases.UserDatabaseHelper;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.mAPp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VM_InstagramFragment extends Fragment implements IAdapterToActivity {

    /**
     * Set to the host activity in each onCreateView; being static, it keeps the most recently
     * created fragment's activity.
     */
    public static Activity activity;

    /**
     * Width in pixels of the default display, filled by setScreenWidth.
     */
    public static int ScreenWidth;
    /**
     * Holds the app_name string resource, not the manifest package id.
     */
    public static String packageName;

    private ViewPagerAdapter adapter;
    private final String TAG = "msg";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * One toast shared by every caller of showToast, so a new message cancels the one still on
     * screen.
     */
    private static Toast toast;

    /**
     * Becomes false once InitData reads at least one database row, and true again when the table
     * is empty.
     */
    public static boolean noData = true;

    private Button mainDownloadButton;
    private Button main_pastebutton;
    private EditText mainDownloadEdit;

    private RelativeLayout mainLayout;
    RelativeLayout rl_main;
    private LinearLayout mainLinkLayout;

    private SharedPreferences sharedPreferences;

    private MDownloadManager mDownloadManager;

    /**
     * Request code that onRequestPermissionsResult matches to tell its own storage request apart.
     */
    private final int WRITE_EXTERNAL_PERMISSIONS_REQUEST = 101;

    public MGridImagesAdapter mGridImagesAdapter;
    public MGridVideosAdapter mGridVideosAdapter;

    /**
     * One dataModel per saved post, newest-first after InitData reverses it; the same list
     * instance backs both grid adapters.
     */
    public ArrayList<dataModel> dataModelImages = new ArrayList<>();
    /**
     * Raw database rows, one per media file, before rows of the same post are collapsed.
     */
    public ArrayList<dataModelTemp> dataModelTemp = new ArrayList<>();
    public ArrayList<dataModelTemp> dataModelTemp1 = new ArrayList<>();

    public static String textString = "";
    String imageUri = "";
    ArrayList<String> imageUris = new ArrayList<>();

    private ClipboardManager clipboard;
    /**
     * Time of the previous clipboard event, used by the one-second filter below.
     */
    long lastCopiedTime = 0;

    UserDatabaseHelper userDatabaseHelper;

    View inflate;
    ClipboardManager.OnPrimaryClipChangedListener mPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public final void onPrimaryClipChanged() {
            // Ignore repeated clipboard events fired within one second
            if (System.currentTimeMillis() - lastCopiedTime > TimeUnit.SECONDS.toMillis(1)) {

                ClipData primaryClip = clipboard.getPrimaryClip();
                // An image or other clip without text is not a link.
                if (primaryClip != null && primaryClip.getItemAt(0).getText() != null) {
                    startDownload(primaryClip.getItemAt(0).getText().toString());
                }
            }
            // Updated on every event, even an ignored one, so the window runs from the previous
            // event. Example: events at 0 ms, 1500 ms and 2000 ms start downloads only at 0 ms and
            // 1500 ms, since 2000 ms is 500 ms after the event before it.
            lastCopiedTime = System.currentTimeMillis();
        }
    };

    /**
     * Static, so the flag is shared by all instances and a second fragment does not add the
     * listener again.
     */
    private static boolean isHasCopyListener = false;

    private TopLayoutControl topLayoutControl;

    /**
     * Indexed by tab position, so it needs one entry per page added in setupViewPager: 0 for
     * images, 1 for videos.
     */
    private final int[] tabIcons = {
            R.drawable.ic_home,
            R.drawable.ic_download
    };
    private final int[] tabtext = {
            R.string.home,
            R.string.download
    };

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public VM_InstagramFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initManualLinkDownloader, init and TopLayoutControl all find
        // their views through it.
        inflate = inflater.inflate(R.layout.instagram_fragment, container, false);
        activity = getActivity();
        packageName = getActivity().getResources().getString(R.string.app_name);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        setScreenWidth();
        mainLinkLayout = inflate.findViewById(R.id.mainLinkLayout);
        mainLayout = inflate.findViewById(R.id.mainLayout);
        rl_main = inflate.findViewById(R.id.rl_main);
        // Must run after mainLinkLayout and sharedPreferences are set on the lines above, since
        // the two checks that follow read both.
        initManualLinkDownloader();
        checkIsLinkLayoutActive();
        checkIsAutoCopyActive();
        // Created before RefreshData, which calls its onResume.
        mDownloadManager = new MDownloadManager(this);

        // When permission is missing this shows the system dialog; the grids are filled again only
        // after a grant.
        checkPermission();

        topLayoutControl = new TopLayoutControl(inflate);
        // init must come first, as RefreshData uses the database helper, viewPager and tabLayout
        // that it creates.
        init();

        RefreshData();

        try {
            textString = getActivity().getIntent().getStringExtra("textString");
            imageUri = getActivity().getIntent().getStringExtra("imageUri");
            imageUris = getActivity().getIntent().getStringArrayListExtra("imageUris");
            // The || stops at the first non-empty value, so if textString has text the other
            // extras are read only inside the runnable, where each step has its own try/catch; a
            // null textString ends in the outer catch with nothing downloaded.
            if (textString.length() != 0 || imageUri.length() != 0 || imageUris.size() != 0) {
                Toast.makeText(getActivity(), "Your Download Will Start Please Wait!", Toast.LENGTH_SHORT).show();
                // A Handler made with no arguments posts to the current thread's looper, so the
                // downloads start on the main thread 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {

                        try {
                            if (textString.length() != 0) {
                                mAPp.setLog("startDownload textString: " + textString);
                                startDownload(textString);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (imageUri.length() != 0) {
                                mAPp.setLog("startDownload Image URI: " + imageUri);
                                startDownload(imageUri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (imageUris.size() != 0) {
                                for (String uri : imageUris) {
                                    mAPp.setLog("startDownload Image URIs: " + imageUri);
                                    startDownload(uri);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inflate;
    }


    public void init() {

        userDatabaseHelper = new UserDatabaseHelper(getContext());

        tabLayout = inflate.findViewById(R.id.tabs);
        viewPager = inflate.findViewById(R.id.viewpager);
        // Any scroll of the pager resets the top layout, and landing on page 1 hides the manual
        // link bar.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                VM_InstagramFragment.this.topLayoutControl.onBackPressed();
            }

            @Override
            public final void onPageSelected(int i) {
                try {
                    VM_InstagramFragment.this.highLightCurrentTab(i);
                    if (i == 1) {
                        VM_InstagramFragment.this.mainLinkLayout.setVisibility(View.GONE);
                    } else {
                        VM_InstagramFragment.this.mainLinkLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
            }
        });

    }

    public void snackBarMessage(String msg, String action, View.OnClickListener onClickListener) {
        // Anchored to mainLayout; a null listener still shows the action text, and tapping it only
        // dismisses the bar.
        Snackbar.make(mainLayout, msg, Snackbar.LENGTH_SHORT).setAction(action, onClickListener).show();
    }

    public void setScreenWidth() {
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        ScreenWidth = point.x;
    }

    /**
     * Static so adapters and other screens can show a message with any Context.
     */
    public static void showToast(Context context, String s) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Opens the store app through the market: scheme; when no app handles it,
     * ActivityNotFoundException leads to the web listing instead.
     */
    public static void openInStore(Context context, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }

    /**
     * Must follow InitData, which creates both adapters. Selection and grid contents are cleared
     * even without permission, so the grids stay empty until a grant.
     */
    public void getAllData() {
        topLayoutControl.resetAllLayout();
        mGridImagesAdapter.resetAll();
        mGridVideosAdapter.resetAll();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            new GetImagesInFolder(this).execute();
            new GetVideosInFolder(this).execute();
        }
    }

    private void InitData() {

        // Columns 0 to 8 are passed to the dataModelTemp constructor by position, so the table's
        // column order has to match its parameter order.
        Cursor cursor = userDatabaseHelper.getAllData();
        // An empty table skips the clears below, so the lists keep whatever an earlier call left
        // in them.
        if (cursor.getCount() == 0) {
            noData = true;
        } else {
            if (this.dataModelImages != null)
                this.dataModelImages.clear();
            if (dataModelTemp != null)
                dataModelTemp.clear();
            if (dataModelTemp1 != null)
                this.dataModelTemp1.clear();

            noData = false;

            while (cursor.moveToNext()) {
                dataModelTemp.add(new dataModelTemp(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
            }

            // One entry per post: consecutive rows with the same post id are collapsed
            String temp = "";
            // Only a change from the previous row starts a new entry: post ids A, A, B, A give
            // three entries, A, B and A.
            for (int path = 0; path < dataModelTemp.size(); path++) {

                if (!dataModelTemp.get(path).getPostId().equals(temp)) {
                    temp = dataModelTemp.get(path).getPostId();
                    dataModel dataModel;

                    // Fields of each post come from its first row.
                    dataModel = new dataModel(dataModelTemp.get(path).getId(), dataModelTemp.get(path).getMediaId(), dataModelTemp.get(path).getPostId(), dataModelTemp.get(path).getName(), dataModelTemp.get(path).getFullName(), dataModelTemp.get(path).getFilePath()
                            , dataModelTemp.get(path).getLocation(), dataModelTemp.get(path).getCaption(), dataModelTemp.get(path).getProfilePic(), getData(dataModelTemp.get(path).getMediaId(), dataModelTemp));

                    this.dataModelImages.add(dataModel);
                }
            }
        }
        cursor.close();
        // Reverses read order: posts read as A, B, C appear as C, B, A.
        Collections.reverse(this.dataModelImages);

        // New adapters on every call, both over the same list, so a change made through one shows
        // in the other.
        mGridImagesAdapter = new MGridImagesAdapter(getActivity(), this.dataModelImages);
        mGridVideosAdapter = new MGridVideosAdapter(getActivity(), this.dataModelImages);

        mGridImagesAdapter.setHasStableIds(true);
        mGridVideosAdapter.setHasStableIds(true);

        // Adapters report selection changes back through the IAdapterToActivity methods below.
        mGridImagesAdapter.setListener(this);
        mGridVideosAdapter.setListener(this);

    }

    private void setupTabIcons() {
        // Tab text set after setupWithViewPager, because that call rebuilds the tabs from the
        // adapter.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]).setText("Home");
        tabLayout.getTabAt(1).setIcon(tabIcons[1]).setText("Download");
    }

    @Override
    public void onPause() {
        super.onPause();
        mDownloadManager.onPause();
    }

    // The screen opened next registers its own listener and receiver; these would reach a fragment with no activity.
    @Override
    public void onDestroy() {
        super.onDestroy();
        UnRegPrimaryClipChanged();
        mDownloadManager.onDestroy();
    }

    public void checkIsLinkLayoutActive() {
        // The manual link bar defaults to visible when "autoManual" has never been saved.
        if (sharedPreferences.getBoolean("autoManual", true)) {
            mainLinkLayout.setVisibility(View.VISIBLE);
        } else {
            mainLinkLayout.setVisibility(View.GONE);
        }
    }

    public void startDownload(String link) {
        if (!link.contains("instagram.com") || !link.contains("?igshid")) {
            snackBarMessage("Please enter a valid link", "action", null);
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mDownloadManager.StartDownload(link);
        } else {
            // Tapping the action asks for permission again; the link is not kept, so it must be
            // sent again after a grant.
            snackBarMessage("Please grant permission", "Permission", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    checkPermission();
                }
            });
        }
    }

    /**
     * Returns true when already granted; otherwise starts the request and returns false before the
     * user answers.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                WRITE_EXTERNAL_PERMISSIONS_REQUEST);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The media grids reload only after a grant.
        if (requestCode == WRITE_EXTERNAL_PERMISSIONS_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getAllData();
        }
    }

    public void initManualLinkDownloader() {
        mainDownloadButton = inflate.findViewById(R.id.mainDownloadButton);
        main_pastebutton = inflate.findViewById(R.id.main_pastebutton);
        mainDownloadEdit = inflate.findViewById(R.id.mainDownloadEdit);

        mainDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The field is cleared after every attempt, including a rejected link.
                startDownload(mainDownloadEdit.getText().toString());
                mainDownloadEdit.setText("");
            }
        });

        main_pastebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager.hasPrimaryClip()) {
                    // Only plain-text clips are pasted; the text goes into the field without
                    // starting a download.
                    if (!clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        Toast.makeText(getActivity(), "Please Copy Text First", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ClipData primaryClip = clipboardManager.getPrimaryClip();
                    mainDownloadEdit.setText(primaryClip.getItemAt(0).getText().toString());
                }
            }
        });
    }

    public void RegPrimaryClipChanged() {
        // Registration happens only while "autoBool" is on (default true) and no listener is yet
        // registered.
        if (sharedPreferences.getBoolean("autoBool", true)) {
            if (!isHasCopyListener) {
                clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.addPrimaryClipChangedListener(mPrimaryClipChangedListener);
                    isHasCopyListener = true;
                }
            }
        }
    }

    public void UnRegPrimaryClipChanged() {
        // Gated by the same preference and flag, both read at call time.
        if (sharedPreferences.getBoolean("autoBool", true)) {
            if (isHasCopyListener) {
                clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.removePrimaryClipChangedListener(mPrimaryClipChangedListener);
                    isHasCopyListener = false;
                }
            }
        }
    }

    public void checkIsAutoCopyActive() {
        RegPrimaryClipChanged();
    }

    @Override
    public void selectCountText(int count, boolean allSelected) {
        topLayoutControl.selectCountText(count, allSelected);
    }

    @Override
    public void selectEnableSelectable(boolean selectable) {
        topLayoutControl.selectEnableSelectable(selectable);
    }

    @Override
    public void resetTopLayout() {
        topLayoutControl.resetAllLayout();
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the activity's fragment manager and builds a new adapter on each call; the order of
        // addFragment sets page indexes 0 and 1.
        adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        adapter.addFragment(new ImagesFragment(getActivity()), "");
        adapter.addFragment(new VideosFragment(getActivity()), "");
        viewPager.setAdapter(adapter);
    }

    private void highLightCurrentTab(int i) {
        // Every tab first gets the plain view, then the chosen tab is given the highlighted one;
        // setting null first drops the old custom view.
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(index);
            tabAt.setCustomView(null);
            tabAt.setCustomView(adapter.getTabView(index));
        }
        TabLayout.Tab selectedTab = tabLayout.getTabAt(i);
        selectedTab.setCustomView(null);
        selectedTab.setCustomView(adapter.getSelectedTabView(i));
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists kept in step by addFragment, so an index gives a fragment and its title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return mFragmentTitleList.get(i);
        }

        /**
         * Inflated without a parent, a new view on every call.
         */
        public View getTabView(int i) {
            View inflate = LayoutInflater.from(VM_InstagramFragment.this.getActivity()).inflate(R.layout.custom_tab1, null);
            ((TextView) inflate.findViewById(R.id.tabTextView)).setText(tabtext[i]);
            ((ImageView) inflate.findViewById(R.id.tabImageView)).setImageResource(tabIcons[i]);
            return inflate;
        }

        /**
         * Same layout as getTabView, with text and icon tinted in the selected color.
         */
        public View getSelectedTabView(int i) {
            View inflate = LayoutInflater.from(VM_InstagramFragment.this.getActivity()).inflate(R.layout.custom_tab1, null);
            TextView textView = inflate.findViewById(R.id.tabTextView);
            textView.setText(tabtext[i]);
            textView.setTextColor(ContextCompat.getColor(VM_InstagramFragment.this.getActivity(), R.color.selected));
            ImageView imageView = inflate.findViewById(R.id.tabImageView);
            imageView.setImageResource(tabIcons[i]);
            imageView.setColorFilter(ContextCompat.getColor(VM_InstagramFragment.this.getActivity(), R.color.selected), PorterDuff.Mode.SRC_ATOP);
            return inflate;
        }
    }

    /**
     * InitData must run before getAllData, which resets the adapters InitData creates, and the
     * pager must be set up before the tab views are highlighted and labelled.
     */
    public void RefreshData() {
        InitData();
        getAllData();
        RegPrimaryClipChanged();
        mDownloadManager.onResume();
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        this.highLightCurrentTab(0);
        setupTabIcons();
        // A hidden main layout is shown; otherwise the link bar is made visible whatever
        // "autoManual" holds.
        if (rl_main.getVisibility() == View.GONE) {
            rl_main.setVisibility(View.VISIBLE);
        } else {
            mainLinkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one row through the database helper; InitData reads it on the next RefreshData.
     */
    public void EntrData(String mediaId, String postId, String name, String fullName, String filePath, String location, String caption, String profilePic) {
        userDatabaseHelper.insertData(mediaId, postId, name, fullName, filePath, location, caption, profilePic);
    }

   private ArrayList<dataModelTemp> getData(String mediaId,ArrayList<dataModelTemp> list)
    {

        return list;
    }
}
