package com.fentalix.config;

import java.util.ArrayList;

/**
 * The setting groups in the order SettingsSaver reads them, filled by SettingsParser.
 */
public final class SettingList
{
    public static ArrayList<SettingGroup> groups = new ArrayList<SettingGroup>();
}
