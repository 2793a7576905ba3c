/*
 * Plays the game's audio: short effects preloaded into one SoundPool, and looping background
 * tracks played one at a time with MediaPlayer. Slots 0 to 13 are background tracks and the rest
 * are effects, both mapped to raw resources by getSoundIdx, where unmapped slots give 0 and are
 * skipped. m_nBgm holds the current track so StartSound can switch tracks and pause/resume can
 * return to it. sndClearAll frees every player and the pool, after which nothing can be played.
 */
package com.prisario.larjnilm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

public class Sound {

	Context m_act;
	SoundPool m_spool;
	Vibrator m_vib;
	/**
	 * One player per track slot, created on first play and released when another track replaces
	 * it.
	 */
	MediaPlayer[] m_bgm = new MediaPlayer[MAX_BGM];
	/**
	 * SoundPool ids for effect slots; -1 where nothing is loaded.
	 */
	int[] m_nEft = new int[MAX_SNDLEN];
	/**
	 * Slot of the current background track, or -1 when none.
	 */
	int m_nBgm;
	static final int MAX_SNDLEN = 78;
	static final int MAX_BGM = 14;

	public Sound(Context context) {
		m_act = context;
		// Up to 5 effects can sound at once, on the music stream.
		m_spool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0); 
		m_vib = (Vibrator)m_act.getSystemService(Context.VIBRATOR_SERVICE);
		
