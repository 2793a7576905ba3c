package com.ixterix.sound;

import com.ixterix.GeneralException;
import com.ixterix.KafManager;

/**
 * 비프 사운드를 출력하는 클래스
 */
public class Sound
{
    /**
     * KAF에서 사운드 관련 기능을 제공하는 객체
     */
    private ISound sound = null;

    /**
     * Sound 생성자
     * KafManager를 통해 사운드 객체를 얻는다.
     */
    public Sound()
    {
        try
        {
            sound = KafManager.getInstance().getSound();
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 비프 사운드를 출력한다.
     * @param frequency
     * @param duration
     * @return 사운드 객체의 처리 결과
     * @throws GeneralException
     * @throws IllegalAccessException
     * @throws IllegalArgumentException 
     */
    public boolean setBeepSound(int frequency, int duration)
            throws GeneralException, IllegalAccessException, IllegalArgumentException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (sound == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return sound.setBeepSound(frequency, duration);
    }
}
