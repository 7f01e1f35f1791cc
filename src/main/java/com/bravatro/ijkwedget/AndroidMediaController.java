package com.bravatro.ijkwedget;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

/**
 * The platform MediaController as an IMediaController; showOnce also shows the given view (a title
 * bar, say) together with the controls.
 */
public class AndroidMediaController extends MediaController implements IMediaController {

    public AndroidMediaController(Context context) {
        super(context);
    }

    @Override
    public void showOnce(View view) {
        view.setVisibility(View.VISIBLE);
        show();
    }
}
