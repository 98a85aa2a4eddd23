/*
 * Mutable holder that TvRepository fills from each catalogue video entry.
 */
package org.telegram.messenger.core;

/**
 * One TV video: its title, its picture and the address it plays from.
 */
public class ModelItem {
    public String title;
    public String imageUrl;
    public String url;
}
