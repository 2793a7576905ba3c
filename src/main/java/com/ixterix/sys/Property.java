/*
 * Wraps a device-property source that is fetched once from the KafManager singleton when the
 * object is built. Each getter runs the same two guards in a fixed order and then hands the call
 * straight to that source, returning its string unchanged. The first guard asks KafManager whether
 * its library is initialized, so if it is not, F00000001 is thrown even when the source is also
 * null. The second guard throws F00000004 only when the library is initialized but the source is
 * missing. Library state is read from the singleton on every call, not at construction, so it may
 * differ between calls.
 */
package com.ixterix.sys;

import com.ixterix.GeneralException;
import com.ixterix.KafManager;
import com.ixterix.NotSupportException;

public class Property
{
    public final static int MODE_NORMAL      = 0;
    
    public final static int MODE_ENC         = 1;
    
    public final static int MODE_PRIVATE_ENC = 2;
    
    /**
     * Backing source for every getter; it is assigned only in the constructor and stays null if
     * that lookup throws.
     */
    private IProperty       property         = null;
    
    /**
     * Any exception from the singleton lookup is only printed, so construction itself does not
     * fail; the failure shows up later as F00000004 from whichever getter runs first once the
     * library reports initialized.
     */
    public Property()
    {
        try
        {
            property = KafManager.getInstance().getProperty();
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Shows the guard pattern every getter here repeats: for example, library not initialized plus
     * a null source gives F00000001, while an initialized library plus a null source gives
     * F00000004.
     */
    public String getMCC()
        throws GeneralException, IllegalAccessException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        // No check on the returned value: a null or empty string from the source is passed on to
        // the caller as is.
        return property.getMCC();
    }
    
    /**
     * Same guards as getMCC, then delegates to the source's getMNC.
     */
    public String getMNC()
        throws GeneralException, IllegalAccessException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getMNC();
    }
    
    /**
     * Same guards, then delegates to the source's getLAC.
     */
    public String getLAC()
        throws GeneralException, IllegalAccessException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getLAC();
    }
    
    /**
     * Same guards, then delegates to the source's getCellID.
     */
    public String getCellID()
        throws GeneralException, IllegalAccessException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getCellID();
    }
    
    /**
     * The firmware, software and hardware version getters also declare NotSupportException, which
     * comes only from the delegated call because the guards here throw GeneralException.
     */
    public String getFwVersion()
        throws GeneralException, IllegalAccessException, NotSupportException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getFwVersion();
    }
    
    /**
     * Same guards; a NotSupportException from the source passes through to the caller.
     */
    public String getSwVersion()
        throws GeneralException, IllegalAccessException, NotSupportException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getSwVersion();
    }
    
    /**
     * Same guards; a NotSupportException from the source passes through to the caller.
     */
    public String getHwVersion()
        throws GeneralException, IllegalAccessException, NotSupportException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getHwVersion();
    }
    
    /**
     * Unlike the three version getters above it, this one declares no NotSupportException.
     */
    public String getOsVersion()
        throws GeneralException, IllegalAccessException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getOsVersion();
    }
    
    /**
     * Same guards, then delegates to the source's getKafVersion.
     */
    public String getKafVersion()
        throws GeneralException, IllegalAccessException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getKafVersion();
    }
    
    /**
     * Same guards, then delegates to the source's getSwBuildtimeInfo.
     */
    public String getSwBuildtimeInfo()
        throws GeneralException, IllegalAccessException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getSwBuildtimeInfo();
    }
    
    /**
     * Same guards, then delegates to the source's getManufacturer.
     */
    public String getManufacturer()
        throws GeneralException, IllegalAccessException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getManufacturer();
    }
    
    /**
     * Same guards, then delegates to the source's getModelName.
     */
    public String getModelName()
        throws GeneralException, IllegalAccessException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getModelName();
    }
    
    /**
     * Same guards, then delegates to the source's getDeviceType.
     */
    public String getDeviceType()
        throws GeneralException, IllegalAccessException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getDeviceType();
    }
    
    /**
     * General lookup by two tags. The tags are not checked here, and null values are passed along
     * as is. IllegalArgumentException and NotSupportException can come only from the delegated
     * call.
     */
    public String getProperty(String tag0, String tag1)
        throws IllegalAccessException, GeneralException, IllegalArgumentException, NotSupportException
    {
        if (!KafManager.getInstance().isKafLibraryInit())
        {
            throw new GeneralException("F00000001", "KAF Library is not loaded.");
        }

        if (property == null)
        {
            throw new GeneralException("F00000004", "Object is null");
        }
        
        return property.getProperty(tag0, tag1);
    }
}
