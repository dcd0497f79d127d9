/*
 * Backs a grid of wallpaper thumbnails for an AdapterView. The list holds one path per position,
 * but each cell's picture is a drawable resource chosen by position and loaded into the cell's
 * ImageView through Glide. Cells whose position Settings lists among the selected images get a
 * highlight background.
 */
package app.livewallpaper.floatlivewallpaper.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.livewallpaper.floatlivewallpaper.R;

import com.bumptech.glide.Glide;

import game.Settings;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private ArrayList<String> paths;
    private Context context;

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String path = paths.get(position);

        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is not reused.
        View currentRowView = inflater.inflate(R.layout.single_thumb, parent, false);

        ImageView thumb = currentRowView.findViewById(R.id.imageView);

        // Position 0 maps to the drawable named thumb1, position 1 to thumb2, and so on;
        // getIdentifier returns 0 when no such resource exists.
        int id = context.getResources().getIdentifier(
                "app.livewallpaper.floatlivewallpaper:drawable/thumb" + (position + 1),
                null, null);

        Glide.with(context).load(id).into(thumb);

        // Only selected cells are coloured, which is enough because every cell here is freshly
        // inflated.
        if (Settings.instance.getSelectedImages().contains(position, true)) {
            thumb.setBackgroundColor(Color.parseColor("#01aa9f"));
        }
        return currentRowView;
    }
}
