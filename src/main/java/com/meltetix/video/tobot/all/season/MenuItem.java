/*
 * Row view that inflates item_menu into itself and gives MenuAdapter its title, picture and play
 * area.
 */
package com.meltetix.video.tobot.all.season;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItem extends FrameLayout {
    TextView title;
    LinearLayout play_pause;
    ImageView gambar;

    public MenuItem(Context context) {
        super(context);
        inflate(context, R.layout.item_menu, this);
        // Looked up once here; each getter then returns the same view, or null if the layout has
        // no view with that id.
        title = findViewById(R.id.title);
        play_pause = findViewById(R.id.play_pause);
        gambar = findViewById(R.id.gambar);
    }

    public ImageView bindGambar() {
        return gambar;
    }

    public TextView bindTitle() {
        return title;
    }

    public LinearLayout bindPlayPause() {
        return play_pause;
    }
}
