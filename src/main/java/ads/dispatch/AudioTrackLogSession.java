/*
 * Attaches the player's metrics log session id to an AudioTrack, skipping the call when the id
 * equals the none id from LogSessions.
 */
package ads.dispatch;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;

import metrics.LogSessions;
import player.PlayerIdentity;

public abstract class AudioTrackLogSession {

  public static void setLogSessionIfChanged(AudioTrack audioTrack, PlayerIdentity playerId) {
    LogSessionId logSessionId = playerId.logSession.logSessionId;
    if (!logSessionId.equals(LogSessions.noneId())) {
      audioTrack.setLogSessionId(logSessionId);
    }
  }
}
