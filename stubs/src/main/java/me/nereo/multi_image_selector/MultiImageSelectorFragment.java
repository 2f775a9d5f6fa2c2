// Stand-in for MultiImageSelector: lists the images in the device's DCIM and Pictures folders (plus a camera row) and reports picks to the host activity's Callback.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiImageSelectorFragment extends Fragment {
    private static final int REQUEST_CAMERA = 100;
    private static final String CAMERA_ROW = "拍摄照片";

    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    private Callback callback;
    private final List<String> rows = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private File cameraFile;
    private boolean showCamera;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int max = args.getInt("max_select_count", 9);
        boolean multi = args.getInt("select_count_mode", 1) == 1;
        if (args.getStringArrayList("default_result") != null) selected.addAll(args.getStringArrayList("default_result"));
        showCamera = args.getBoolean("show_camera", true);
        if (showCamera) rows.add(CAMERA_ROW);
        // Images are found by walking the DCIM and Pictures folders on disk, whereas the library
        // queries MediaStore, so pictures stored anywhere else are never listed.
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            collect(Environment.getExternalStoragePublicDirectory(dir));
        }
        // Each row shows only a file name, with a tick when selected, in a plain list; the library
        // shows a grid of image thumbnails.
        ListView list = new ListView(inflater.getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                String row = rows.get(position);
                v.setText(showCamera && position == 0 ? row : (selected.contains(row) ? "✓ " : "") + new File(row).getName());
                return v;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String row = rows.get(position);
            if (showCamera && position == 0) {
                openCamera();
            } else if (!multi) {
                callback.onSingleImageSelected(row);
            } else if (selected.remove(row)) {
                callback.onImageUnselected(row);
            } else if (selected.size() >= max) {
                Toast.makeText(getActivity(), "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
            } else {
                selected.add(row);
                callback.onImageSelected(row);
            }
            adapter.notifyDataSetChanged();
        });
        return list;
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) collect(f);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".gif")) rows.add(f.getAbsolutePath());
        }
    }

    private void openCamera() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraFile == null) return;
        if (resultCode == Activity.RESULT_OK) callback.onCameraShot(cameraFile);
        else cameraFile.delete();
        cameraFile = null;
    }
}
