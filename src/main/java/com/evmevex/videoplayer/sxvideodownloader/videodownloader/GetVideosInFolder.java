/*
 * Scans the same Pictures/<VM_InstagramFragment.packageName> folder with the same suffix filter as
 * the image task, but feeds the fragment's video grid adapter. getPictures does the scan on the
 * background thread and returns null for a missing or unreadable folder. onPostExecute then
 * updates the adapter on the main thread only for a non-null list.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.os.AsyncTask;
import android.os.Environment;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_InstagramFragment;

import java.io.File;
import java.util.ArrayList;

public class GetVideosInFolder extends AsyncTask <Void,Void,ArrayList<FileObject>> {

    private VM_InstagramFragment mainActivity;

    public GetVideosInFolder(VM_InstagramFragment m){
        mainActivity = m;
    }

    /**
     * Valid once per instance; a second execute on the same task throws IllegalStateException.
     */
    public void getDataAgain(){
        execute();
    }

    @Override
    public ArrayList<FileObject> doInBackground(Void... params) {

        return getPictures();
    }

    @Override
    public void onPostExecute(ArrayList<FileObject> fileObjects) {
        super.onPostExecute(fileObjects);

        // On null the video grid keeps its previous contents.
        if(fileObjects != null)
            mainActivity.mGridVideosAdapter.setCount(fileObjects);
    }

    /**
     * Despite the name, .mp4 files are kept alongside .png, .jpg and .jpeg.
     */
    private ArrayList<FileObject> getPictures(){

        File myDownloadFolder = new File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES + "/" + VM_InstagramFragment.packageName);
        if (!myDownloadFolder.exists()) {
            return null;
        }

        // May be null if the folder is not a readable directory; then the grid stays as it is.
        File[] list = myDownloadFolder.listFiles();
        if (list == null) {
            return null;
        }

        ArrayList<FileObject> fileList = new ArrayList<>();

        // Matching is by exact lowercase suffix, e.g. "clip.mp4" passes and "clip.MP4" does not.
        for (File aList : list) {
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


}
