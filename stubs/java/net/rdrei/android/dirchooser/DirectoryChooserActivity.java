// Stand-in for net.rdrei dirchooser (not served here): a folder picker. It shows the current folder's path and its
// sub-folders (tap enters one, "Up" goes to the parent); "Choose" returns the folder's absolute path.
package net.rdrei.android.dirchooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DirectoryChooserActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    public static final String RESULT_SELECTED_DIR = "selected_dir";
    public static final int RESULT_CODE_DIR_SELECTED = 1;
    static final String UP = "Up";

    private DirectoryChooserConfig config;
    private File current;
    private final List<File> subDirs = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;
    private Button choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (DirectoryChooserConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        root.addView(pathView);
        choose = new Button(this);
        choose.setText("Choose");
        choose.setOnClickListener(v -> {
            setResult(RESULT_CODE_DIR_SELECTED, new Intent().putExtra(RESULT_SELECTED_DIR, current.getAbsolutePath()));
            finish();
        });
        root.addView(choose);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                open(UP.equals(adapter.getItem(position)) ? current.getParentFile() : subDirs.get(position - (current.getParentFile() != null ? 1 : 0))));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // This stub always starts at the external storage root and offers no new-folder button,
        // while the library starts at the config's initial directory when one is set and can
        // create a folder.
        open(Environment.getExternalStorageDirectory());
    }

    /** Shows dir: its path, an "Up" row when it has a parent, then its sub-folders by name. */
    void open(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        choose.setEnabled(config.allowReadOnlyDirectory || dir.canWrite());
        subDirs.clear();
        File[] found = dir.listFiles(File::isDirectory);
        if (found != null) {
            Arrays.sort(found);
            subDirs.addAll(Arrays.asList(found));
        }
        adapter.clear();
        if (dir.getParentFile() != null)
            adapter.add(UP);
        for (File sub : subDirs)
            adapter.add(sub.getName());
    }
}