		for(int i=0;i<MAX_SNDLEN;i++)
		{
			m_nEft[i] = -1;
			// getSoundIdx gives 0 for unmapped slots such as 15 to 19, so their entry stays -1.
			if(getSoundIdx(i)>0)
			{
				if(i<MAX_BGM)
					m_bgm[i] = null;
				else
					m_nEft[i] = m_spool.load(m_act, getSoundIdx(i), 1);
			}
		}
		m_nBgm = -1;
	}
	/**
	 * type 0 plays effect snd once at full volume. Any other type plays track snd (below 14): a
	 * new track is created if needed and rewound, and the old one is stopped and released. The
	 * same track only gets start(), so a paused track continues where it stopped.
	 */
	public void StartSound(int snd,int type) {
		if(type==0)
		{
			if(m_nEft[snd]>=0)
				m_spool.play(m_nEft[snd], 1, 1, 0, 0, 1);
		}
		else
		{
			if(snd<MAX_BGM)
			{
				if(snd!=m_nBgm)
				{
					if(m_bgm[snd]==null)
					{
						m_bgm[snd] = MediaPlayer.create(m_act, getSoundIdx(snd));
						m_bgm[snd].setLooping(true);
					}
					m_bgm[snd].seekTo(0);
					if(m_nBgm>=0)
					{
						m_bgm[m_nBgm].stop();
						m_bgm[m_nBgm].release();
						m_bgm[m_nBgm] = null;
					}
				}
				m_bgm[snd].start();
				m_nBgm = snd;
			}
		}
	}
	/**
	 * Stops the effects; only type 1 also pauses the current track, and m_nBgm is kept so resume
	 * can find it.
	 */
	public void StopSound(int type) {
		for(int i=0;i<MAX_SNDLEN;i++)
		{
			if(m_nEft[i]>=0)
				m_spool.stop(m_nEft[i]);
		}
		if(type==1){
			if( m_nBgm>=0 ){
				m_bgm[m_nBgm].pause();
			}
		}
	}
	public void pause()
	{
		int tmp = m_nBgm;
		StopSound(1);
		m_nBgm = tmp;
	}
	/**
	 * Clearing m_nBgm first makes StartSound treat the track as new, so it rewinds: with track 3
	 * paused, resume restarts track 3 from the beginning, and the player is not released because
	 * m_nBgm is -1.
	 */
	public void resume()
	{
		if(m_nBgm>=0)
		{
			int tmp = m_nBgm;
			m_nBgm = -1;
			StartSound(tmp,1);
		}
	}
	/**
	 * m_spool is null afterwards, so this must be the last call; a later effect play would throw.
	 */
	public void sndClearAll() {
		StopSound(1);
		for(int i=0;i<MAX_SNDLEN;i++)
		{
			if(i<MAX_BGM)
			{
				if(m_bgm[i]!=null)
				{
					m_bgm[i].stop();
					m_bgm[i].release();
					m_bgm[i] = null;
				}
			}
			if(m_nEft[i]>=0)
				m_spool.unload(m_nEft[i]);
		}
		m_spool.release();
		m_spool = null;
	}
	public void StartVib(int val) {
		m_vib.vibrate(val);		
	}
	

	/**
	 * Slots 0 to 14, 20 to 29, 40 to 52 and 60 to 77 map to resources; any other number, including
	 * 15 to 19 and 53 to 59, returns 0.
	 */
	public int getSoundIdx(int idx)
	{
		int tmp;
		switch (idx)
		{
			case 0: tmp = R.raw.snd0;break;
			case 1: tmp = R.raw.snd1;break;
			case 2: tmp = R.raw.snd2;break;
			case 3: tmp = R.raw.snd3;break;
			case 4: tmp = R.raw.snd4;break;
			case 5: tmp = R.raw.snd5;break;
			case 6: tmp = R.raw.snd6;break;
			case 7: tmp = R.raw.snd7;break;
			case 8: tmp = R.raw.snd8;break;
			case 9: tmp = R.raw.snd9;break;
			case 10: tmp = R.raw.snd10;break;
			case 11: tmp = R.raw.snd11;break;
			case 12: tmp = R.raw.snd12;break;
			case 13: tmp = R.raw.snd13;break;
			case 14: tmp = R.raw.snd14;break;
			case 20: tmp = R.raw.snd20;break;
			case 21: tmp = R.raw.snd21;break;
			case 22: tmp = R.raw.snd22;break;
			case 23: tmp = R.raw.snd23;break;
			case 24: tmp = R.raw.snd24;break;
			case 25: tmp = R.raw.snd25;break;
			case 26: tmp = R.raw.snd26;break;
			case 27: tmp = R.raw.snd27;break;
			case 28: tmp = R.raw.snd28;break;
			case 29: tmp = R.raw.snd29;break;
			case 40: tmp = R.raw.snd40;break;
			case 41: tmp = R.raw.snd41;break;
			case 42: tmp = R.raw.snd42;break;
			case 43: tmp = R.raw.snd43;break;
			case 44: tmp = R.raw.snd44;break;
			case 45: tmp = R.raw.snd45;break;
			case 46: tmp = R.raw.snd46;break;
			case 47: tmp = R.raw.snd47;break;
			case 48: tmp = R.raw.snd48;break;
			case 49: tmp = R.raw.snd49;break;
			case 50: tmp = R.raw.snd50;break;
			case 51: tmp = R.raw.snd51;break;
			case 52: tmp = R.raw.snd52;break;
			case 60: tmp = R.raw.snd60;break;
			case 61: tmp = R.raw.snd61;break;
			case 62: tmp = R.raw.snd62;break;
			case 63: tmp = R.raw.snd63;break;
			case 64: tmp = R.raw.snd64;break;
			case 65: tmp = R.raw.snd65;break;
			case 66: tmp = R.raw.snd66;break;
			case 67: tmp = R.raw.snd67;break;
			case 68: tmp = R.raw.snd68;break;
			case 69: tmp = R.raw.snd69;break;
			case 70: tmp = R.raw.snd70;break;
			case 71: tmp = R.raw.snd71;break;
			case 72: tmp = R.raw.snd72;break;
			case 73: tmp = R.raw.snd73;break;
			case 74: tmp = R.raw.snd74;break;
			case 75: tmp = R.raw.snd75;break;
			case 76: tmp = R.raw.snd76;break;
			case 77: tmp = R.raw.snd77;break;
			default: tmp = 0;
		}
		return tmp;
	}
}
