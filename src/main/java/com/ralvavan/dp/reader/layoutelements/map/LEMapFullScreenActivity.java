/*
 * Hosts a new LEMap built from the serialized description in the launching intent, loads it by
 * hand, then moves it to the camera position passed along, when there is one. The activity's
 * resume, pause and destroy are forwarded to the map. The map's quit button and the back key both
 * end in onBackPressed, which sets the result before the activity finishes.
 */
package com.ralvavan.dp.reader.layoutelements.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription;

/**
 * Shows a map element in full screen, from the camera position of the inline map
 * ("ExtraCameraPosition"). Leaving gives back the description and the camera position, so the
 * inline map moves to where the reader left the full screen one.
 */
public class LEMapFullScreenActivity extends Activity
{
    private LEMap _map;
    private LEMapDescription _description;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        _description = (LEMapDescription) getIntent().getSerializableExtra("ExtraDescription");
        // With no description there is nothing to show. Finishing with RESULT_CANCELED lets the
        // caller tell this case apart, and the null _map it leaves is why the lifecycle methods
        // check for it.
        if (_description == null)
        {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        _map = new LEMap(this);
        _map.setLayoutElementDescription(_description);
        _map.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        _map.setFullScreenEnable(true);
        // Passes on the state saved by a previous instance of the activity; this is null on first
        // launch.
        _map.setBundle(savedInstanceState);
        rootLayout.addView(_map);
        setContentView(rootLayout);

        _map.loadManually();

        MapCameraPosition cameraPosition = (MapCameraPosition) getIntent().getSerializableExtra("ExtraCameraPosition");
        if (cameraPosition != null)
        {
            // Without a camera position in the intent, the map keeps whatever position loading
            // gave it.
            _map.updateMap(cameraPosition);
        }

        _map.getQuitFullScreenButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (_map != null)
        {
            _map.onActivityResume();
        }
    }

    @Override
    protected void onPause()
    {
        // The map pauses before the activity's own onPause, the reverse of onResume, where the
        // activity resumes first.
        if (_map != null)
        {
            _map.onActivityPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        if (_map != null)
        {
            // The map is unloaded before being destroyed, and both happen before the activity's
            // own teardown.
            _map.unload();
            _map.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        Intent data = new Intent();
        data.putExtra("ExtraDescription", _description);
        data.putExtra("ExtraCameraPosition", _map.getCameraPosition());
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK with both extras.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
