/*
 * Settings screen for the wallpaper: checkboxes, five sliders and a spinner tied to the shared
 * Settings.instance, two buttons that open ColorsActivity and ShapesActivity, and a FAB sheet with
 * a live WallpaperFragment preview. onCreate copies the stored values into the widgets.
 * saveSettings writes them all back and runs on pause, on destroy and each time the preview sheet
 * opens, so the preview is built from the current edits. The spinner is the one control written
 * straight to Settings when it changes. The hide-icon box also enables or disables the
 * SetWallpaperActivity component through PackageManager.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.utils.Fab;
import app.livewallpaper.floatlivewallpaper.android.utils.WallpaperFragment;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import game.Settings;

public class OptionsActivity extends AppCompatActivity implements View.OnClickListener,
        AndroidFragmentApplication.Callbacks {

    private CheckBox animationCheck;
    private CheckBox startingAnimationCheck;
    private CheckBox parallaxCheck;
    private SeekBar breathSpeedBar;
    private SeekBar startSpeedBar;
    private SeekBar gyroBar;
    private SeekBar parallaxBar;
    private SeekBar tileSizeBar;
    private Spinner randomSpinner;
    private CheckBox hideIconCheck;
    private CheckBox shakeCheck;
    Typeface font;
    private Settings settings;
    private RelativeLayout colorsButton;
    private RelativeLayout shapesButton;
    private WallpaperFragment previewFragment;
    private MaterialSheetFab<Fab> materialSheet;

    /**
     * Every slider stores progress + 1, so a 0..100 slider maps to 1..101; for example, progress
     * 49 is saved as 50. onCreate subtracts the one again when loading.
     */
    private void saveSettings() {
        // Writes all five checkbox states in one call, in the order setToggles takes them; the
        // order here must match that signature.
        settings.setToggles(animationCheck.isChecked(), startingAnimationCheck.isChecked(), hideIconCheck.isChecked(), parallaxCheck.isChecked(), shakeCheck.isChecked());
        settings.setBreathSpeed(breathSpeedBar.getProgress() + 1);
        settings.setStartSpeed(startSpeedBar.getProgress() + 1);
        settings.setGyroStrength(gyroBar.getProgress() + 1);
        settings.setTileSize(tileSizeBar.getProgress() + 1);
        settings.setParallaxStrength(parallaxBar.getProgress() + 1);
        // The component state follows the checkbox on every save, so unticking the box enables the
        // activity again.
        if (hideIconCheck.isChecked())
            disableWallpaperComponent();
        else
            enableWallpaperComponent();
        // Raised on every save, even when no value changed.
        settings.forceRegenerate = true;
    }

    /**
     * Required by AndroidFragmentApplication.Callbacks for the preview fragment; no action is
     * taken.
     */
    @Override
    public void exit() {

    }

    /**
     * The component is named by a string, so renaming or moving that class breaks this with no
     * compile error.
     */
    public void disableWallpaperComponent() {
        PackageManager pm = this.getPackageManager();
        ComponentName compName = new ComponentName(this, "app.livewallpaper.floatlivewallpaper.android.SetWallpaperActivity");
        // DONT_KILL_APP asks the system not to stop this app's process while the component state
        // changes.
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public void enableWallpaperComponent() {
        PackageManager pm = this.getPackageManager();
        ComponentName compName = new ComponentName(this, "app.livewallpaper.floatlivewallpaper.android.SetWallpaperActivity");
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onClick(View v) {
        // Each id is checked on its own, and at most one can match.
        if (v.getId() == R.id.colorsbutton) {
            startActivity(new Intent(this, ColorsActivity.class));
        }
        if (v.getId() == R.id.shapesbutton) {
            startActivity(new Intent(this, ShapesActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        settings = Settings.instance;
        animationCheck = this.findViewById(R.id.animCheck);
        startingAnimationCheck = this.findViewById(R.id.starting_animation);
        parallaxCheck = this.findViewById(R.id.parallax);
        breathSpeedBar = this.findViewById(R.id.breath_speed);
        startSpeedBar = this.findViewById(R.id.start_speed);
        gyroBar = this.findViewById(R.id.gyro_strenght);
        parallaxBar = this.findViewById(R.id.parallax_strenght);
        tileSizeBar = this.findViewById(R.id.tile_size);
        hideIconCheck = this.findViewById(R.id.hide_icon);
        shakeCheck = this.findViewById(R.id.shake);
        // Kept in a field because RandomSpinnerListener applies it again on each selection.
        font = Typeface.createFromAsset(getAssets(), getString(R.string.interface_font));  // get the font
        TextView txt1 = findViewById(R.id.txt1);
        TextView txt2 = findViewById(R.id.txt2);
        TextView txt3 = findViewById(R.id.txt3);
        TextView txt4 = findViewById(R.id.txt4);
        TextView txt5 = findViewById(R.id.txt5);
        TextView txt6 = findViewById(R.id.txt6);
        TextView txt7 = findViewById(R.id.txt7);
        TextView txt8 = findViewById(R.id.txt8);
        TextView txt9 = findViewById(R.id.txt9);
        TextView txt10 = findViewById(R.id.txt10);
        TextView txt11 = findViewById(R.id.txt11);
        TextView txt12 = findViewById(R.id.txt12);
        TextView txt13 = findViewById(R.id.txt13);
        TextView txt14 = findViewById(R.id.txt14);
        TextView gyroText = findViewById(R.id.gyroscope_text);
        TextView floatText = findViewById(R.id.textViewfloat);
        TextView hideText = findViewById(R.id.hide_icon_text);
        TextView shapeText = findViewById(R.id.textshape);
        TextView colorText = findViewById(R.id.textcolor);
        txt1.setTypeface(font);   // apply the font to the TextView
        txt2.setTypeface(font);
        txt3.setTypeface(font);
        txt4.setTypeface(font);
        txt5.setTypeface(font);
        txt6.setTypeface(font);
        txt7.setTypeface(font);
        txt8.setTypeface(font);
        txt9.setTypeface(font);
        txt10.setTypeface(font);
        txt11.setTypeface(font);
        txt12.setTypeface(font);
        txt13.setTypeface(font);
        txt14.setTypeface(font);
        gyroText.setTypeface(font);
        floatText.setTypeface(font);
        hideText.setTypeface(font);
        shapeText.setTypeface(font);
        colorText.setTypeface(font);
        colorsButton = findViewById(R.id.colorsbutton);
        colorsButton.setOnClickListener(this);
        shapesButton = findViewById(R.id.shapesbutton);
        shapesButton.setOnClickListener(this);

        // Each slider is loaded with the stored value less one, since saveSettings stores progress
        // plus one, before its max is set to 100.
        gyroBar.setProgress(settings.getGyroStrength() - 1);
        // setProgress clamps to the max in force when it is called, and that max is the one set in
        // the layout, not the 100 set here.
        gyroBar.setMax(100);
        breathSpeedBar.setProgress(settings.getBreathSpeed() - 1);
        breathSpeedBar.setMax(100);
        startSpeedBar.setProgress(settings.getStartSpeed() - 1);
        startSpeedBar.setMax(100);
        tileSizeBar.setProgress(settings.getTileSize() - 1);
        tileSizeBar.setMax(100);
        parallaxBar.setProgress(settings.getParallaxStrength() - 1);
        parallaxBar.setMax(100);
        // Four boxes read public Settings fields and parallax uses isParallax(); all five are
        // written back together by setToggles in saveSettings.
        animationCheck.setChecked(settings.animation);
        startingAnimationCheck.setChecked(settings.startingAnimation);
        hideIconCheck.setChecked(settings.hideIcon);
        shakeCheck.setChecked(settings.shake);

        parallaxCheck.setChecked(settings.isParallax());
        // This listener reacts only to user clicks, so the setChecked call above does not run the
        // gyroscope check.
        parallaxCheck.setOnClickListener(new GyroCheckListener());

        randomSpinner = findViewById(R.id.random_options);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.random_options, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        randomSpinner.setAdapter(adapter);
        // The stored option is used directly as a position, so it must be a valid index into
        // R.array.random_options.
        randomSpinner.setSelection(settings.getRandomOption());
        randomSpinner.setOnItemSelectedListener(new RandomSpinnerListener());
        materialSheet = new MaterialSheetFab<>((Fab) findViewById(R.id.fab), findViewById(R.id.fab_sheet), findViewById(R.id.overlay),
                getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        materialSheet.setEventListener(new OptionsSheetListener());

        // previewFragment is set only when the sheet opens, so this button relies on the sheet
        // having been shown first.
        findViewById(R.id.share_button).setOnClickListener(new OptionsShareListener());

        // OptionsFinishListener gets this activity; closing it passes through onPause, which
        // saves.
        findViewById(R.id.save).setOnClickListener(new OptionsFinishListener(this));
    }

    @Override
    protected void onDestroy() {
        // When the activity finishes, onPause has already saved, so the same values are written
        // again and forceRegenerate is raised again.
        saveSettings();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Saving here keeps edits when the user leaves the screen without pressing save.
        saveSettings();
        super.onPause();
    }

    class RandomSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
            ((TextView) parent.getChildAt(0)).setTypeface(font);
            ((TextView) parent.getChildAt(0)).setTextSize(18);
            // Saved right away, unlike the other controls, which wait for saveSettings.
            settings.setRandomOption(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // With no selection, option 0 is stored.
            settings.setRandomOption(0);
        }
    }


    class GyroCheckListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // The click has already toggled the box, so unticking it here undoes the tick, and the
            // next saveSettings stores parallax as off.
            if (sensor == null) {
                Toast.makeText(getApplicationContext(), "Gyro is not available on your phone!", Toast.LENGTH_LONG).show();
                ((CheckBox) v).setChecked(false);
            }
        }
    }

    class OptionsSheetListener extends MaterialSheetFabEventListener {
        @Override
        public void onShowSheet() {
            // Saving first means the new preview reads the widget values on screen, not the ones
            // stored earlier.
            saveSettings();
            // A new fragment replaces the old one in R.id.linear_preview each time the sheet
            // opens, and the share button uses this latest one.
            previewFragment = new WallpaperFragment();
            FragmentTransaction fragmentTransaction = OptionsActivity.this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.linear_preview, previewFragment);
            fragmentTransaction.commit();
        }
    }

    class OptionsShareListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            previewFragment.restart();
        }
    }
}
