/*
 * Process-wide static settings read by AdManager and AdDialogShower. Numeric switches start at -1
 * (unset), and AdManager shows the banner, points wall or recommend list only when its switch is
 * exactly 1.
 */
package com.fentalix.ad;

public final class AdConfig
{

    public AdConfig()
    {

    }

    protected static String appId;
    protected static String appPid;
    protected static String appSecret;
    protected static String channelId;
    protected static ConfigStatus trafficStatus = ConfigStatus.EHaveNotGotParams;
    protected static int pointsPerExchange = -1;
    protected static int exchangeEnabled = -1;
    protected static int bannerEnabled = -1;
    protected static int recommendEnabled = -1;
    protected static int launchTimeLimit = -1;
    protected static int pointsWallEnabled = -1;
    protected static int adSwitch = -1;
    protected static int launchCounter = 0;

}
