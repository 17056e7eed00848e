/*
 * A titled, ordered list of SettingItem values that SettingsParser fills and SettingActivity
 * shows.
 */
package com.fentalix.config;

import java.util.ArrayList;

/**
 * A titled group of settings.
 */
public final class SettingGroup
{
    public final String title;
    private final ArrayList<SettingItem> items = new ArrayList<SettingItem>();

    public SettingGroup( final String _title )
    {
        title = _title;
    }

    /**
     * Returns the live list, not a copy, so callers add to it directly.
     */
    public final ArrayList<SettingItem> getItems()
    {
        return items;
    }
}
