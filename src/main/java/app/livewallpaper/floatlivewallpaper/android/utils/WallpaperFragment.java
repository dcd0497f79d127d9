/*
 * Hosts the libGDX WallpaperGame inside an Android fragment and acts as its GameListener.
 * onCreateView builds the game with compass and accelerometer input and returns its view. restart
 * posts a ResetRunnable to the render thread, where the game's advance marks the next frame for
 * sharing. The game later calls share with the saved PNG's path, which this class sends through a
 * chooser and registers in MediaStore.
 */
package app.livewallpaper.floatlivewallpaper.android.utils;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import game.GameListener;
import game.WallpaperGame;

import java.io.File;
import java.util.Locale;

public class WallpaperFragment extends AndroidFragmentApplication implements GameListener {

    private WallpaperGame game;

    /**
     * From Android N onward, the URI comes from FileProvider with the authority pname +
     * ".provider"; older versions get a plain file URI. A NullPointerException from either branch
     * leaves the result null.
     */
    public Uri getShareUri(String pname, File pathToFile) {
        Uri ret = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ret = FileProvider.getUriForFile(getActivity(), pname + ".provider", pathToFile);
            } else {
                ret = Uri.fromFile(pathToFile);
            }
        } catch (NullPointerException e) {
        }
        return ret;
    }

    public void restart() {
        // postRunnable runs advance on the libGDX render thread, where the game is safe to
        // touch; the game then shares a picture of the next drawn frame.
        Gdx.app.postRunnable(new ResetRunnable());
    }

    /**
     * Palette changes need no action in this fragment.
     */
    @Override
    public void onWallpaperChanged(int palette) {
    }

    @Override
    public void share(String path) {
        File imageToSend = new File(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // The text extra travels with the image to the receiving app.
        intent.putExtra(Intent.EXTRA_TEXT,
                "I just created this beauty using Chrooma Floats LWP -"
                        + "https://play.google.com/store/apps/details?id=app.livewallpaper.floatlivewallpaper");

        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(getActivity().getPackageName(), imageToSend));
        intent.setType("image/*");

        // Grants the chosen app read access to the content URI, which FileProvider URIs need to be
        // opened outside this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, "Share Via"));

        // Registers the shared image in MediaStore so gallery apps list it. The bucket is keyed by
        // the lower-cased folder path's hash, so images in the same folder share one bucket.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.TITLE, "Screenshot");
        image.put(MediaStore.Images.Media.DESCRIPTION, "Chrooma lwp screenshot");
        image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        image.put(MediaStore.Images.Media.BUCKET_ID, imageToSend.getParentFile().toString()
                .toLowerCase(Locale.US).hashCode());
        image.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                imageToSend.getParentFile().getName().toLowerCase(Locale.US));
        // The "_data" column stores the file's absolute path on disk.
        image.put("_data", imageToSend.getAbsolutePath());

        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                image);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // FloatScreen reads the accelerometer for its parallax offset and shake detection.
        config.useCompass = true;
        config.useAccelerometer = true;

        game = new WallpaperGame(this);

        // initializeForView starts the libGDX backend with this game and returns the view that
        // renders it.
        View view = initializeForView(game, config);
        // Returning false leaves every touch unconsumed, so it passes on to other handlers.
        view.setOnTouchListener(new NoOpTouchListener());

        return view;
    }

    /**
     * Runs on the render thread through restart's postRunnable.
     */
    class ResetRunnable implements Runnable {

        @Override
        public void run() {
            game.advance();
        }
    }

    /**
     * Listener that inspects no event and always returns false.
     */
    class NoOpTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }
}
