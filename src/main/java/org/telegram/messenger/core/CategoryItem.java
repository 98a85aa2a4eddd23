/*
 * A plain holder of a category name and its list of ModelItem entries, with public fields that can
 * be changed.
 */
package org.telegram.messenger.core;

import java.util.List;

/**
 * A TV category and its videos.
 */
public class CategoryItem {
    public String name;
    public List<ModelItem> items;
}
