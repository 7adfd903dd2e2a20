package com.bf.sgs.snd;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays sound files from the assets (snd/...) with MediaPlayer, at the volumes set in GameSetting,
 * and nothing while the game is silenced or in the background. A file that is missing or can't
 * be played is logged and skipped.
 */
public class SoundManager {
	private static MainActivity mActivity;
	// the sounds playing; the value says whether one plays at the music volume
	private static final Map<MediaPlayer, Boolean> sPlayers = new HashMap<MediaPlayer, Boolean>();

	public static void setContext(MainActivity activity) {
		mActivity = activity;
	}

	/**
	 * loop: repeat until released; music: at the music volume instead of the sound volume.
	 */
	public static synchronized void playSound(String path, boolean loop, boolean music) {
		if (!canPlay()) {
			return;
		}
		MediaPlayer mp = create(path);
		if (mp == null) {
			return;
		}
		mp.setLooping(loop);
		float vol = volume(music);
		mp.setVolume(vol, vol);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				synchronized (SoundManager.class) {
					if (sPlayers.remove(player) != null) {
						player.release();
					}
				}
			}
		});
		sPlayers.put(mp, music);
		mp.start();
	}

	/**
	 * Stops and frees every player: these sounds, the background music and MainActivity's sound
	 * players.
	 */
	public static synchronized void releasePlayerList() {
		for (MediaPlayer mp : sPlayers.keySet()) {
			mp.release();
		}
		sPlayers.clear();
		Speaker.sMusic = null;
		MainActivity.releaseMediaPlayer();
		MainActivity.releaseGameMediaPlayer();
		MainActivity.releaseSoundPlayer();
		MainActivity.releaseSoundPlayer2();
	}

	/** Applies GameSetting's current volumes to everything playing. */
	public static synchronized void updateVolume() {
		for (Map.Entry<MediaPlayer, Boolean> e : sPlayers.entrySet()) {
			float vol = volume(e.getValue());
			e.getKey().setVolume(vol, vol);
		}
		float music = volume(true);
		if (MainActivity.BgmediaPlayer != null) {
			MainActivity.BgmediaPlayer.setVolume(music, music);
		}
		if (MainActivity.GameBgmediaPlayer != null) {
			MainActivity.GameBgmediaPlayer.setVolume(music, music);
		}
	}

	static boolean canPlay() {
		return mActivity != null && !MainActivity.onBackGround && !MainActivity.bSilentMode
				&& !MainActivity.silentFlag;
	}

	// GameSetting keeps the volumes as 0..100
	static float volume(boolean music) {
		return (music ? MainActivity.GameSetting.getMusicValue()
				: MainActivity.GameSetting.getSoundValue()) / 100f;
	}

	/** A prepared player for the asset, or null when it can't be opened or played. */
	static MediaPlayer create(String path) {
		MediaPlayer mp = new MediaPlayer();
		try {
			AssetFileDescriptor afd = mActivity.getAssets().openFd(path);
			try {
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			mp.prepare();
			return mp;
		} catch (Exception e) {
			zym.pt("sound " + path + " not played: " + e);
			mp.release();
			return null;
		}
	}
}
