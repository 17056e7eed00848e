package com.fentalix.screensaver.hyxu8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentalix.config.SettingGroup;
import com.fentalix.config.SettingItem;
import com.fentalix.config.SettingList;
import com.fentalix.screensaver.settings.SettingsSaver;
import com.fentalix.ui.ListViewUtils;

/**
 * Lists each setting group's items with their current choice; a tap moves an item to its next
 * choice. Leaving the screen saves the settings and tells the screen saver, as LaunchActivity does.
 */
public class SettingActivity extends Activity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (SettingGroup group : SettingList.groups) {
            TextView title = new TextView(this);
            title.setText(group.title);
            title.setTextSize(20);
            layout.addView(title);
            ListView listView = new ListView(this);
            listView.setAdapter(new ArrayAdapter<SettingItem>(this, android.R.layout.simple_list_item_1, group.getItems()));
            listView.setOnItemClickListener(this);
            layout.addView(listView);
            // The lists sit in one scroll view, so each shows all its rows.
            ListViewUtils.setListHeightByChildren(listView);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((SettingItem) parent.getItemAtPosition(position)).nextChoice();
        ((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new SettingsSaver(this).save();
        Intent intent = new Intent();
        intent.setAction("screensaver");
        sendBroadcast(intent);
    }
}
