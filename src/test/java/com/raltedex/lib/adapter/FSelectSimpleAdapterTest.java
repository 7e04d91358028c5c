package com.raltedex.lib.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.lib.adapter.callback.ItemClickCallback;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.lib.selectmanager.FSelectManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FSelectSimpleAdapterTest {

    private FSelectSimpleAdapter<String> adapter;
    private FSelectManager<String> manager;
    private final int[] changes = {0};

    @Before
    public void setUp() {
        adapter = new FSelectSimpleAdapter<String>(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            public int getLayoutId(int position, View convertView, ViewGroup parent) {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void onBindData(int position, View convertView, ViewGroup parent, String model) {
            }
        };
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        manager = adapter.getSelectManager();
        adapter.getDataHolder().setData(new ArrayList<String>(Arrays.asList("a", "b", "c")));
    }

    @Test
    public void selectionModesAndEachChangeRefreshTheList() {
        int before = changes[0];
        manager.setSelected(0, true);
        manager.setSelected("b", true);
        assertFalse(manager.isSelected("a"));
        manager.setSelected("b", false);
        assertNull(manager.getSelectedItem());
        assertTrue(changes[0] > before);

        manager.setMode(FSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
        manager.setSelected("c", true);
        manager.setSelected("c", false);
        assertEquals("c", manager.getSelectedItem());
    }

    @Test
    public void dataChangesKeepTheListAndRefreshIt() {
        List<String> data = adapter.getDataHolder().getData();
        int before = changes[0];
        adapter.getDataHolder().appendData("d");
        adapter.getDataHolder().removeData(0);
        assertEquals(before + 2, changes[0]);
        assertEquals(Arrays.asList("b", "c", "d"), data);
        assertNull(adapter.getItem(-1));
        adapter.getDataHolder().setData(new ArrayList<String>(Arrays.asList("x", "y")));
        manager.setSelected(1, true);
        assertEquals("y", manager.getSelectedItem());
    }

    @Test
    public void itemClickReportsTheItemsPositionInTheData() {
        final Object[] got = new Object[2];
        adapter.setItemClickCallback(new ItemClickCallback<String>() {
            @Override
            public void onItemClick(int position, String item, View view) {
                got[0] = position;
                got[1] = item;
            }
        });
        adapter.notifyItemClickCallback("c", null);
        assertEquals(2, got[0]);
        assertEquals("c", got[1]);
    }
}
