/*
 * Copies region data from the common Province and Region value types into the DicProvince and
 * DicCity dictionary types, field by field. A null input gives null.
 */
package com.dalritra.accredit.util;

import com.dalritra.accredit.common.value.Province;
import com.dalritra.accredit.common.value.Region;
import com.dalritra.accredit.value.DicCity;
import com.dalritra.accredit.value.DicProvince;

public class SIDUtils {
    
    public static DicProvince Province2DicProvince(Province province){
        if(null == province){
            return null;
        }
        DicProvince dicPro = new DicProvince();
        dicPro.setProvince_id(province.getId());
        dicPro.setProvince_name(province.getName());
        dicPro.setCountry_id(province.getCounrtyId());
        dicPro.setAbbreviation(province.getAbbreviation());
        return dicPro;
    }

    /**
     * City id, toll code, and the province id and name are all taken straight from the Region, so
     * the DicCity needs no separate province lookup.
     */
    public static DicCity Region2DicCity(Region region){
        if(null == region)
            return null;
        DicCity city = new DicCity();
        city.setAbbrevation(region.getAbbreviation());
        city.setCity_name(region.getName());
        city.setCity_id(region.getCityId());
        city.setProvince_id(region.getProvince_id());
        city.setProvince_name(region.getProvince_name());
        city.setToll_code(region.getTollCode());
        
        return city;
    }
    
}
