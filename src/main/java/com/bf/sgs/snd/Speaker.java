package com.bf.sgs.snd;

import android.media.MediaPlayer;

import com.bf.sgs.hdexp.MainActivity;

/**
 * Background music and the voices of cards, skills and deaths, from the assets:
 * snd/music_outgame.ogg, snd/music_ingame.ogg, snd/music_hlg.ogg (looping),
 * snd/card_NNN_m|w.ogg (card spell id, male or female), snd/skill_NNN_V.ogg (skill spell id,
 * variant V) and snd/dead_NNN.ogg (warrior id). Effects go through SoundManager.
 */
public class Speaker {
	static final String MUSIC_OUT_GAME = "snd/music_outgame.ogg";
	static final String MUSIC_IN_GAME = "snd/music_ingame.ogg";
	static final String MUSIC_HLG = "snd/music_hlg.ogg";

	// the music track playing, null when none
	static String sMusic;

	public static void playMusicOutGame() {
		playMusic(MUSIC_OUT_GAME, false);
	}

	public static void playMusicInGame() {
		playMusic(MUSIC_IN_GAME, true);
	}

	// the music of model 17 once warrior 192 is in play
	public static void playMusicHLG() {
		playMusic(MUSIC_HLG, true);
	}

	public static void playCardSnd(int spellId, boolean isMan) {
		SoundManager.playSound(String.format("snd/card_%03d_%s.ogg", spellId, isMan ? "m" : "w"),
				false, false);
	}

	public static void playSkillSnd(int spellId, int variant) {
		SoundManager.playSound(String.format("snd/skill_%03d_%d.ogg", spellId, variant), false,
				false);
	}

	// a skill's two lines: variant 1 or 2
	public static void playSkillSnd(int spellId, boolean first) {
		playSkillSnd(spellId, first ? 1 : 2);
	}

	public static void playDeadWords(int warriorId) {
		SoundManager.playSound(String.format("snd/dead_%03d.ogg", warriorId), false, false);
	}

	/**
	 * Starts a looping track in MainActivity's music player (in game: GameBgmediaPlayer, else
	 * BgmediaPlayer), replacing any other track. A track already playing goes on.
	 */
	static void playMusic(String path, boolean inGame) {
		synchronized (SoundManager.class) {
			if (!SoundManager.canPlay()) {
				return;
			}
			MediaPlayer cur = inGame ? MainActivity.GameBgmediaPlayer : MainActivity.BgmediaPlayer;
			if (path.equals(sMusic) && cur != null && cur.isPlaying()) {
				return;
			}
			MainActivity.releaseMediaPlayer();
			MainActivity.releaseGameMediaPlayer();
			sMusic = null;
			MediaPlayer mp = SoundManager.create(path);
			if (mp == null) {
				return;
			}
			mp.setLooping(true);
			float vol = SoundManager.volume(true);
			mp.setVolume(vol, vol);
			if (inGame) {
				MainActivity.GameBgmediaPlayer = mp;
			} else {
				MainActivity.BgmediaPlayer = mp;
			}
			sMusic = path;
			mp.start();
		}
	}
}
