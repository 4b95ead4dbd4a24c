/*
 * Switches the top bar inside a given root view between its normal layout and a selection layout,
 * and shows the number of selected items. The constructor looks up the views, so the root must
 * contain every id it looks up. selectEnableSelectable flips four views' visibility, and
 * selectCountText updates the label and the select-all box. resetAllLayout clears only the stored
 * fields and leaves the views as they are.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_InstagramFragment;

public class TopLayoutControl {
    VM_InstagramFragment instagramFragment;

    public View mainActivity;

    /**
     * Public and starts at 0; nothing in this class reads or changes it.
     */
    public int currentFragment = 0;
    private RelativeLayout settingLayout;
    private RelativeLayout selectableLayout;
    private boolean pictureLayoutActive;
    private boolean pictureBool;
    private int pictureSelectedItems = 0;
    private TextView selectText;
    private CheckBox selectCheck;
    private ImageView selectRemove, selectShare;
    private String textItemSelected = " Selected";
    private RelativeLayout rl_main;
    LinearLayout mainLinkLayout;

    /**
     * Looks up the bar's views in the inflated instagram_fragment.
     */
    public TopLayoutControl(View activity) {
        this.mainActivity = activity;

        rl_main = activity.findViewById(R.id.rl_main);
        mainLinkLayout = activity.findViewById(R.id.mainLinkLayout);
        selectableLayout = activity.findViewById(R.id.selectableLayout);
        settingLayout = activity.findViewById(R.id.settingLayout);
        selectText = activity.findViewById(R.id.selectText);
        selectCheck = activity.findViewById(R.id.selectCheck);
    }




    /**
     * True shows rl_main and selectableLayout and hides mainLinkLayout and settingLayout; false
     * does the reverse. pictureLayoutActive records which mode is on.
     */
    public void selectEnableSelectable(boolean bool) {
        if (bool) {
            rl_main.setVisibility(View.VISIBLE);
            mainLinkLayout.setVisibility(View.GONE);
            selectableLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.GONE);
            pictureLayoutActive = true;
        } else {

            rl_main.setVisibility(View.GONE);
            mainLinkLayout.setVisibility(View.VISIBLE);
            selectableLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.VISIBLE);
            pictureLayoutActive = false;
        }
    }

    /**
     * Shows the count as e.g. "3 Selected" and sets the select-all box from allSelected.
     */
    public void selectCountText(int count, boolean allSelected) {
        pictureSelectedItems = count;
        pictureBool = allSelected;
        selectText.setText(pictureSelectedItems + textItemSelected);
        selectCheck.setChecked(allSelected);
    }
    /**
     * Clears the active flag, the all-selected flag and the count without touching any view; call
     * selectEnableSelectable(false) to change what is shown.
     */
    public void resetAllLayout() {

        pictureLayoutActive = false;
        pictureBool = false;

        pictureSelectedItems = 0;

    }


    /**
     * Returns true on every call and changes no state.
     */
    public boolean onBackPressed() {
return true;
    }



}
