/*
 * Three-page pager adapter. Each page index gets a new fragment instance whenever the pager asks
 * for one.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.VM_Adp;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_FacebookFragment;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_InstagramFragment;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_WhatsappFragment;

public class MyAdapter1 extends FragmentPagerAdapter {
    int totalTabs;
    Context context;

    public MyAdapter1(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    public Fragment getItem(int position) {
        // Pages are VM_WhatsappFragment at 0, VM_FacebookFragment at 1 and VM_InstagramFragment at
        // 2; any other index returns null.
        switch (position) {
            case 0:
                VM_WhatsappFragment whatsappfrag_Act=new VM_WhatsappFragment();
                return whatsappfrag_Act;
            case 1:
                VM_FacebookFragment vm_facebookFragment=new VM_FacebookFragment();
                return vm_facebookFragment;
            case 2:
                VM_InstagramFragment vm_instagramFragment=new VM_InstagramFragment();
                return vm_instagramFragment;
            default:
                return null;
        }
    }

    public int getCount() {
        // Returns the constructor's tab count unchanged, so a value above 3 would ask for pages
        // that have no fragment.
        return totalTabs;
    }
}
