/*
 * Receives text cues from the player and forwards them: cue groups go to a static DownloadHelper
 * method, and cue lists go to CueUtil along with this listener.
 */
package app.core;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public final class SubtitleListener implements TextOutput {
    @Override
    public final void onCues(CueGroup cueGroup) {
        DownloadHelper.a(cueGroup);
    }

    @Override
    public void onCues(List list) {
        CueUtil.onCues(this, list);
    }
}
