/*
 * Robolectric tests that drive the app from its launch activity. Before each test, ad state is
 * reset and the app is started. open() clicks an entry on the launch screen and returns the intent
 * it started, and the settings and help tests build their activity from that intent. The tests
 * cover the saved settings, a changed choice, list-height sizing and the help screen.
 */
package com.fentalix.screensaver.hyxu8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.fentalix.ad.AppTestSupport;
import com.fentalix.config.SettingList;
import com.fentalix.ui.ListViewUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndHelpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LaunchActivity launch;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAds();
        launch = AppTestSupport.startApp().get();
    }

    @After
    public void tearDown() {
        // Each test ends by flagging the current launch activity as released; the restart test
        // also does this before starting the app again.
        launch.released = true;
    }

    /**
     * Clicks the first child of the layout with the given id and returns the next intent the
     * launch activity started, or null if the click started nothing.
     */
    private Intent open(int entry) {
        ((LinearLayout) launch.findViewById(entry)).getChildAt(0).performClick();
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void startParsesAndSavesEverySetting() {
        // Counts the items in each settings group. The expected six groups hold 2+3+2+2+3+3 = 15
        // items, which matches the 15 preference keys checked below.
        int[] sizes = new int[SettingList.groups.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = SettingList.groups.get(i).getItems().size();
        }
        assertEquals("[2, 3, 2, 2, 3, 3]", Arrays.toString(sizes));
        for (String key : new String[] { "slip_unlock_sound_islive", "slip_unlock_vibrate_islive", "click_picture_islive",
                "click_sound_islive", "click_rate", "timer_islive", "timer_text_color", "notice_islive", "fullscreen_isuse",
                "slip_slider_vibrate_islive", "slip_string__islive", "home_isuse", "snow_islive", "rotate_picture_islive", "is_earphone" }) {
            assertTrue(key, app.getSharedPreferences("user_pref", 0).contains(key));
        }
        // A fresh start must store a click_rate of 100 in user_pref.
        assertEquals(100, app.getSharedPreferences("user_pref", 0).getInt("click_rate", 0));
    }

    @Test
    public void aChangedChoiceIsSavedAndFollowed() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, open(R.id.setting_and_setting)).setup();
        ViewGroup groups = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Lists are found by child position in the settings layout (11 for effects, 5 for the
        // clock), so reordering that layout breaks these lookups.
        ListView effects = (ListView) ((ViewGroup) groups.getChildAt(0)).getChildAt(11);
        ListView clock = (ListView) ((ViewGroup) groups.getChildAt(0)).getChildAt(5);
        assertEquals("Snow: On", effects.getItemAtPosition(0).toString());
        // Clicking with a null view toggles the item, and its label must read Off at once.
        effects.performItemClick(null, 0, 0);
        assertEquals("Snow: Off", effects.getItemAtPosition(0).toString());
        assertEquals("Clock colour: White", clock.getItemAtPosition(1).toString());
        clock.performItemClick(null, 1, 1);
        // Pausing comes before the checks, which expect the new snow value to be stored and the
        // last broadcast action to be screensaver.
        controller.pause();
        assertEquals(false, app.getSharedPreferences("user_pref", 0).getBoolean("snow_islive", true));
        assertEquals("screensaver", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        launch.released = true;
        // Restarts the app to show that the stored choice outlives the activity and is applied on
        // the next launch.
        launch = AppTestSupport.startApp().get();
        assertEquals(false, app.getSharedPreferences("user_pref", 0).getBoolean("snow_islive", true));
        // After the item at position 1 was clicked, the clock text on the launch screen is
        // expected to be magenta.
        assertEquals(Color.MAGENTA, ((TextView) launch.findViewById(R.id.tvtime)).getCurrentTextColor());
    }

    @Test
    public void anEmptyListWithDividersIsSizedToNothing() {
        ListView list = new ListView(launch);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        list.setAdapter(new ArrayAdapter<String>(launch, android.R.layout.simple_list_item_1));
        list.setDividerHeight(1);
        // With an empty adapter, the list has no children and no dividers, so its height becomes 0
        // even though the divider height is 1.
        ListViewUtils.setListHeightByChildren(list);
        assertEquals(0, list.getLayoutParams().height);
        ListViewUtils.setListHeightWithPadding(list, 5);
        // With a padding argument of 5, the same empty list is sized to 10.
        assertEquals(10, list.getLayoutParams().height);
    }

    @Test
    public void helpShowsItsItemsAndItsButtonOpensTheMarketPage() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, open(R.id.setting_and_use_note)).setup().get();
        ViewGroup items = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        // The help items sit two levels below the content view's first child.
        items = (ViewGroup) ((ViewGroup) items.getChildAt(0)).getChildAt(0);
        assertEquals("Use screen saver", ((TextView) items.getChildAt(0)).getText().toString());
        assertTrue(((TextView) items.getChildAt(1)).getText().toString().startsWith("Turns the screen saver on"));
        assertEquals(9, items.getChildCount());
        // The update button is looked up by id 1, an id that does not come from R.
        Button button = (Button) help.findViewById(1);
        assertEquals("Check for updates", button.getText().toString());
        button.performClick();
        Intent market = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("http", market.getData().getScheme());
    }
}
