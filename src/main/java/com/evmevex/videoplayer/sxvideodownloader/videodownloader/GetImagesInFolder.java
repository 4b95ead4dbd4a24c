/*
 * Lists, off the main thread, the pictures and videos saved under
 * Pictures/<VM_InstagramFragment.packageName> on external storage and hands them to the fragment's
 * image grid adapter. doInBackground returns null when the folder is missing or unreadable, and
 * onPostExecute then leaves the adapter untouched. Otherwise the task keeps files ending in .png,
 * .jpg, .jpeg or .mp4 in the order the listing returns them.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.os.AsyncTask;
import android.os.Environment;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_InstagramFragment;

import java.io.File;
import java.util.ArrayList;

public class GetImagesInFolder extends AsyncTask <Void,Void,ArrayList<FileObject>> {

    private VM_InstagramFragment mainActivity;

    public GetImagesInFolder(VM_InstagramFragment m){
        mainActivity = m;
    }

    @Override
    public ArrayList<FileObject> doInBackground(Void... params) {

        File myDownloadFolder = new File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES + "/" + VM_InstagramFragment.packageName);
        if (!myDownloadFolder.exists()) {
            return null;
        }
        File[] list = myDownloadFolder.listFiles();
        // listFiles() returns null when the path is not a readable directory: left like a missing
        // folder.
        if (list == null) {
            return null;
        }

        ArrayList<FileObject> fileList = new ArrayList<>();

        for (File aList : list) {
            // Suffix checks are case-sensitive, so "photo.JPG" is skipped while "photo.jpg" is
            // kept.
            if (aList.getName().endsWith(".png") ||
                    aList.getName().endsWith(".jpg") ||
                    aList.getName().endsWith(".jpeg")) {
                fileList.add(new FileObject(aList));
            }else if(aList.getName().endsWith(".mp4")){
                fileList.add(new FileObject(aList));
            }
        }


        return fileList;
    }

    @Override
    public void onPostExecute(ArrayList<FileObject> fileObjects) {
        super.onPostExecute(fileObjects);

        // A null result keeps the grid showing its previous contents.
        if(fileObjects != null)
        mainActivity.mGridImagesAdapter.setCount(fileObjects);
    }

    /**
     * An AsyncTask runs only once, so calling this on an instance that already executed throws
     * IllegalStateException; a fresh instance is needed for each refresh.
     */
    public void getDataAgain() {
        execute();
    }
}
