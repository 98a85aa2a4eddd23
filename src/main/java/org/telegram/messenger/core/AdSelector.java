/*
 * Decides which ad network to show. Nothing is shown until the configured delay after install has
 * passed. After that, a counter kept in the "adsystems" preferences picks one of five slots, and
 * each slot is matched against the cumulative candidate weights.
 */
package org.telegram.messenger.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the ad network to show, cycling a stored counter through the weighted candidates.
 */
public class AdSelector {

    public static AdNetwork selectNetwork(boolean isInterval) {
        if(!isAdmobDelayElapsed()){
            return AdNetwork.NONE;
        }
        int count = AppHolder.getContext().getSharedPreferences("adsystems", Context.MODE_PRIVATE).getInt("all", 0);

        // The stored counter cycles from 0 to 4, and a stored 5 is reset here, so every five calls
        // cover each slot once.
        if(count == 5){
            AppHolder.getContext().getSharedPreferences("adsystems", Context.MODE_PRIVATE).edit().putInt("all", 0).commit();
            count= 0;
        }

        // The next value is saved before selecting: a stored 4 is used as 4 now and is reset to 0
        // on the next call.
        AppHolder.getContext().getSharedPreferences("adsystems", Context.MODE_PRIVATE).edit().putInt("all", count+1).commit();

        Map<AdNetwork, Float> candidates = buildCandidates(isInterval);
        float rand = count;
        float cumulative = 0f;
        for (Map.Entry<AdNetwork, Float> entry : candidates.entrySet()) {
            AdNetwork network = entry.getKey();
            cumulative += entry.getValue();
            // With ADMOB alone at weight 1.0 the bound is 5, so every count picks ADMOB; an empty
            // map falls through to NONE.
            if (rand < 5 * cumulative) {
                return network;
            }
        }
        return AdNetwork.NONE;
    }

    private static Map<AdNetwork, Float> buildCandidates(boolean isInterval) {
        Map<AdNetwork, Float> map = new HashMap<AdNetwork, Float>();
        if(AppConfig.getBoolean(AppConfig.Key.ADMOB_ENABLED))
        {
            map.put(AdNetwork.ADMOB, 1.0f);
        }
        return map;

    }

    public enum AdNetwork {
        ADMOB,

        NONE

    }

    public static boolean isAdmobDelayElapsed(){
        if(AppConfig.getInt(AppConfig.Key.ADMOB_DELAY)>0){
            // The delay is in hours: a delay of 24 adds 86,400,000 ms to the install time.
            return System.currentTimeMillis() >  AppConfig.getLong(AppConfig.Key.APP_INSTALL_TIME) + (AppConfig.getInt(AppConfig.Key.ADMOB_DELAY) * 60 * 60 * 1000L);
        }
        return true;
    }

}
