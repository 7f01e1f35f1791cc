/*
 * Declares the controls a playback controller offers: attaching to an anchor view and a player,
 * enabling, timed or one-off showing, hiding and reporting visibility.
 */
package com.bravatro.ijkwedget;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void hide();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();
    boolean isShowing();
    void showOnce(View view);
}
