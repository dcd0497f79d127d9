/*
 * Backs a grid of colour palettes: each position holds a StripePalette, and its cell shows that
 * palette drawn as a 100 by 100 striped bitmap in a SquaredImageView, with a highlight when
 * Settings lists the position as selected. Cells are recycled through a ViewHolder kept in the
 * view's tag.
 */
package app.livewallpaper.floatlivewallpaper.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.views.SquaredImageView;

import game.Settings;

import java.util.ArrayList;

public class PaletteGridAdapter extends BaseAdapter {

    private ArrayList<StripePalette> palettes;
    private Context context;

    public PaletteGridAdapter(Context context, ArrayList<StripePalette> palettes) {
        this.palettes = palettes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return palettes.size();
    }

    @Override
    public Object getItem(int position) {
        return palettes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder is replaced by the tagged one when a view is recycled.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.single_thumb, parent, false);
            SquaredImageView thumb = convertView.findViewById(R.id.imageView);
            // The stripes are rendered afresh on every call, in both branches, so each bind
            // allocates a new bitmap.
            thumb.setImageBitmap(palettes.get(position).renderStripes(100, 100));
            thumb.setDeletable(palettes.get(position).isDeletable());
            holder.thumb = thumb;
            convertView.setTag(holder);
        } else {
            // A recycled view still shows the previous palette, so its image and deletable flag
            // are reset below.
            holder = (ViewHolder) convertView.getTag();
            SquaredImageView thumb = convertView.findViewById(R.id.imageView);
            thumb.setImageBitmap(palettes.get(position).renderStripes(100, 100));
            thumb.setDeletable(palettes.get(position).isDeletable());
            holder.thumb = thumb;
        }

        // Unselected cells get a transparent background explicitly, because a recycled view may
        // still carry the highlight from an earlier position.
        convertView.setBackgroundColor(Color.parseColor(
                Settings.instance.getSelectedPalettes().contains(position, true)
                ? "#01aa9f" : "#00000000"));

        return convertView;
    }

    /**
     * Caches the thumbnail view of a cell so a recycled cell can be rebound.
     */
    private class ViewHolder {

        public SquaredImageView thumb;
    }
}
