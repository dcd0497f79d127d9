/*
 * Shows the splash layout and, once external storage read and write permissions are held,
 * schedules SplashLaunchRunnable to open the main activity after 4000 ms. On API 23 and later,
 * missing permissions are requested at runtime. In that case the launch is scheduled only from the
 * permission result when both are granted, and a denial closes the splash instead. Pressing back
 * removes the pending launch before finishing, so the main activity does not open afterwards.
 */
package app.livewallpaper.floatlivewallpaper.android;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import app.livewallpaper.floatlivewallpaper.R;

public class SplashActivity extends Activity {

    /**
     * Created while the activity is constructed on the main thread, so the posted launch task runs
     * on the main thread.
     */
    Handler handler = new Handler();
    Runnable launchTask = new SplashLaunchRunnable(this);

    public void scheduleLaunch()
    {
        // Each call posts the same runnable again; removeCallbacks in onBackPressed and onDestroy
        // clears every pending post of it.
        handler.postDelayed(launchTask,4000);
    }
    boolean checkStoragePermissions() {

        int hasWritePermission = ContextCompat.checkSelfPermission(this,WRITE_EXTERNAL_STORAGE);
        int hasReadPermission = ContextCompat.checkSelfPermission(this,READ_EXTERNAL_STORAGE);

        // Below API 23, permissions are granted at install time, so the check results above are
        // not used there.
        if(Build.VERSION.SDK_INT >= 23)
        {
            if(hasWritePermission != PackageManager.PERMISSION_GRANTED  || hasReadPermission != PackageManager.PERMISSION_GRANTED )
            {
                // Request code 201 must match the case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]
                                { WRITE_EXTERNAL_STORAGE,
                                        READ_EXTERNAL_STORAGE },
                        201);
                // False stops onCreate from scheduling; the launch then waits for the permission
                // callback.
                return false;
            }
            else
            {
                return true;
            }
        }
        else
            return true;

    }

    @Override
    public void onBackPressed()
    {
        try {
            handler.removeCallbacks(launchTask);
        }
        catch (Exception ignored)
        {
        }
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // A recreated splash schedules its own launch, so this one's pending task goes with it.
        handler.removeCallbacks(launchTask);
        super.onDestroy();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if(checkStoragePermissions())
        {
            scheduleLaunch();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201: {

                // grantResults follows the order of the requested array, write then read, and both
                // must be granted.
                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    scheduleLaunch();
                }
                else
                {
                    Toast.makeText(this,"Premission not granted",Toast.LENGTH_SHORT).show();
                    // A denial closes the splash without opening the main activity.
                    finish();
                }
                return;
            }
        }

    }
}
